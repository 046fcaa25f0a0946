/*
 * The Gson target for the reviews response. Button, message, result and errors sit at the top
 * level, and the reviews list is nested under data.result. Each Review carries content, datetime,
 * name, rate and title, all mapped by serialized name. Absent keys leave fields null, including
 * the Integer fields result and rate.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of getComments (action get-user-reviews).
 */
public class CommentModel {

    @SerializedName("button")
    @Expose
    private String button;
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * The elements are left as Object, so Gson fills them with its generic forms: strings, numbers
     * as Double, maps and lists.
     */
    @SerializedName("errors")
    @Expose
    private List<Object> errors = null;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Result is boxed, so an absent key gives null, and unboxing that null throws
     * NullPointerException.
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

    public void setErrors(List<Object> errors) {
        this.errors = errors;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Wraps the list one level down, so the reviews are reached as getData().getResult(). A
     * missing data object or list gives null, not an empty list.
     */
    public class Data {

        @SerializedName("result")
        @Expose
        private List<Review> result = null;

        public List<Review> getResult() {
            return result;
        }

        public void setResult(List<Review> result) {
            this.result = result;
        }

    }


    public class Review {

        @SerializedName("content")
        @Expose
        private String content;
        /**
         * Kept as the server's string, with no date parsing.
         */
        @SerializedName("datetime")
        @Expose
        private String datetime;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Rate is boxed like result: it is null when the key is missing, so a reader must check it
         * before using it as a number.
         */
        @SerializedName("rate")
        @Expose
        private Integer rate;
        @SerializedName("title")
        @Expose
        private String title;

        public String getContent() {
            return content;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getName() {
            return name;
        }

        public Integer getRate() {
            return rate;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRate(Integer rate) {
            this.rate = rate;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
