/*
 * Maps the host-list response: Gson fills the envelope fields and turns each element of the data
 * array into a Route, keeping the array's order in the list.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of getHost (action get-host): the hosts to try, in order.
 */
public class RoutesModel {

    @SerializedName("button")
    @Expose
    private String button;
    /**
     * Null when the key is missing and an empty list for an empty array, so callers that iterate
     * must tell the two apart.
     */
    @SerializedName("data")
    @Expose
    private List<Route> data = null;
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

    public List<Route> getData() {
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

    public void setData(List<Route> data) {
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
     * Static, so a Route can be built without a RoutesModel, as when hosts are read back
     * from Tbl_HostNames.
     */
    public static class Route {

        /**
         * Kept as received; nothing here checks that it is a well-formed host name.
         */
        @SerializedName("host")
        @Expose
        private String host;
        /**
         * A String field, so a JSON number sent here would still parse, as its digits.
         */
        @SerializedName("id")
        @Expose
        private String id;

        public String getHost() {
            return host;
        }

        public String getId() {
            return id;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setId(String id) {
            this.id = id;
        }

    }
}
