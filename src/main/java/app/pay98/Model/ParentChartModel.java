/*
 * Holds a reply whose data key is a JSON array of date-price points, each parsed by Gson into a
 * Datum, together with the usual button, errors, message and result keys. The points keep the
 * order of the JSON array, because Gson adds them to the list in reading order.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of getParentChart.
 */
public class ParentChartModel {

    @SerializedName("button")
    @Expose
    private String button;
    /**
     * Null when the key is absent and empty for an empty array, so code drawing from it must
     * handle both.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;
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

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * One point of the price chart.
     */
    public class Datum {

        @SerializedName("date")
        @Expose
        private String date;
        /**
         * A String, so sorting or scaling by price needs parsing first; as strings, "100" comes
         * before "20".
         */
        @SerializedName("price")
        @Expose
        private String price;

        public String getDate() {
            return date;
        }

        public String getPrice() {
            return price;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
