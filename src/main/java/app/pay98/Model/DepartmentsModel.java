/*
 * Holds a parsed reply whose result key is a JSON array of id-name objects, which Gson turns into
 * Result entries, next to the button, errors and message keys. The getters and setters only read
 * and write the fields Gson fills.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of GetDepartments (action get-ticket-departments).
 */
public class DepartmentsModel {

    @SerializedName("button")
    @Expose
    private String button;
    /**
     * Typed as List<Object>, so Gson gives each entry the shape it uses for untyped JSON: a
     * String, a Double for numbers, or a map for objects.
     */
    @SerializedName("errors")
    @Expose
    private List<Object> errors = null;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Here result is the department list itself, not the status code the other models carry.
     */
    @SerializedName("result")
    @Expose
    private List<Result> result = null;

    public String getButton() {
        return button;
    }

    public List<Object> getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public List<Result> getResult() {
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

    public void setResult(List<Result> result) {
        this.result = result;
    }


    public class Result {

        /**
         * A String, so compare two ids with equals, not ==.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
