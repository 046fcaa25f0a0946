/*
 * Holds a payment outcome: a result string plus a Data object with the invoice id, gateway,
 * amount, reference, time, a message and the wallet balance. Unlike the server replies here, it
 * maps no button or errors keys.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payment result that the gateway page hands back Base64-encoded after "/payment-result?t=".
 */
public class PayResult {

    /**
     * Null when the decoded JSON has no data key, so check getData() before reading any field.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * A String, as PaymentReceiptActivity reads the "result" extra with getStringExtra.
     */
    @SerializedName("result")
    @Expose
    private String result;

    public Data getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }


    public class Data {

        @SerializedName("datetime")
        @Expose
        private String datetime;
        @SerializedName("gateway")
        @Expose
        private String gateway;
        /**
         * Read from the single-word invoiceid key, which differs from the id key used in the
         * invoice models.
         */
        @SerializedName("invoiceid")
        @Expose
        private String invoiceid;
        /**
         * A message of its own inside data. This class maps no top-level message key.
         */
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("ref")
        @Expose
        private String ref;
        /**
         * Read from user_wallet; the field keeps the underscore, so its accessors are
         * getUser_wallet and setUser_wallet.
         */
        @SerializedName("user_wallet")
        @Expose
        private String user_wallet;

        public String getDatetime() {
            return datetime;
        }

        public String getGateway() {
            return gateway;
        }

        public String getInvoiceid() {
            return invoiceid;
        }

        public String getMessage() {
            return message;
        }

        public String getPrice() {
            return price;
        }

        public String getRef() {
            return ref;
        }

        public String getUser_wallet() {
            return user_wallet;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        public void setInvoiceid(String invoiceid) {
            this.invoiceid = invoiceid;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        public void setUser_wallet(String user_wallet) {
            this.user_wallet = user_wallet;
        }

    }
}
