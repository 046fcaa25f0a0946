/*
 * Maps a Gson response envelope whose data and errors are JSON arrays of strings into String[]
 * fields, alongside button, message and a boxed integer result. There is no nesting and no logic
 * beyond getters and setters.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IntroModel {

    @SerializedName("button")
    @Expose
    private String button;
    /**
     * If the JSON holds an object here instead of an array, Gson fails the whole parse with a
     * JsonSyntaxException rather than leaving the field null.
     */
    @SerializedName("data")
    @Expose
    private String[] data;
    @SerializedName("errors")
    @Expose
    private String[] errors;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private Integer result;

    public String getButton() {
        return button;
    }

    public String[] getData() {
        return data;
    }

    public String[] getErrors() {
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

    public void setData(String[] data) {
        this.data = data;
    }

    public void setErrors(String[] errors) {
        this.errors = errors;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

}
