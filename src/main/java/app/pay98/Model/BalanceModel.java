/*
 * Maps a balance reply whose envelope matches BalanceEntryModelNew: button, message, an Integer
 * result, an errors list and a data array. The array elements are parsed as
 * BalanceEntryModelNew.Datum, so the keys read for each row are those declared there, and any
 * change to that class changes what this reply yields. The class also declares its own Datum and
 * PageId with the same keys, and that Datum types its page_id as BalanceEntryModelNew.PageId.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BalanceModel {

    @SerializedName("button")
    @Expose
    private String button;
    /**
     * Typed with BalanceEntryModelNew.Datum rather than the nested Datum below; the two have the
     * same keys, yet a List of one cannot be passed where a List of the other is expected.
     */
    @SerializedName("data")
    @Expose
    private List<BalanceEntryModelNew.Datum> data = null;
    @SerializedName("errors")
    @Expose
    private List<Object> errors = null;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the key is missing, so compare it with equals or check for null before unboxing.
     */
    @SerializedName("result")
    @Expose
    private Integer result;

    public String getButton() {
        return button;
    }

    public List<BalanceEntryModelNew.Datum> getData() {
        return data;
    }

    public List<Object> getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public Integer getResult() {
        return result;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setData(List<BalanceEntryModelNew.Datum> data) {
        this.data = data;
    }

    public void setErrors(List<Object> errors) {
        this.errors = errors;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    /**
     * Carries the seven keys buy, sell, icon, inventory, page_id, symbol and title, all as Strings
     * except page_id, which is parsed into BalanceEntryModelNew.PageId.
     */
    public class Datum {

        @SerializedName("buy")
        @Expose
        private String buy;
        @SerializedName("sell")
        @Expose
        private String sell;
        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("inventory")
        @Expose
        private String inventory;
        @SerializedName("page_id")
        @Expose
        private BalanceEntryModelNew.PageId pageId;
        @SerializedName("symbol")
        @Expose
        private String symbol;
        @SerializedName("title")
        @Expose
        private String title;

        public String getBuy() {
            return buy;
        }

        public String getIcon() {
            return icon;
        }

        public String getInventory() {
            return inventory;
        }

        public BalanceEntryModelNew.PageId getPageId() {
            return pageId;
        }

        public String getSell() {
            return sell;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getTitle() {
            return title;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }

        public void setPageId(BalanceEntryModelNew.PageId pageId) {
            this.pageId = pageId;
        }

        public void setSell(String sell) {
            this.sell = sell;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Has the same buy and sell layout as BalanceEntryModelNew.PageId; the Datum above is typed
     * against that class, not this one.
     */
    public class PageId {

        @SerializedName("buy")
        @Expose
        private String buy;
        @SerializedName("sell")
        @Expose
        private String sell;

        public String getBuy() {
            return buy;
        }

        public String getSell() {
            return sell;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public void setSell(String sell) {
            this.sell = sell;
        }

    }
}
