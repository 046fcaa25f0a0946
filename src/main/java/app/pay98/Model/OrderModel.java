/*
 * Holds seven string fields for one order row. They are filled and read only through the setters
 * and getters, and carry no JSON annotations. Every field starts null until its setter runs.
 */
package app.pay98.Model;

/**
 * Plain holder for one order row of FactorListActivity; not parsed by Gson.
 */
public class OrderModel {

    /**
     * A String, not a boolean, so test it by comparing its text with equals.
     */
    private String order_can_review;
    private String order_id;
    private String order_sabt;
    private String order_status;
    private String order_type;
    /**
     * Kept as text; convert it before any numeric use or sorting.
     */
    private String order_value;
    /**
     * Written in camel case, unlike the order_-prefixed fields, so its accessors are getTicketRef
     * and setTicketRef.
     */
    private String ticketRef;

    public String getOrder_can_review() {
        return order_can_review;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sabt() {
        return order_sabt;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getOrder_value() {
        return order_value;
    }

    public String getTicketRef() {
        return ticketRef;
    }

    public void setOrder_can_review(String order_can_review) {
        this.order_can_review = order_can_review;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_sabt(String order_sabt) {
        this.order_sabt = order_sabt;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setOrder_value(String order_value) {
        this.order_value = order_value;
    }

    public void setTicketRef(String ticketRef) {
        this.ticketRef = ticketRef;
    }
}
