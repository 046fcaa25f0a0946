/*
 * Maps the interview-status response, whose status sits in the inner Data class and is read with
 * getData().getStatus(). The envelope has setters for every field except data, so data is filled
 * only by Gson.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of CheckVideoStatus (action get-video-interview-status).
 */
public class VideoStatusModel {

    @SerializedName("button")
    @Expose
    private String button;
    /**
     * Null when the response has no data key, in which case getStatus() cannot be reached.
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

    /**
     * The interview request's state: "no" (none pending), "waiting" or "yes" (approved).
     */
    public class Data {

        /**
         * A String compared as text; a value outside the three listed ones is kept as it is, since
         * nothing here restricts it.
         */
        @SerializedName("status")
        @Expose
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
