/*
 * Maps the Gson response envelope whose data carries a single ref string. Next to the usual
 * button, errors, message and result fields, it adds a limitation_warning value with no fixed
 * type.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewTicketModel {

    @SerializedName("button")
    @Expose
    private String button;
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("errors")
    @Expose
    private List<Object> errors = null;
    /**
     * Declared as Object, so Gson keeps whatever JSON it finds: text as a String, a number as a
     * Double, an object as a Map. Callers must check the runtime type before casting.
     */
    @SerializedName("limitation_warning")
    @Expose
    private Object limitationWarning;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed, so it is null when the key is absent and cannot be unboxed without a check.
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

    public Object getLimitationWarning() {
        return limitationWarning;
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

    public void setLimitationWarning(Object limitationWarning) {
        this.limitationWarning = limitationWarning;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(Integer result) {
        this.result = result;
    }


    /**
     * A non-static inner class; its ref field is null when the JSON omits it.
     */
    public class Data {

        @SerializedName("ref")
        @Expose
        private String ref;

        public String getRef() {
            return ref;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

    }

}
