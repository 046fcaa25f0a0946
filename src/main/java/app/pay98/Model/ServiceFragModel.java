/*
 * Gson maps the service-list response into an envelope whose data array becomes a list of Datum,
 * and each Datum's note object becomes a nested Note. Datum and Note are inner, non-static
 * classes, so building one by hand in Java needs an enclosing ServiceFragModel instance, as in
 * model.new Datum(). Nothing is computed here; the getters return exactly what was parsed.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of getItems. Note is the type ModelServices holds for each service.
 */
public class ServiceFragModel {

    @SerializedName("button")
    @Expose
    private String button;
    /**
     * Null, not empty, when data is missing from the response, so check it before calling size().
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;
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

    public List<Datum> getData() {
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

    public void setData(List<Datum> data) {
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
     * One service: its picture, price and tag, with its Note.
     */
    public class Datum {

        /**
         * An image reference as sent; it is not loaded or validated here.
         */
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Kept as the server's text, so any arithmetic or formatting needs parsing first; a JSON
         * number here would still be read as its digits.
         */
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("tag")
        @Expose
        private String tag;
        /**
         * Null when the item has no note object, and getNote().getTitle() would then throw.
         */
        @SerializedName("note")
        @Expose
        private Note note;

        public String getImage() {
            return image;
        }

        public Note getNote() {
            return note;
        }

        public String getPrice() {
            return price;
        }

        public String getTag() {
            return tag;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNote(Note note) {
            this.note = note;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * The service's name and description.
     */
    public class Note {

        /**
         * Both fields are plain text as sent, and either one may be null on its own.
         */
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
