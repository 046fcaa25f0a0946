package app.pay98.model;

/**
 * One row of the card list (CardListActivity.showCards fills it from the parallel arrays).
 */
public class CardModel {

    private String cardNumber;
    private String cardName;
    private String expiry;
    private String bank;
    private String cardType;
    private String status;
    private boolean isDefault;
    private boolean hidden;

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

    public String getCardType() {
        return cardType;
    }

    public String getStatus() {
        return status;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isHidden() {
        return hidden;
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

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
