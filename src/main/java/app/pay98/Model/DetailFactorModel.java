/*
 * Models a reply that describes one invoice. The top-level button, data, errors, message and
 * result keys wrap a Data object. Data holds the invoice header fields plus a list of Item entries
 * and a list of Gateway entries. Each Item carries its own list of Datum title-value rows, so the
 * nesting runs reply, invoice, item, row. Gson fills every level from the JSON keys named in
 * SerializedName, so the field types must follow that same nesting. Prices, taxes and times stay
 * strings exactly as sent, and any arithmetic or formatting is left to the caller.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of GetFactorDetail (action get-invoice).
 */
public class DetailFactorModel {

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
    /**
     * Boxed Integer rather than int, so a reply without the key reads as null, and unboxing it
     * unchecked throws NullPointerException.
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

    public void setData(Data data) {
        this.data = data;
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

    public void setErrors(List<Object> errors) {
        this.errors = errors;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    /** The invoice: its header, its items and the gateways it can be paid through (none: online payment closed). */
    public class Data {

        /**
         * Kept as a String, the same type PreFactorModel.Data uses for its id.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("service")
        @Expose
        private String service;
        @SerializedName("status")
        @Expose
        private String status;
        /**
         * Boxed Boolean, null when the key is absent, which is neither true nor false.
         * Boolean.TRUE.equals(getPaid()) stays false for null, while unboxing throws.
         */
        @SerializedName("paid")
        @Expose
        private Boolean paid;
        @SerializedName("datetime")
        @Expose
        private String datetime;
        /**
         * Text, not a number, so parse it before any arithmetic; compared as strings, "90" sorts
         * after "100".
         */
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("tax")
        @Expose
        private String tax;
        @SerializedName("ref")
        @Expose
        private String ref;
        /**
         * Filled from the pay_datetime key. Renaming the Java field is harmless, but changing the
         * annotation stops the value from being read.
         */
        @SerializedName("pay_datetime")
        @Expose
        private String payDatetime;
        @SerializedName("content")
        @Expose
        private String content;
        /**
         * Null when the key is missing and empty when the JSON array is empty, so a loop over it
         * must handle both.
         */
        @SerializedName("items")
        @Expose
        private List<Item> items;
        /**
         * Follows the same null-versus-empty rule as items; each JSON object in the array becomes
         * one Gateway.
         */
        @SerializedName("gateways")
        @Expose
        private List<Gateway> gateways;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Boolean getPaid() {
            return paid;
        }

        public void setPaid(Boolean paid) {
            this.paid = paid;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTax() {
            return tax;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public String getRef() {
            return ref;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        public String getPayDatetime() {
            return payDatetime;
        }

        public void setPayDatetime(String payDatetime) {
            this.payDatetime = payDatetime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<Item> getItems() {
            return items;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }

        public List<Gateway> getGateways() {
            return gateways;
        }

        public void setGateways(List<Gateway> gateways) {
            this.gateways = gateways;
        }
    }

    /** One item of the invoice with its detail rows. */
    public class Item {

        @SerializedName("description")
        @Expose
        private String description;
        /**
         * The item's own total as sent; nothing here adds up the rows in customData.
         */
        @SerializedName("total")
        @Expose
        private String total;
        /**
         * Read from custom_data, a JSON array of title-value objects, each becoming one Datum.
         */
        @SerializedName("custom_data")
        @Expose
        private List<Datum> customData;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<Datum> getCustomData() {
            return customData;
        }

        public void setCustomData(List<Datum> customData) {
            this.customData = customData;
        }
    }

    /** One detail row of an item: a title and its value. */
    public class Datum {

        @SerializedName("title")
        @Expose
        private String title;
        /**
         * A String even where the row shows a number, so it is displayed as sent.
         */
        @SerializedName("value")
        @Expose
        private String value;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /** A payment gateway: the code sent as gateway, the name shown. */
    public class Gateway {

        /**
         * Text, so compare codes with equals.
         */
        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("name")
        @Expose
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
