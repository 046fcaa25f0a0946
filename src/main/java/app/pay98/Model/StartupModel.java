/*
 * Maps the startup response: an envelope whose data object gathers intro pages, contact details,
 * flags and texts, with the intro and social arrays turned into lists of the inner Intro and
 * Social classes. Every field is boxed or a reference type, so anything the server omits reads
 * back as null. Data, Social and Intro are inner, non-static classes; Gson builds them while
 * parsing, but Java code creating one needs an enclosing instance. The setters only overwrite a
 * field, and nothing is derived.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of getMessages (action startup).
 */
public class StartupModel {

    @SerializedName("button")
    @Expose
    private String button;
    /**
     * Null if the response lacks a data key, and then every getData() chain below fails, so check
     * it first.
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
     * The startup data; intro holds the intro pages in order. The launcher keeps the operator's
     * settings: limited mode, redeem offered, a notification waiting, the PayPax description.
     */
    public class Data {

        @SerializedName("intro")
        @Expose
        private List<Intro> intro = null;
        /**
         * Boxed, so a missing flag is null rather than false, and unboxing it in a condition
         * throws.
         */
        @SerializedName("limited_mode")
        @Expose
        private Boolean limitedMode;
        /**
         * Same three states as limitedMode: true, false, or null when absent.
         */
        @SerializedName("redeem")
        @Expose
        private Boolean redeem;
        /**
         * Typed Object, so Gson keeps whatever JSON it gets: a String, a Double for a number, a
         * Boolean, or a LinkedTreeMap or ArrayList for objects and arrays. Callers must check the
         * runtime type before casting.
         */
        @SerializedName("notification")
        @Expose
        private Object notification;
        /**
         * The snake_case key maps to this camelCase field. Neither this field nor the three above
         * it has a setter, but Gson sets fields by reflection, so parsing still fills them.
         */
        @SerializedName("paypax_description")
        @Expose
        private String paypaxDescription;

        public List<Intro> getIntro() {
            return intro;
        }

        public Boolean getLimitedMode() {
            return limitedMode;
        }

        public Boolean getRedeem() {
            return redeem;
        }

        public Object getNotification() {
            return notification;
        }

        public String getPaypaxDescription() {
            return paypaxDescription;
        }

        public void setIntro(List<Intro> intro) {
            this.intro = intro;
        }

        // The contact screen's social icons and phone numbers.
        @SerializedName("social")
        @Expose
        private List<Social> social = null;
        /**
         * Each entry is a string as sent, with no format imposed here.
         */
        @SerializedName("phones")
        @Expose
        private List<String> phones = null;

        public List<Social> getSocial() {
            return social;
        }

        public void setSocial(List<Social> social) {
            this.social = social;
        }

        public List<String> getPhones() {
            return phones;
        }

        public void setPhones(List<String> phones) {
            this.phones = phones;
        }
    }

    /**
     * One social network of the contact screen: its icon and the link a tap opens.
     */
    public class Social {

        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("link")
        @Expose
        private String link;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * One intro page: its text, its background image and the link a tap opens.
     */
    public class Intro {

        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("link")
        @Expose
        private String link;
        @SerializedName("text")
        @Expose
        private String text;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
