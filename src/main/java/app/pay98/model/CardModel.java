/*
 * Plain mutable holder for one card row: eight fields, each with a getter and a setter, with no
 * checks and no defaults beyond Java's. Strings read as null and both flags read as false until a
 * setter runs.
 */
package app.pay98.model;

/**
 * One row of the card list (CardListActivity.showCards fills it from the parallel arrays).
 */
public class CardModel {

    /**
     * The number is stored exactly as given; this class applies no formatting or masking.
     */
    private String cardNumber;
    private String cardName;
    private String expiry;
    private String bank;
    private String cardId;
    private String status;
    /**
     * verified and rejected are independent flags, and nothing here stops both from being true, so
     * readers decide together with status which one counts.
     */
    private boolean verified;
    private boolean rejected;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardName() {
        return cardName;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getBank() {
        return bank;
    }

    public String getCardId() {
        return cardId;
    }

    public String getStatus() {
        return status;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isRejected() {
        return rejected;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setRejected(boolean rejected) {
        this.rejected = rejected;
    }
}
