/*
 * Maps one page of settlement history: the response's data object wraps a result array, so the
 * rows sit two levels down at getData().getResult(). Every row field, amount included, is a
 * String, so nothing is parsed or checked here.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of GetSettleList (action affiliate-checkout-history), one page of settlements.
 */
public class SettleModel {

    @SerializedName("button")
    @Expose
    private String button;
    /**
     * Null when the key is missing. Check both this and getResult() before looping, because either
     * level can be absent.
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
     * Wrapper for the data object, holding the page's rows under the key result, which is
     * unrelated to the top-level numeric result code.
     */
    public class Data {

        @SerializedName("result")
        @Expose
        private List<Result> result = null;

        public List<Result> getResult() {
            return result;
        }

        public void setResult(List<Result> result) {
            this.result = result;
        }

    }


    /**
     * One settlement row; as an inner class it needs an enclosing SettleModel instance to be
     * created in code.
     */
    public class Result {

        /**
         * Text as sent, so sums or comparisons need parsing first.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("datetime")
        @Expose
        private String datetime;
        /**
         * Maps the snake_case key settle_method onto the camelCase field; changing the string
         * would leave this field null.
         */
        @SerializedName("settle_method")
        @Expose
        private String settleMethod;
        /**
         * Also a String here, unlike the Integer result of the envelope.
         */
        @SerializedName("status")
        @Expose
        private String status;

        public String getAmount() {
            return amount;
        }

        public String getCode() {
            return code;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getSettleMethod() {
            return settleMethod;
        }

        public String getStatus() {
            return status;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setSettleMethod(String settleMethod) {
            this.settleMethod = settleMethod;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }
}
