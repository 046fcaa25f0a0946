/*
 * Maps the offline-wallet information response: the data object holds four independent text fields
 * that Gson places in the inner Data class, reached with getData() and then the matching getter.
 * Each text is kept exactly as sent and may be null on its own when its key is missing. Nothing
 * here combines or formats them.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of GetNotes (PUT api/get-offline-wallet-info).
 */
public class WalletNoteModel {

    @SerializedName("button")
    @Expose
    private String button;
    /**
     * Null when the data key is absent, so every getData() chain needs a check first.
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
     * The notes of the wallet screens: note (online charge), header, warning and account (bank receipt).
     */
    public class Data {

        /**
         * Independent of the other three fields; setting or reading one does not touch the rest.
         */
        @SerializedName("note")
        @Expose
        private String note;
        @SerializedName("header")
        @Expose
        private String header;
        /**
         * Null when missing, and joining a null String into text yields the word null, so callers
         * need a fallback.
         */
        @SerializedName("warning")
        @Expose
        private String warning;
        /**
         * Plain text as sent, with no parsing of any account details.
         */
        @SerializedName("account")
        @Expose
        private String account;

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getWarning() {
            return warning;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

    }
}
