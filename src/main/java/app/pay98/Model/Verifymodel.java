/*
 * A plain holder that callers fill with setters before it is sent. Each setter only stores its
 * argument, and the getters give the same values back.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of financialVerify (action request-financial-info-verify). The field
 * names given to SerializedName are the JSON keys the server receives.
 */
public class Verifymodel {

    /**
     * Like cancel, it has no default and stays null until it is set.
     */
    @SerializedName("action")
    @Expose
    private String action;
    /**
     * Boxed and null until set, so Gson leaves the key out when setCancel is not called.
     */
    @SerializedName("cancel")
    @Expose
    private Boolean cancel;
    /**
     * Boxed like cancel, so true, false and unset remain three distinct states.
     */
    @SerializedName("force")
    @Expose
    private Boolean force;
    @SerializedName("token")
    @Expose
    private String token;

    public String getAction() {
        return action;
    }

    public Boolean getCancel() {
        return cancel;
    }

    public Boolean getForce() {
        return force;
    }

    public String getToken() {
        return token;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCancel(Boolean cancel) {
        this.cancel = cancel;
    }

    public void setForce(Boolean force) {
        this.force = force;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
