/*
 * Immutable value for one coin card: all four fields are final and set only by the constructor, so
 * an item never changes after creation. The constructor does not check that value lies in 0..100.
 */
package app.pay98.model;

/**
 * One coin card of MyWalletActivity: the balance caption, the amount, the icon's drawable id and
 * a value (0..100) shown as a bar.
 */
public class CoinItem {

    private final String balanceText;
    private final String amount;
    private final int iconId;
    private final int value;

    public CoinItem(String balanceText, String amount, int iconId, int value) {
        this.balanceText = balanceText;
        this.amount = amount;
        this.iconId = iconId;
        this.value = value;
    }

    public String getBalanceText() {
        return balanceText;
    }

    public String getAmount() {
        return amount;
    }

    public int getIconId() {
        return iconId;
    }

    public int getValue() {
        return value;
    }
}
