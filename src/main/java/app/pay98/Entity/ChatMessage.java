/*
 * An immutable value holding one conversation entry. Every field is fixed at construction and read
 * through getters, so a changed entry needs a new instance.
 */
package app.pay98.Entity;

/**
 * One entry of a ticket conversation. type 1 is the user's (text in userMessage), type 2 the
 * operator's (text in operatorMessage); state is "old" for loaded entries and "now" for one just
 * sent from this screen.
 */
public class ChatMessage {

    private final String userMessage;
    private final String operatorMessage;
    private final int type;
    private final String attachmentLink;
    private final String attachmentName;
    private final String state;
    /**
     * The datetime is kept as the supplied string, with no parsing or format check.
     */
    private final String datetime;

    /**
     * No argument is checked, so nulls are stored as given.
     */
    public ChatMessage(String userMessage, String operatorMessage, int type, String attachmentLink,
                       String attachmentName, String state, String datetime) {
        this.userMessage = userMessage;
        this.operatorMessage = operatorMessage;
        this.type = type;
        this.attachmentLink = attachmentLink;
        this.attachmentName = attachmentName;
        this.state = state;
        this.datetime = datetime;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public String getOperatorMessage() {
        return operatorMessage;
    }

    public int getType() {
        return type;
    }

    public String getAttachmentLink() {
        return attachmentLink;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public String getState() {
        return state;
    }

    public String getDatetime() {
        return datetime;
    }
}
