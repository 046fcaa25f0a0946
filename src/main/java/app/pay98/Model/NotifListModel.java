/*
 * Maps a paged list response through Gson: the envelope wraps data, which pairs a Pagination block
 * with a list of Result items, each carrying content, image, title and url strings. Unlike the
 * other envelopes here, button is typed Object, so it accepts any JSON shape. Paging values come
 * straight from the JSON with no cross-checks.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotifListModel {

    /**
     * Because the type is Object, a JSON string arrives as a String and a JSON object as a Map, so
     * the value from getButton() needs an instanceof check before use.
     */
    @SerializedName("button")
    @Expose
    private Object button;
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("errors")
    @Expose
    private List<Object> errors = null;
    @SerializedName("limitation_warning")
    @Expose
    private Object limitationWarning;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed, so it is null when absent, and unboxing it to int then throws NullPointerException.
     */
    @SerializedName("result")
    @Expose
    private Integer result;

    public Object getButton() {
        return button;
    }

    public Data getData() {
        return data;
    }

    public List<Object> getErrors() {
        return errors;
    }

    public Object getLimitationWarning() {
        return limitationWarning;
    }

    public String getMessage() {
        return message;
    }

    public Integer getResult() {
        return result;
    }

    public void setButton(Object button) {
        this.button = button;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setErrors(List<Object> errors) {
        this.errors = errors;
    }

    public void setLimitationWarning(Object limitationWarning) {
        this.limitationWarning = limitationWarning;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(Integer result) {
        this.result = result;
    }


    public class Data {

        @SerializedName("pagination")
        @Expose
        private Pagination pagination;
        /**
         * Null when the key is absent and an empty list for an empty JSON array, so callers that
         * loop over it must guard against null.
         */
        @SerializedName("result")
        @Expose
        private List<Result> result = null;

        public Pagination getPagination() {
            return pagination;
        }

        public List<Result> getResult() {
            return result;
        }

        public void setPagination(Pagination pagination) {
            this.pagination = pagination;
        }

        public void setResult(List<Result> result) {
            this.result = result;
        }

    }

    /**
     * Uses the same keys as the paging block in ListFactorModel, but it is a separate class, so
     * values cannot be passed between the two without copying field by field.
     */
    public class Pagination {

        @SerializedName("from")
        @Expose
        private Integer from;
        /**
         * page is a String here. Using it as a number needs Integer.parseInt, which throws
         * NumberFormatException on null or non-numeric text.
         */
        @SerializedName("page")
        @Expose
        private String page;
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

        public String getPage() {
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

        public void setPage(String page) {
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
     * One list item of four strings. url and image are stored exactly as given, with no check that
     * they are well-formed addresses.
     */
    public class Result {

        @SerializedName("content")
        @Expose
        private String content;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("url")
        @Expose
        private String url;

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

}
