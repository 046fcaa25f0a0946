/*
 * Maps a paged list response through Gson: the envelope's data holds a Pagination block, a list of
 * Result rows and a ticket_alert string. Callers read Pagination to learn which slice of the total
 * the rows cover, and iterate getResult() for the rows themselves. Nothing ties the two together,
 * so the row count and the from and to values are taken as the JSON gives them.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListFactorModel {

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
    /**
     * Boxed, so it is null when missing, and unboxing it to int then throws NullPointerException.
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
     * The result field here is unrelated to the envelope's result: this one is the list of rows,
     * that one the integer code.
     */
    public class Data {

        @SerializedName("pagination")
        @Expose
        private Pagination pagination;
        /**
         * Null, not empty, when the key is absent, so a for-each over getResult() needs a null
         * guard. An empty JSON array gives an empty list.
         */
        @SerializedName("result")
        @Expose
        private List<Result> result = null;
        @SerializedName("ticket_alert")
        @Expose
        private String ticketAlert;

        public Pagination getPagination() {
            return pagination;
        }

        public List<Result> getResult() {
            return result;
        }

        public String getTicketAlert() {
            return ticketAlert;
        }

        public void setPagination(Pagination pagination) {
            this.pagination = pagination;
        }

        public void setResult(List<Result> result) {
            this.result = result;
        }

        public void setTicketAlert(String ticketAlert) {
            this.ticketAlert = ticketAlert;
        }

    }

    /**
     * No value here is derived from another: pages_count, from and to arrive from the JSON and are
     * not checked against total_result or page.
     */
    public class Pagination {

        @SerializedName("from")
        @Expose
        private Integer from;
        /**
         * Integer here, while the field of the same name in NotifListModel.Pagination is a String,
         * so code shared between the two lists cannot treat page the same way.
         */
        @SerializedName("page")
        @Expose
        private Integer page;
        @SerializedName("pages_count")
        @Expose
        private Integer pagesCount;
        @SerializedName("to")
        @Expose
        private Integer to;
        @SerializedName("total_result")
        @Expose
        private Integer totalResult;

        public Integer getFrom() {
            return from;
        }

        public Integer getPage() {
            return page;
        }

        public Integer getPagesCount() {
            return pagesCount;
        }

        public Integer getTo() {
            return to;
        }

        public Integer getTotalResult() {
            return totalResult;
        }

        public void setFrom(Integer from) {
            this.from = from;
        }

        public void setPage(Integer page) {
            this.page = page;
        }

        public void setPagesCount(Integer pagesCount) {
            this.pagesCount = pagesCount;
        }

        public void setTo(Integer to) {
            this.to = to;
        }

        public void setTotalResult(Integer totalResult) {
            this.totalResult = totalResult;
        }

    }

    /**
     * One row of the list. id is the only numeric field; datetime, status, value and the rest stay
     * strings, so sorting or arithmetic on them needs parsing first.
     */
    public class Result {

        /**
         * A string rather than a boolean. Gson reads a JSON true or false into it as the text
         * "true" or "false", so callers compare strings.
         */
        @SerializedName("can_review")
        @Expose
        private String can_review;
        @SerializedName("datetime")
        @Expose
        private String datetime;
        @SerializedName("done_datetime")
        @Expose
        private String doneDatetime;
        /**
         * Boxed Integer. A JSON number beyond int range fails the parse rather than wrapping
         * around.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("service")
        @Expose
        private String service;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("ticket_ref")
        @Expose
        private String ticketRef;
        @SerializedName("value")
        @Expose
        private String value;

        public String getCan_review() {
            return can_review;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getDoneDatetime() {
            return doneDatetime;
        }

        public Integer getId() {
            return id;
        }

        public String getService() {
            return service;
        }

        public String getStatus() {
            return status;
        }

        public String getTicketRef() {
            return ticketRef;
        }

        public String getValue() {
            return value;
        }

        public void setCan_review(String can_review) {
            this.can_review = can_review;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setDoneDatetime(String doneDatetime) {
            this.doneDatetime = doneDatetime;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setService(String service) {
            this.service = service;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTicketRef(String ticketRef) {
            this.ticketRef = ticketRef;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

}
