/*
 * Maps a callback payload that has no result envelope. It holds an alert string, top-level tags
 * and values lists, a Sign with its own tags and values, and a Details block whose rows form a
 * three-level string array. Gson builds every list from the JSON arrays in order, and any missing
 * key leaves its field null.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallBackModel {

    @SerializedName("alert")
    @Expose
    private String alert;
    @SerializedName("details")
    @Expose
    private Details details;
    @SerializedName("sign")
    @Expose
    private Sign sign;
    @SerializedName("tags")
    @Expose
    private List<String> tags = null;
    @SerializedName("values")
    @Expose
    private List<String> values = null;

    public String getAlert() {
        return alert;
    }

    public Details getDetails() {
        return details;
    }

    public Sign getSign() {
        return sign;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getValues() {
        return values;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public void setSign(Sign sign) {
        this.sign = sign;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }


    /**
     * Static, so it can be built as new CallBackModel.Details() with no enclosing CallBackModel,
     * unlike Sign, which needs outer.new Sign().
     */
    public static class Details {

        @SerializedName("tags")
        @Expose
        private List<String> tags = null;
        /**
         * Three nested arrays of strings, and each level may differ in length; for example, with
         * [[["a","b"],["c"]]], getRows().get(0).get(1).get(0) returns "c".
         */
        @SerializedName("rows")
        @Expose
        private List<List<List<String>>> rows = null;

        public List<List<List<String>>> getRows() {
            return rows;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setRows(List<List<List<String>>> rows) {
            this.rows = rows;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

    }

    /**
     * Its tags and values are two independent lists, and nothing here ties an entry in one to the
     * same index in the other.
     */
    public class Sign {

        @SerializedName("tags")
        @Expose
        private List<String> tags = null;
        @SerializedName("values")
        @Expose
        private List<String> values = null;

        public List<String> getTags() {
            return tags;
        }

        public List<String> getValues() {
            return values;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }

    }
}
