/*
 * Maps a card list reply in which the envelope's data holds a list of entries. Each entry is
 * parsed into the nested class named List, with a card number, a date, an id and two Boolean
 * flags, rejected and verified. Gson fills them from the JSON keys, and any absent key, including
 * either flag, leaves null rather than false.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardListModel {

    @SerializedName("button")
    @Expose
    private String button;
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * Written as java.util.List because inside this class the bare name List refers to the nested
     * CardListModel.List.
     */
    @SerializedName("errors")
    @Expose
    private java.util.List<Object> errors = null;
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

    public java.util.List<Object> getErrors() {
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

    public void setErrors(java.util.List<Object> errors) {
        this.errors = errors;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public class Data {

        /**
         * The outer type is java.util.List and each element is the nested CardListModel.List
         * entry.
         */
        @SerializedName("list")
        @Expose
        private java.util.List<List> list = null;

        public java.util.List<List> getList() {
            return list;
        }

        public void setList(java.util.List<List> list) {
            this.list = list;
        }

    }

    public class List {

        @SerializedName("card_no")
        @Expose
        private String cardNo;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("rejected")
        private Boolean rejected;
        /**
         * Boolean, not boolean, so Boolean.TRUE.equals(getVerified()) is the null-tolerant test;
         * an if on the bare getter throws when the key was absent.
         */
        @SerializedName("verified")
        @Expose
        private Boolean verified;

        public String getCardNo() {
            return cardNo;
        }

        public String getDate() {
            return date;
        }

        public String getId() {
            return id;
        }


        public Boolean getRejected() {
            return rejected;
        }

        public Boolean getVerified() {
            return verified;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setId(String id) {
            this.id = id;
        }


        public void setRejected(Boolean rejected) {
            this.rejected = rejected;
        }

        public void setVerified(Boolean verified) {
            this.verified = verified;
        }

    }
}
