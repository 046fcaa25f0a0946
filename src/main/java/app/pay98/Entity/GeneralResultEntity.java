/*
 * Gson maps the reply's "message" key into the single field; an absent key leaves it null.
 */
package app.pay98.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of forgot-password and forgot-username, on success and in a 401 error body alike.
 */
public class GeneralResultEntity {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
