/*
 * Maps the list of subscription levels: each element of the data array becomes a Datum holding a
 * value, a title, a price, a features text and a list of condition lines. Datum is an inner class,
 * so Gson builds it while parsing, but hand-written code needs an enclosing UpgradeModel instance.
 * No field is computed or checked.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of GetUpgradeLevel (action get-subscription-types): one Datum per level.
 */
public class UpgradeModel {

    @SerializedName("button")
    @Expose
    private String button;
    /**
     * Null when data is missing; otherwise the list keeps the server's order of levels.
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
     * The fields are declared in two groups, but Gson matches by key, so their order in the class
     * has no effect on parsing.
     */
    public class Datum {
        /**
         * Text as received; nothing here ties it to the title or price of the same level.
         */
        @SerializedName("value")
        @Expose
        private String value;
        /** What the level asks for a free upgrade, one line each. */
        @SerializedName("conditions")
        @Expose
        private List<String> conditions = null;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<String> getConditions() {
            return conditions;
        }

        public void setConditions(List<String> conditions) {
            this.conditions = conditions;
        }

        /**
         * A single string, unlike conditions, so any splitting into lines is up to the caller.
         */
        @SerializedName("features")
        @Expose
        private String features;
        /**
         * Also text, so it must be parsed before any numeric use.
         */
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("title")
        @Expose
        private String title;

        public String getFeatures() {
            return features;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public void setFeatures(String features) {
            this.features = features;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
