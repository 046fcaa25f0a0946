/*
 * A plain holder for one settlement row: five string fields that the caller fills and
 * SettleAdapter reads for display.
 */
package app.pay98.data;

/**
 * One row of the affiliate checkout history: amount, tracking code, date, settle method
 * (wallet or deposit) and status.
 */
public class SettleItem {

    /**
     * Kept as text. SettleAdapter parses it as a decimal number when it shows the row.
     */
    private String amount;
    private String code;
    private String datetime;
    /**
     * SettleAdapter gives "wallet" and "deposit" their own labels and shows any other value as
     * given.
     */
    private String settleMethod;
    private String status;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getSettleMethod() {
        return settleMethod;
    }

    public void setSettleMethod(String settleMethod) {
        this.settleMethod = settleMethod;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
