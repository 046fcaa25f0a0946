/*
 * Maps a Gson response envelope with the same outer keys as the other models here (button, data,
 * errors, message, result). Its data holds three strings read from letter_1, letter_2 and
 * payment_card. Nothing is validated: getters return the stored references and setters replace
 * them.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LetterExampleModel {

    @SerializedName("button")
    @Expose
    private String button;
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
     * A non-static inner class, so creating one outside Gson needs an enclosing instance, as in
     * model.new Data(). Its fields stay null for any key the JSON leaves out.
     */
    public class Data {

        /**
         * The underscore in letter_1 and letter_2 exists only in the JSON key. The Java names drop
         * it, and the annotation links the two.
         */
        @SerializedName("letter_1")
        @Expose
        private String letter1;
        @SerializedName("letter_2")
        @Expose
        private String letter2;
        @SerializedName("payment_card")
        @Expose
        private String paymentCard;

        public String getLetter1() {
            return letter1;
        }

        public String getLetter2() {
            return letter2;
        }

        public String getPaymentCard() {
            return paymentCard;
        }

        public void setLetter1(String letter1) {
            this.letter1 = letter1;
        }

        public void setLetter2(String letter2) {
            this.letter2 = letter2;
        }

        public void setPaymentCard(String paymentCard) {
            this.paymentCard = paymentCard;
        }

    }

}
