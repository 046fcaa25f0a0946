/*
 * Maps a JSON response onto plain Java objects through Gson's @SerializedName keys. The top level
 * carries button, message, an integer result code and an errors list, while data leads to a
 * session token and a nested user profile. That profile branches into address, contact, financial,
 * referral, review-alert and verification objects, and the verification object nests one more
 * level of document strings. Nothing is validated or computed: each getter returns the stored
 * reference and each setter overwrites it. Every nested type is a non-static inner class, so code
 * that builds one by hand needs an enclosing GetinfoModel, as in model.new Data().
 */
package app.pay98.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level envelope. Every field is a reference type, so a key missing from the JSON, or given as
 * JSON null, leaves the field null, and callers must check it before dereferencing.
 */
public class GetinfoModel {

    @SerializedName("button")
    @Expose
    private String button;
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * The elements are declared as Object, so a default Gson fills them with its generic forms: a
     * JSON object becomes a Map, an array a List, a number a Double, and text or true/false a
     * String or Boolean. The explicit null initializer is the same as the default.
     */
    @SerializedName("errors")
    @Expose
    private List<Object> errors = null;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This is a boxed Integer. When the key is absent it stays null, and assigning getResult() to
     * an int then throws NullPointerException, so check for null or compare with equals.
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

    /**
     * Returns the list held in the field, not a copy, so changes made by the caller show up in
     * this object.
     */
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

    public void setData(Data data) {
        this.data = data;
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


    /**
     * Four independent strings from the address object. Each is null when its key is missing, and
     * none is trimmed or checked for format.
     */
    public class Address {

        /**
         * The JSON key is snake case while the Java field is camel case, and the annotation is the
         * only link between them. Renaming the field keeps the mapping, but changing the
         * annotation string breaks it.
         */
        @SerializedName("address_line")
        @Expose
        private String addressLine;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("postal_code")
        @Expose
        private String postalCode;
        @SerializedName("province")
        @Expose
        private String province;

        public String getAddressLine() {
            return addressLine;
        }

        public String getCity() {
            return city;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getProvince() {
            return province;
        }

        public void setAddressLine(String addressLine) {
            this.addressLine = addressLine;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

        public void setProvince(String province) {
            this.province = province;
        }

    }


    /**
     * Reached through UserInfo.getContact(). It holds three strings with no check that any is
     * present or well formed.
     */
    public class Contact {

        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("phone")
        @Expose
        private String phone;

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPhone() {
            return phone;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

    }


    /**
     * Payload of the envelope, pairing a token string with the UserInfo tree. Both are null when
     * the server omits them, so a chain like getData().getUserInfo() needs a null check at each
     * step.
     */
    public class Data {

        @SerializedName("token")
        @Expose
        private String token;
        @SerializedName("user_info")
        @Expose
        private UserInfo userInfo;

        public String getToken() {
            return token;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }


    }

    /**
     * Nested only under VerifyStatus. Each value is kept as the raw string the JSON gives, with no
     * parsing.
     */
    public class Docs {

        @SerializedName("id_card")
        @Expose
        private String idCard;
        @SerializedName("letter")
        @Expose
        private String letter;
        @SerializedName("payment_card")
        @Expose
        private String paymentCard;

        public String getIdCard() {
            return idCard;
        }

        public String getLetter() {
            return letter;
        }

        public String getPaymentCard() {
            return paymentCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public void setPaymentCard(String paymentCard) {
            this.paymentCard = paymentCard;
        }


    }

    /**
     * All five fields are text. Keeping account and card numbers as String preserves leading zeros
     * and lengths beyond the range of long, which a numeric type would lose.
     */
    public class FinancialInfo {

        @SerializedName("account_holder_name")
        @Expose
        private String accountHolderName;
        @SerializedName("account_no")
        @Expose
        private String accountNo;
        @SerializedName("bank_name")
        @Expose
        private String bankName;
        @SerializedName("card_no")
        @Expose
        private String cardNo;
        @SerializedName("sheba_no")
        @Expose
        private String shebaNo;

        public String getAccountHolderName() {
            return accountHolderName;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getShebaNo() {
            return shebaNo;
        }

        public void setAccountHolderName(String accountHolderName) {
            this.accountHolderName = accountHolderName;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setShebaNo(String shebaNo) {
            this.shebaNo = shebaNo;
        }

    }


    /**
     * Mixes types: invitations is a boxed Integer while id and link are strings. Only invitations
     * can hit the unboxing NullPointerException noted for result.
     */
    public class Ref {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("invitations")
        @Expose
        private Integer invitations;
        @SerializedName("link")
        @Expose
        private String link;

        public String getId() {
            return id;
        }

        public Integer getInvitations() {
            return invitations;
        }

        public String getLink() {
            return link;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInvitations(Integer invitations) {
            this.invitations = invitations;
        }

        public void setLink(String link) {
            this.link = link;
        }

    }

    /**
     * id is a String here, so a JSON number in that slot still reads in as its text form under
     * Gson's default string handling.
     */
    public class ReviewAlert {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("message")
        @Expose
        private String message;

        public String getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }

    /**
     * Largest node of the tree. Its scalar profile values are all strings, and six fields hold
     * further inner objects (Address, Contact, FinancialInfo, Ref, ReviewAlert, VerifyStatus),
     * each null when its key is missing.
     */
    public class UserInfo {

        @SerializedName("address")
        @Expose
        private Address address;
        @SerializedName("avatar")
        @Expose
        private String avatar;
        @SerializedName("company")
        @Expose
        private String company;
        @SerializedName("contact")
        @Expose
        private Contact contact;
        /**
         * Kept as the raw string from the JSON. No date parsing happens here, so any formatting or
         * comparison is left to callers.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("discount_level")
        @Expose
        private String discount_level;
        @SerializedName("discount_level_num")
        @Expose
        private String discount_level_num;
        @SerializedName("financial_info")
        @Expose
        private FinancialInfo financialInfo;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("googleplay_reviewed")
        @Expose
        private String googleplay_reviewed;
        @SerializedName("googleplay_status")
        @Expose
        private String googleplay_status;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("last_transaction")
        @Expose
        private String lastTransaction;
        @SerializedName("level")
        @Expose
        private String level;
        @SerializedName("national_code")
        @Expose
        private String nationalCode;
        @SerializedName("ref")
        @Expose
        private Ref ref;
        @SerializedName("review_alert")
        @Expose
        private ReviewAlert reviewAlert;
        /**
         * Held as text, so a caller that needs a number must parse it and handle null or
         * non-numeric content itself.
         */
        @SerializedName("unread_tickets")
        @Expose
        private String unreadTickets;
        @SerializedName("verification_ticket")
        @Expose
        private String verification_ticket;
        /**
         * A nested object rather than a single flag. Its own fields are strings plus a Docs
         * object.
         */
        @SerializedName("verify_status")
        @Expose
        private VerifyStatus verifyStatus;
        /**
         * Also text, with the same parsing duty as unreadTickets for any numeric use.
         */
        @SerializedName("wallet")
        @Expose
        private String wallet;

        public Address getAddress() {
            return address;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCompany() {
            return company;
        }

        public Contact getContact() {
            return contact;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getDiscount_level() {
            return discount_level;
        }

        public String getDiscount_level_num() {
            return discount_level_num;
        }

        public FinancialInfo getFinancialInfo() {
            return financialInfo;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getGoogleplay_reviewed() {
            return googleplay_reviewed;
        }

        public String getGoogleplay_status() {
            return googleplay_status;
        }

        public String getLastName() {
            return lastName;
        }

        public String getLastTransaction() {
            return lastTransaction;
        }

        public String getLevel() {
            return level;
        }

        public String getNationalCode() {
            return nationalCode;
        }

        public Ref getRef() {
            return ref;
        }

        public ReviewAlert getReviewAlert() {
            return reviewAlert;
        }

        public String getUnreadTickets() {
            return unreadTickets;
        }

        public String getVerification_ticket() {
            return verification_ticket;
        }

        public VerifyStatus getVerifyStatus() {
            return verifyStatus;
        }

        public String getWallet() {
            return wallet;
        }

        public void setAddress(Address address) {
            this.address = address;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setContact(Contact contact) {
            this.contact = contact;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setDiscount_level(String discount_level) {
            this.discount_level = discount_level;
        }

        public void setDiscount_level_num(String discount_level_num) {
            this.discount_level_num = discount_level_num;
        }

        public void setFinancialInfo(FinancialInfo financialInfo) {
            this.financialInfo = financialInfo;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setGoogleplay_reviewed(String googleplay_reviewed) {
            this.googleplay_reviewed = googleplay_reviewed;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setLastTransaction(String lastTransaction) {
            this.lastTransaction = lastTransaction;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setNationalCode(String nationalCode) {
            this.nationalCode = nationalCode;
        }

        public void setRef(Ref ref) {
            this.ref = ref;
        }

        public void setReviewAlert(ReviewAlert reviewAlert) {
            this.reviewAlert = reviewAlert;
        }

        public void setUnreadTickets(String unreadTickets) {
            this.unreadTickets = unreadTickets;
        }

        public void setVerification_ticket(String verification_ticket) {
            this.verification_ticket = verification_ticket;
        }

        public void setVerifyStatus(VerifyStatus verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public void setWallet(String wallet) {
            this.wallet = wallet;
        }

    }

    /**
     * Reached via UserInfo.getVerifyStatus(). The email, mobile and phone fields here are separate
     * from the same-named fields in Contact and are filled from a different JSON object.
     */
    public class VerifyStatus {

        /**
         * The only nested object in this class, so Docs values are read as
         * getVerifyStatus().getDocs() with a null check at every level.
         */
        @SerializedName("docs")
        @Expose
        private Docs docs;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("financial")
        @Expose
        private String financial;
        @SerializedName("identity")
        @Expose
        private String identity;
        @SerializedName("interview")
        @Expose
        private String interview;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("phone")
        @Expose
        private String phone;

        public Docs getDocs() {
            return docs;
        }

        public String getEmail() {
            return email;
        }

        public String getFinancial() {
            return financial;
        }

        public String getIdentity() {
            return identity;
        }

        public String getInterview() {
            return interview;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPhone() {
            return phone;
        }

        public void setDocs(Docs docs) {
            this.docs = docs;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFinancial(String financial) {
            this.financial = financial;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public void setInterview(String interview) {
            this.interview = interview;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

    }

}
