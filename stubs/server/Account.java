// Part of the stand-in for Pay98's server, which can't be had (see Server.java).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One account the stand-in keeps: what the app sent (sign-up, profile, financial data, cards,
 * tickets, documents, ...) and what the operator set. Fields are public so a test can read or
 * set them directly (e.g. approve a verification: {@code account.verify.put("phone", "yes")}).
 */
public class Account {

    public final int id;
    public String email, password, firstName = "", lastName = "", imei = "", refer = "";
    public String nationalCode = "", company = "", mobile = "", phone = "";
    public String province = "", city = "", addressLine = "", postalCode = "";
    public String bankName = "", accountHolderName = "", accountNo = "", cardNo = "", shebaNo = "";
    public String avatar = "", createdAt, lastTransaction = "", verificationTicket = "";
    /** Medal level (nolevel, bronze, silver, gold), level title and star rating "0".."5". */
    public String level = "nolevel", discountLevel = "", discountLevelNum = "0";
    public String googleplayReviewed = "no", googleplayStatus = "";
    /** Review alert shown on the main screen; null for none. */
    public String reviewAlertId, reviewAlertMessage;
    public long wallet;
    /** identity, email, mobile, phone, financial, interview, id_card, letter, payment_card: no, waiting, yes, rejected. */
    public final Map<String, String> verify = new LinkedHashMap<>();
    /** Names of the document files received, by part name (id_card, letter, payment_card). */
    public final Map<String, String> documents = new LinkedHashMap<>();
    /** The video interview requested: mobile, date, time, message; empty when none. */
    public final Map<String, String> interview = new LinkedHashMap<>();
    public final List<Map<String, Object>> cards = new ArrayList<>();
    public final List<Map<String, Object>> tickets = new ArrayList<>();
    public final List<Map<String, Object>> invoices = new ArrayList<>();
    public final List<Map<String, String>> offlineReceipts = new ArrayList<>();
    /** Affiliate checkout requests: amount, code, datetime, settle_method, status, comment. */
    public final List<Map<String, Object>> checkoutRequests = new ArrayList<>();
    public final List<String> redeemedCodes = new ArrayList<>();
    /** Affiliate commission the operator credited: {epoch day, amount}. */
    public final List<long[]> commissions = new ArrayList<>();
    public long createdDay = java.time.LocalDate.now().toEpochDay();

    Account(int id, String email, String password, String createdAt) {
        this.id = id;
        this.email = email;
        this.password = password;
        this.createdAt = createdAt;
        for (String k : new String[]{"identity", "email", "mobile", "phone", "financial", "interview", "id_card", "letter", "payment_card"}) {
            verify.put(k, "no");
        }
    }

    /** The referral id others send as "refer" at sign-up. */
    public String refId() {
        return String.valueOf(1000 + id);
    }

    /** The data of a GetinfoModel answer: token and user_info. */
    Map<String, Object> info(String token, String baseUrl, int invitations, int unread) {
        Map<String, Object> docs = Server.m("id_card", verify.get("id_card"), "letter", verify.get("letter"), "payment_card", verify.get("payment_card"));
        Map<String, Object> status = Server.m("identity", verify.get("identity"), "email", verify.get("email"), "mobile", verify.get("mobile"),
                "phone", verify.get("phone"), "financial", verify.get("financial"), "interview", verify.get("interview"), "docs", docs);
        Map<String, Object> user = Server.m(
                "first_name", firstName, "last_name", lastName, "national_code", nationalCode, "company", company,
                "created_at", createdAt, "last_transaction", lastTransaction, "wallet", String.valueOf(wallet),
                "avatar", avatar, "level", level, "discount_level", discountLevel, "discount_level_num", discountLevelNum,
                "googleplay_reviewed", googleplayReviewed, "googleplay_status", googleplayStatus,
                "unread_tickets", String.valueOf(unread),
                "verification_ticket", verificationTicket,
                "contact", Server.m("email", email, "mobile", mobile, "phone", phone),
                "address", Server.m("province", province, "city", city, "address_line", addressLine, "postal_code", postalCode),
                "financial_info", Server.m("bank_name", bankName, "account_holder_name", accountHolderName, "account_no", accountNo,
                        "card_no", cardNo, "sheba_no", shebaNo),
                "ref", Server.m("id", refId(), "link", baseUrl + "register?ref=" + refId(), "invitations", invitations),
                "verify_status", status);
        if (reviewAlertId != null) {
            user.put("review_alert", Server.m("id", reviewAlertId, "message", reviewAlertMessage));
        }
        return Server.m("token", token, "user_info", user);
    }
}
