/*
 * Maps one page of tickets: the data object wraps a result array, so the rows are reached through
 * getData().getResult(), and each element becomes a Result with six string fields. Data and Result
 * are inner classes filled by Gson, and nothing here sorts, filters or converts the rows.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of GetTicketList (PUT api/ticket-list), one page of tickets.
 */
public class TicketListModel {

    @SerializedName("button")
    @Expose
    private String button;
    /**
     * Null when absent, so both this and the inner list must be checked before iterating.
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
     * Only holds the row list, under the JSON key result, which is distinct from the outer Integer
     * result.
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


    public class Result {

        /**
         * Maps create_datetime onto a camelCase field and keeps the timestamp as text, so any
         * ordering or display format is the caller's work.
         */
        @SerializedName("create_datetime")
        @Expose
        private String createDatetime;
        /**
         * The key lastupdate has no underscore, so the field keeps that spelling; like
         * createDatetime, it is unparsed text.
         */
        @SerializedName("lastupdate")
        @Expose
        private String lastupdate;
        /**
         * The ticket's reference exactly as sent, with no check that it is present or unique.
         */
        @SerializedName("ref")
        @Expose
        private String ref;
        /**
         * Kept as a String, not a Boolean, so callers must compare text; a JSON true or false
         * would still parse, as its text.
         */
        @SerializedName("seen")
        @Expose
        private String seen;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("subject")
        @Expose
        private String subject;

        public String getCreateDatetime() {
            return createDatetime;
        }

        public String getLastupdate() {
            return lastupdate;
        }

        public String getRef() {
            return ref;
        }

        public String getSeen() {
            return seen;
        }

        public String getStatus() {
            return status;
        }

        public String getSubject() {
            return subject;
        }

        public void setCreateDatetime(String createDatetime) {
            this.createDatetime = createDatetime;
        }

        public void setLastupdate(String lastupdate) {
            this.lastupdate = lastupdate;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        public void setSeen(String seen) {
            this.seen = seen;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

    }
}
