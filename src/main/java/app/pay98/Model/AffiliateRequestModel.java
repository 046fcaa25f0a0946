/*
 * Maps the reply to an affiliate request, sharing the envelope layout of the affiliate summary
 * reply but with data holding only an id. Gson fills each field from its @SerializedName key.
 * result is an Integer that stays null when absent, and button and limitation_warning take
 * whatever Java type their JSON value implies.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AffiliateRequestModel {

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

        /**
         * Typed String, so a numeric id in the JSON such as 42 is read as the text "42" and must
         * be compared with equals, not ==.
         */
        @SerializedName("id")
        @Expose
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }

}
