/*
 * Holds a reply whose data object describes one notification: a numeric id, a title, a
 * description, an image address and two link strings. Gson fills the outer status keys and the
 * nested Data from the JSON keys named in each SerializedName.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of getNotif (action get-notification): the latest notification, whose id is
 * compared with the one stored in NotifData/ID.
 */
public class NotifModel {

    @SerializedName("button")
    @Expose
    private String button;
    /**
     * Null when the reply has no data key, so any call to getData().getId() needs a null check
     * first.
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
    /**
     * Boxed Integer, so a missing key is null rather than 0.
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


    public class Data {

        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Boxed Integer, unlike the String ids in the other models here. Compare two ids with
         * equals: == compares references, and two Integer values of 200 can be different objects,
         * since only -128 to 127 are cached.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * Read from image_url; an absent key leaves it null.
         */
        @SerializedName("image_url")
        @Expose
        private String imageUrl;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("url")
        @Expose
        private String url;
        /**
         * A second link from the url2 key. It is independent of url, and either one may be null.
         */
        @SerializedName("url2")
        @Expose
        private String url2;

        public String getDescription() {
            return description;
        }

        public Integer getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getUrl2() {
            return url2;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrl2(String url2) {
            this.url2 = url2;
        }

    }
}
