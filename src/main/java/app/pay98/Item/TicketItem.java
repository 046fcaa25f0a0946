/*
 * A mutable bean for one ticket list row. All six fields are strings set one at a time through
 * setters, and all start null. Dates, status and the seen flag are not parsed.
 */
package app.pay98.Item;

/**
 * One row of the ticket list, filled from a TicketListModel.Result.
 */
public class TicketItem {

    private String subject;
    private String ref;
    private String status;
    private String lastupdate;
    private String createDatetime;
    /**
     * Seen is a string, not a boolean, so its values are whatever text the model supplied.
     */
    private String seen;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getSeen() {
        return seen;
    }

    public void setSeen(String seen) {
        this.seen = seen;
    }
}
