/*
 * Carries the sign-up fields a client sends: the action name, first and last name, login,
 * password, a device identifier, a refer value and a token, all as strings. Callers fill it
 * through the setters, and Gson then serializes it. A field left unset stays null, and Gson skips
 * null fields under its default settings, so that key is then missing from the body.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of register (action signup). Gson writes each field under its
 * SerializedName, so these names are the JSON keys the server receives.
 */
public class RegisterModel {

    /**
     * Nothing in this class fills it; the caller sets the action name before serializing.
     */
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    /**
     * Written under the imei key; this class does not check its format.
     */
    @SerializedName("imei")
    @Expose
    private String imei;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("login")
    @Expose
    private String login;
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * Left null, it drops the refer key from the JSON under Gson's default settings.
     */
    @SerializedName("refer")
    @Expose
    private String refer;
    /**
     * Written under token. Like every field here it is a String, and this class never validates
     * it.
     */
    @SerializedName("token")
    @Expose
    private String token;

    public String getAction() {
        return action;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getImei() {
        return imei;
    }

    public String getLastname() {
        return lastname;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public String getRefer() {
        return refer;
    }

    public String getToken() {
        return token;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
