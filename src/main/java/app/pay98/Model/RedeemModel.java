/*
 * Holds a reply whose data object carries two strings, amount and wallet, beside the usual status
 * keys. Gson builds Data from the data key. A key missing from a given reply leaves its field
 * null, so wallet reads null whenever the reply omits it.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of Redeem (actions paypax-giftcard-inquiry and paypax-giftcard-redeem).
 */
public class RedeemModel {

    @SerializedName("button")
    @Expose
    private String button;
    /**
     * Null when no data key came back, so check it before calling getAmount or getWallet.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("errors")
    @Expose
    private List<Object> errors = null;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed Integer; unboxing a missing value throws NullPointerException.
     */
    @SerializedName("result")
    @Expose
    private Integer result;

    public String getButton() {
        return button;
    }

    public Data getData() {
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

    public void setData(Data data) {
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
     * The gift card's amount; after a redeem also the new wallet balance.
     */
    public class Data {

        /**
         * The amount as text; parse it before comparing or adding, since "900" sorts after "1000"
         * as a string.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("wallet")
        @Expose
        private String wallet;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getWallet() {
            return wallet;
        }

        public void setWallet(String wallet) {
            this.wallet = wallet;
        }

    }
}
