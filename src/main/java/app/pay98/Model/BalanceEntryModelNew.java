/*
 * Maps a list reply in which the envelope's data is a JSON array. Gson turns each element into a
 * Datum, and each page_id object into a PageId with buy and sell strings. BalanceEntryModel and
 * BalanceModel reuse Datum and PageId from here, so renaming a key or changing a field type in
 * these nested classes changes how those models parse as well. An absent data key leaves getData()
 * null, while an empty array gives an empty list, so callers iterating rows should handle both.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BalanceEntryModelNew {


    @SerializedName("button")
    @Expose
    private String button;
    /**
     * Element order follows the JSON array, so data.get(0) is the first entry in the reply.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;
    @SerializedName("errors")
    @Expose
    private List<Object> errors = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private Integer result;

    public String getButton() {
        return button;
    }

    public List<Datum> getData() {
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

    public void setData(List<Datum> data) {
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

    public class Datum {

        /**
         * All values here are Strings: a JSON number such as 0.25 is kept as the text "0.25", and
         * parsing it is left to the caller.
         */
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
        /**
         * Holds a second buy and sell pair nested under page_id, separate from the top-level buy
         * and sell strings of the same entry.
         */
        @SerializedName("page_id")
        @Expose
        private PageId pageId;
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

        public PageId getPageId() {
            return pageId;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getTitle() {
            return title;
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

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }

        public void setPageId(PageId pageId) {
            this.pageId = pageId;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Not static, so each instance belongs to an enclosing BalanceEntryModelNew; outside this
     * class it is constructed as outer.new PageId().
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
