/*
 * Holds a status reply whose data object carries two strings, token and wallet, beside the usual
 * button, errors, message and result keys. Either value may be missing from a given reply, and
 * Gson then leaves it null. Test each for null before use.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of GetPaymentToken (action request-payment).
 */
public class PaymentTokenModel {

    @SerializedName("button")
    @Expose
    private String button;
    /**
     * Null when the reply has no data key, so check it before calling getToken or getWallet.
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
     * Boxed Integer: a missing key gives null, and unboxing that throws NullPointerException.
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

    public void setData(Data data) {
        this.data = data;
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

    public void setErrors(List<Object> errors) {
        this.errors = errors;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    /** A gateway token to open the payment page with, or (paid from the wallet, no token) the wallet left. */
    public class Data {

        /**
         * Null when the reply carries no token key.
         */
        @SerializedName("token")
        @Expose
        private String token;
        /**
         * The balance as a String, read from the wallet key and not parsed here.
         */
        @SerializedName("wallet")
        @Expose
        private String wallet;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getWallet() {
            return wallet;
        }

        public void setWallet(String wallet) {
            this.wallet = wallet;
        }
    }
}
