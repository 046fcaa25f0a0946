/*
 * Maps the affiliate summary reply, which Gson builds as a tree. The envelope's data holds an
 * available balance, a checkout note and GlobalInfo, which in turn holds Commission, Users and
 * Verified. Commission reports values for today, this week and total; Users and Verified each
 * report values for today, yesterday and this month under identical keys, yet stay separate types.
 * Every leaf is a String, so display code can show it as sent but must parse it before any
 * arithmetic. Absent keys at any level leave null, so a chain such as
 * getData().getGlobalInfo().getUsers() needs a null check at each step.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AffiliateModel {

    /**
     * Typed Object, so Gson picks the Java type from the JSON value itself: a string stays a
     * String, a number becomes a Double (7 arrives as 7.0), an object becomes a Map and an array a
     * List; callers must check with instanceof before casting.
     */
    @SerializedName("button")
    @Expose
    private Object button;
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * Each element is likewise typed by its JSON shape, and an absent errors key leaves
     * getErrors() returning null rather than an empty list.
     */
    @SerializedName("errors")
    @Expose
    private List<Object> errors = null;
    /**
     * Also an untyped Object; its Java type is chosen from the JSON value in the same way as
     * button.
     */
    @SerializedName("limitation_warning")
    @Expose
    private Object limitationWarning;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private Integer result;

    public Object getButton() {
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

    public void setButton(Object button) {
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
     * These Strings are filled from JSON strings or, through Gson's string adapter, from bare
     * numbers and booleans as their literal text, so a value of 1250 reads back as "1250".
     */
    public class Commission {

        @SerializedName("this_week")
        @Expose
        private String thisWeek;
        @SerializedName("today")
        @Expose
        private String today;
        @SerializedName("total")
        @Expose
        private String total;

        public String getThisWeek() {
            return thisWeek;
        }

        public String getToday() {
            return today;
        }

        public String getTotal() {
            return total;
        }

        public void setThisWeek(String thisWeek) {
            this.thisWeek = thisWeek;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public void setTotal(String total) {
            this.total = total;
        }

    }

    public class Data {

        /**
         * Kept as a String, so parse it before comparing against another amount, since string
         * order puts "900" after "1000".
         */
        @SerializedName("available_balance")
        @Expose
        private String availableBalance;
        @SerializedName("global_info")
        @Expose
        private GlobalInfo globalInfo;

        /**
         * Unlike the other fields this one keeps its JSON spelling as the Java name, so its
         * accessors are getCheckout_note and setCheckout_note.
         */
        @SerializedName("checkout_note")
        @Expose
        private String checkout_note;

        public String getAvailableBalance() {
            return availableBalance;
        }

        public String getCheckout_note() {
            return checkout_note;
        }

        public GlobalInfo getGlobalInfo() {
            return globalInfo;
        }

        public void setAvailableBalance(String availableBalance) {
            this.availableBalance = availableBalance;
        }

        public void setGlobalInfo(GlobalInfo globalInfo) {
            this.globalInfo = globalInfo;
        }


        public void setCheckout_note(String checkout_note) {
            this.checkout_note = checkout_note;
        }

    }

    public class GlobalInfo {

        @SerializedName("commission")
        @Expose
        private Commission commission;
        @SerializedName("users")
        @Expose
        private Users users;
        @SerializedName("verified")
        @Expose
        private Verified verified;

        public Commission getCommission() {
            return commission;
        }

        public Users getUsers() {
            return users;
        }

        public Verified getVerified() {
            return verified;
        }

        public void setCommission(Commission commission) {
            this.commission = commission;
        }

        public void setUsers(Users users) {
            this.users = users;
        }

        public void setVerified(Verified verified) {
            this.verified = verified;
        }

    }

    public class Users {

        @SerializedName("this_month")
        @Expose
        private String thisMonth;
        @SerializedName("today")
        @Expose
        private String today;
        @SerializedName("yesterday")
        @Expose
        private String yesterday;

        public String getThisMonth() {
            return thisMonth;
        }

        public String getToday() {
            return today;
        }

        public String getYesterday() {
            return yesterday;
        }

        public void setThisMonth(String thisMonth) {
            this.thisMonth = thisMonth;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public void setYesterday(String yesterday) {
            this.yesterday = yesterday;
        }

    }

    /**
     * Uses the same three keys as Users, so both read the same JSON layout, but as distinct types
     * neither can be assigned where the other is expected.
     */
    public class Verified {

        @SerializedName("this_month")
        @Expose
        private String thisMonth;
        @SerializedName("today")
        @Expose
        private String today;
        @SerializedName("yesterday")
        @Expose
        private String yesterday;

        public String getThisMonth() {
            return thisMonth;
        }

        public String getToday() {
            return today;
        }

        public String getYesterday() {
            return yesterday;
        }

        public void setThisMonth(String thisMonth) {
            this.thisMonth = thisMonth;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public void setYesterday(String yesterday) {
            this.yesterday = yesterday;
        }

    }

}
