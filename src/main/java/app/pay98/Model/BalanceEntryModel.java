/*
 * Describes a single balance row outside any envelope, with buy and sell values, an icon, an
 * inventory figure, a symbol, a title and a page_id pair. Its keys match
 * BalanceEntryModelNew.Datum one for one, and page_id is parsed into that class's nested PageId
 * type, so both models read the same JSON entry.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BalanceEntryModel {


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
     * Declared with the nested type from BalanceEntryModelNew, so it is an inner-class instance of
     * that model; creating one by hand needs an enclosing BalanceEntryModelNew, as in outer.new
     * PageId().
     */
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

    public void setPageId(BalanceEntryModelNew.PageId pageId) {
        this.pageId = pageId;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
