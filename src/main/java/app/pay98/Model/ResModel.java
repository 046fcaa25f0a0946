/*
 * A two-field Gson holder for the ticket-creation result; both fields are reference types, so each
 * stays null when its key is absent.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of creating a ticket: status tells success and message is shown either way.
 */
public class ResModel {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private Boolean status;

    public String getMessage() {
        return message;
    }

    /**
     * Returns null, not false, when the response carried no status key.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
