/*
 * Maps a reply whose data wraps a single list of strings under the key list, inside the usual
 * envelope of button, message, an errors list and an Integer result. Gson fills the fields from
 * the JSON keys, and getData().getList() yields the strings in the order the array gave them.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankModel {

    @SerializedName("button")
    @Expose
    private String button;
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

        /**
         * Null when data has no list key and empty for []; each element must be a JSON string,
         * number, boolean or null, since a nested object or array element makes Gson's string
         * reading fail.
         */
        @SerializedName("list")
        @Expose
        private List<String> list = null;

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }

    }
}
