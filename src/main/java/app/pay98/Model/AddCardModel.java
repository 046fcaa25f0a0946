/*
 * Holds the Gson-parsed reply to a card submission. The top-level envelope has button, message and
 * a numeric result, plus a Data object carrying a status code and an Errors object whose keys
 * card_no and image each carry a string. Gson fills the fields by reflection from the keys named
 * in @SerializedName, and callers read them back through the getters. A key absent from the JSON
 * leaves its field null.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCardModel {

    @SerializedName("button")
    @Expose
    private String button;
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("errors")
    @Expose
    private Errors errors;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Integer rather than int, so it is null when result is missing from the JSON; unboxing it
     * straight into an int comparison then throws NullPointerException.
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

    public Errors getErrors() {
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

    public void setErrors(Errors errors) {
        this.errors = errors;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public class Data {

        @SerializedName("status")
        @Expose
        private Integer status;

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

    }

    public class Errors {

        @SerializedName("card_no")
        @Expose
        private String cardNo;
        @SerializedName("image")
        @Expose
        private String image;

        public String getCardNo() {
            return cardNo;
        }

        public String getImage() {
            return image;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setImage(String image) {
            this.image = image;
        }

    }
}
