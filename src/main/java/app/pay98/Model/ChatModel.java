/*
 * Maps a support conversation reply. The envelope's data holds a thread's ref, subject, status,
 * and create and last-update strings, plus an ordered list of Conversation messages. Each
 * Conversation carries content, a datetime, a message_type, an operator, a user of untyped JSON
 * and an optional attachment parsed into the nested File, which has a link and a name. Gson fills
 * the whole tree from the JSON keys, so a reader walking getData().getConversation() checks each
 * level for null, since absent keys are never defaulted.
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatModel {

    @SerializedName("button")
    @Expose
    private String button;
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("errors")
    @Expose
    private List<Object> errors = null;
    /**
     * Untyped: Gson stores a JSON string as a String, a number as a Double, an object as a Map and
     * an array as a List, so its class must be checked before use.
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

    public String getButton() {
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

    public void setButton(String button) {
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
     * Not static, so outside ChatModel an instance is created as chatModel.new Conversation().
     */
    public class Conversation {

        /**
         * Refers to ChatModel.File, the nested class below, not java.io.File; a message without
         * the attachment key keeps this null.
         */
        @SerializedName("attachment")
        @Expose
        private File attachment;
        @SerializedName("content")
        @Expose
        private String content;
        /**
         * Kept as the raw text from the JSON with no date parsing here, so sorting or comparing by
         * time needs a parse first.
         */
        @SerializedName("datetime")
        @Expose
        private String datetime;
        @SerializedName("message_type")
        @Expose
        private String messageType;
        @SerializedName("operator")
        @Expose
        private String operator;
        /**
         * Object, so its Java type follows the JSON value, for example a Map for an object, or a
         * Double for a number such as 12, which is read as 12.0.
         */
        @SerializedName("user")
        @Expose
        private Object user;

        public File getAttachment() {
            return attachment;
        }

        public String getContent() {
            return content;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getOperator() {
            return operator;
        }

        public Object getUser() {
            return user;
        }

        public void setAttachment(File attachment) {
            this.attachment = attachment;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setUser(Object user) {
            this.user = user;
        }

    }

    public class Data {

        /**
         * Messages keep the order of the JSON array; Gson neither sorts them by datetime nor
         * removes duplicates.
         */
        @SerializedName("conversation")
        @Expose
        private List<Conversation> conversation = null;
        @SerializedName("create_date")
        @Expose
        private String createDate;
        @SerializedName("last_update")
        @Expose
        private String lastUpdate;
        @SerializedName("ref")
        @Expose
        private String ref;
        /**
         * A String, so any status code arrives as text and is matched with equals.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("subject")
        @Expose
        private String subject;

        public List<Conversation> getConversation() {
            return conversation;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getLastUpdate() {
            return lastUpdate;
        }

        public String getRef() {
            return ref;
        }

        public String getStatus() {
            return status;
        }

        public String getSubject() {
            return subject;
        }

        public void setConversation(List<Conversation> conversation) {
            this.conversation = conversation;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setLastUpdate(String lastUpdate) {
            this.lastUpdate = lastUpdate;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

    }

    /**
     * Holds only the link and name strings; no file content is part of this model.
     */
    public class File {

        @SerializedName("link")
        @Expose
        private String link;
        @SerializedName("name")
        @Expose
        private String name;

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

}
