// Part of the stand-in for Pay98's server, which can't be had (see Server.java).
package server;

import static server.Server.fail;
import static server.Server.m;
import static server.Server.now;
import static server.Server.ok;
import static server.Server.refuse;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The answer to each action (PUT/POST api) and path-based call (api/ticket-list, ...). */
final class Actions {

    private Actions() {
    }

    static Server.Reply action(Server s, Http r, String action) {
        switch (action) {
            case "get-host": {
                List<Object> routes = new ArrayList<>();
                for (String h : s.hosts) routes.add(m("id", String.valueOf(routes.size() + 1), "host", h));
                routes.add(m("id", String.valueOf(routes.size() + 1), "host", "http://" + r.host + "/"));
                return ok("", routes);
            }
            case "startup": {
                Map<String, Object> d = new LinkedHashMap<>(s.startup);
                if (!d.containsKey("notification") && !s.notifications.isEmpty()) d.put("notification", s.notifications.get(s.notifications.size() - 1));
                return ok("", d);
            }
            case "request-token": {
                String t = UUID.randomUUID().toString().replace("-", "");
                s.preTokens.add(t);
                return ok("", m("token", t));
            }
            case "signup":
                return signup(s, r);
            case "authenticate": {
                Account a = find(s, r.str("login").trim());
                if (a == null || !a.password.equals(r.str("password"))) return refuse("نام کاربری یا رمز عبور اشتباه است");
                return ok("ورود با موفقیت انجام شد", info(s, a, s.newToken(a)));
            }
            case "forgot-password": {
                Account a = find(s, r.str("input").trim());
                boolean byPhone = r.get("username") != null;
                if (a == null || byPhone && !a.email.equalsIgnoreCase(r.str("username").trim())) return refuse("کاربری با این مشخصات یافت نشد");
                a.password = String.valueOf(100000 + (int) (Math.random() * 900000));
                return ok(byPhone || !a.email.equalsIgnoreCase(r.str("input").trim()) ? "رمز عبور جدید به شماره همراه شما پیامک گردید" : "رمز عبور جدید به ایمیل شما ارسال گردید", null);
            }
            case "forgot-username": {
                String mobile = r.str("mobilephone").trim();
                for (Account a : s.accounts.values()) {
                    if (!mobile.isEmpty() && a.mobile.equals(mobile)) return ok("نام کاربری به شماره همراه شما پیامک گردید", null);
                }
                return refuse("کاربری با این شماره همراه یافت نشد");
            }
            case "get-notification":
                return s.notifications.isEmpty() ? fail("اعلان جدیدی وجود ندارد") : ok("", s.notifications.get(s.notifications.size() - 1));
            case "check-update-android":
                return s.updateUrl != null && s.updateVersion > digits(r.str("version"))
                        ? ok(s.updateMessage, m("url", s.updateUrl, "version", String.valueOf(s.updateVersion))) : ok("", null);
            case "get-parent-chart":
                return ok("", s.chart);
            case "get-balance":
                return ok("", s.balances);
            case "get-items":
                return ok("", s.services);
            case "get-banks-list":
                return ok("", m("list", s.banks));
            case "get-document-examples":
                return ok("", s.documentExamples);
            case "get-offline-wallet-info":
                return ok("", s.walletNotes);
            case "get-ticket-departments":
                return Server.json(200, m("message", "", "result", s.departments));
            case "get-user-reviews":
                return ok("", s.page(s.reviews, r.page()));
            default:
                break;
        }
        Account a = s.tokens.get(r.str("token"));
        if (a == null) return refuse("نشست شما منقضی شده است، لطفا دوباره وارد شوید");
        switch (action) {
            case "authorize":
                return ok("", info(s, a, r.str("token")));
            case "upload-avatar": {
                Http.Upload f = r.files.get("image");
                if (f == null) return fail("تصویری انتخاب نشده است");
                a.avatar = s.keep(f);
                return ok("تصویر پروفایل شما بروزرسانی شد", m("avatar", a.avatar));
            }
            case "update-profile":
                return updateProfile(s, r, a);
            case "request-mobile-verify":
                return verify(a, r, "mobile", a.mobile, "شماره همراه");
            case "request-phone-verify":
                return verify(a, r, "phone", a.phone, "تلفن ثابت");
            case "request-financial-info-verify":
                return verify(a, r, "financial", a.cardNo + a.accountNo + a.shebaNo, "اطلاعات مالی");
            case "update-financial-info":
                a.bankName = r.str("bank_name");
                a.accountHolderName = r.str("account_holder_name");
                a.accountNo = r.str("account_no");
                a.cardNo = r.str("card_no");
                a.shebaNo = r.str("sheba_no");
                return ok("اطلاعات مالی شما با موفقیت ذخیره شد", null);
            case "upload-documents": {
                int n = 0;
                for (String k : new String[]{"id_card", "letter", "payment_card"}) {
                    Http.Upload f = r.files.get(k);
                    if (f == null) continue;
                    a.documents.put(k, s.keep(f));
                    a.verify.put(k, "waiting");
                    n++;
                }
                return n == 0 ? fail("هیچ مدرکی انتخاب نشده است") : ok("مدارک شما ارسال شد و در انتظار بررسی است", null);
            }
            case "get-video-interview-status": {
                String st = a.verify.get("interview");
                Map<String, Object> d = m("status", st);
                d.putAll(a.interview);
                return ok(st.equals("yes") ? "مصاحبه تصویری شما انجام و تایید شده است"
                        : st.equals("waiting") ? "درخواست مصاحبه شما برای " + a.interview.get("date") + " ساعت " + a.interview.get("time") + " ثبت شده است"
                        : "برای مصاحبه تصویری، تاریخ و ساعت دلخواه خود را انتخاب کنید", d);
            }
            case "request-video-interview":
                if (r.get("cancel") != null) {
                    a.interview.clear();
                    a.verify.put("interview", "no");
                    return ok("درخواست مصاحبه تصویری لغو شد", m("status", "no"));
                }
                if (r.str("date").isEmpty() || r.str("time").isEmpty()) return fail("لطفا تاریخ و ساعت مصاحبه را انتخاب کنید");
                for (String k : new String[]{"mobile", "date", "time", "message"}) a.interview.put(k, r.str(k));
                a.verify.put("interview", "waiting");
                return ok("درخواست مصاحبه تصویری شما ثبت شد", m("status", "waiting"));
            case "change-password":
                if (!a.password.equals(r.str("old"))) return fail("رمز عبور فعلی اشتباه است");
                if (r.str("new").isEmpty()) return fail("رمز عبور جدید را وارد کنید");
                a.password = r.str("new");
                return ok("رمز عبور شما با موفقیت تغییر کرد", null);
            case "list-payment-cards":
                return ok("", m("list", a.cards));
            case "payment-card":
                return paymentCard(s, r, a);
            case "invoice-list": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> inv : a.invoices) {
                    rows.add(m("id", inv.get("id"), "service", inv.get("service"), "datetime", inv.get("datetime"),
                            "done_datetime", inv.get("done_datetime"), "status", status(inv), "value", String.valueOf(inv.get("value")),
                            "can_review", "0", "ticket_ref", inv.get("ticket_ref")));
                }
                return ok("", s.page(rows, r.page()));
            }
            case "get-invoice": {
                Map<String, Object> inv = invoice(a, r.str("id"));
                if (inv == null) return fail("فاکتور یافت نشد");
                String price = String.valueOf(inv.get("value"));
                return ok("", m("id", String.valueOf(inv.get("id")), "service", inv.get("service"), "status", status(inv),
                        "paid", "paid".equals(inv.get("status")), "datetime", inv.get("datetime"), "price", price, "tax", String.valueOf(inv.get("tax")),
                        "ref", inv.get("ref"), "pay_datetime", inv.get("done_datetime"), "gateway", inv.get("gateway"), "content", inv.get("content"),
                        "items", List.of(m("description", inv.get("service"), "total", price, "custom_data", inv.get("custom_data"))),
                        "gateways", s.gateways));
            }
            case "request-payment":
                return requestPayment(s, r, a);
            case "get-subscription-types":
                return ok("", s.levels);
            case "get-level-factor": {
                for (Map<String, Object> l : s.levels) {
                    if (l.get("value").equals(r.str("level"))) {
                        int id = s.invoice(a, "ارتقا سطح کاربری: " + l.get("title"), digits((String) l.get("price")), "level", r.str("level"));
                        return ok("", m("id", String.valueOf(id)));
                    }
                }
                return fail("سطح انتخاب شده یافت نشد");
            }
            case "wallet-add-funds": {
                long value = digits(r.str("value"));
                if (value <= 0) return fail("لطفا مبلغ شارژ را وارد کنید");
                return ok("", m("id", String.valueOf(s.invoice(a, "شارژ کیف پول", value, "wallet", null))));
            }
            case "offline-wallet-add-funds": {
                if (digits(r.str("value")) <= 0) return fail("لطفا مبلغ واریزی را وارد کنید");
                Map<String, String> receipt = new LinkedHashMap<>();
                for (String k : new String[]{"value", "reference", "payer_name", "payment_method", "date", "time", "comment"}) receipt.put(k, r.str(k));
                Http.Upload f = r.files.get("attachment");
                if (f != null) receipt.put("attachment", s.keep(f));
                receipt.put("status", "waiting");
                a.offlineReceipts.add(receipt);
                return ok("درخواست شارژ کیف پول شما ثبت شد و پس از بررسی اعمال می‌شود", null);
            }
            case "paypax-giftcard-inquiry":
            case "paypax-giftcard-redeem": {
                String code = r.str("code").trim();
                Long amount = s.giftCodes.get(code);
                if (amount == null) return fail("کد گیفت کارت نامعتبر است");
                if (s.usedGiftCodes.contains(code)) return fail("این گیفت کارت قبلا استفاده شده است");
                if (action.endsWith("inquiry")) return ok("گیفت کارت به مبلغ " + amount + " تومان معتبر است. آیا کیف پول شما شارژ شود؟", m("amount", String.valueOf(amount)));
                s.usedGiftCodes.add(code);
                a.redeemedCodes.add(code);
                a.wallet += amount;
                return ok("مبلغ " + amount + " تومان به کیف پول شما اضافه شد", m("amount", String.valueOf(amount), "wallet", String.valueOf(a.wallet)));
            }
            case "get-affiliate-info":
                return affiliate(s, a);
            case "affiliate-checkout-history":
                return ok("", s.page(Server.reversed(a.checkoutRequests), r.page()));
            case "affiliate-request-checkout": {
                long value = digits(r.str("value"));
                if (value <= 0) return fail("لطفا مبلغ را وارد کنید");
                if (r.str("settle_method").isEmpty()) return fail("لطفا روش تسویه را انتخاب کنید");
                if (value > available(a)) return fail("مبلغ درخواستی بیشتر از موجودی قابل برداشت است");
                String code = String.valueOf(5000 + a.checkoutRequests.size() + 1);
                a.checkoutRequests.add(m("amount", String.valueOf(value), "code", code, "datetime", now(),
                        "settle_method", r.str("settle_method"), "status", "waiting", "comment", r.str("comment")));
                return ok("درخواست تسویه شما ثبت شد", m("id", code));
            }
            case "ticket-list": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> t : a.tickets) {
                    rows.add(m("ref", t.get("ref"), "subject", t.get("subject"), "status", t.get("status"),
                            "lastupdate", t.get("lastupdate"), "create_datetime", t.get("create_datetime"), "seen", t.get("seen")));
                }
                return ok("", s.page(rows, r.page()));
            }
            case "new-ticket": {
                if (r.str("subject").trim().isEmpty() || r.str("message").trim().isEmpty()) {
                    return Server.json(200, m("status", false, "result", 0, "message", "لطفا موضوع و متن پیام را وارد کنید"));
                }
                String ref = String.valueOf(100000 + s.nextId());
                Map<String, Object> t = m("ref", ref, "subject", r.str("subject"), "department", r.str("department"),
                        "priority", r.str("priority"), "status", "pending", "create_datetime", now(), "lastupdate", now(),
                        "seen", "1", "conversation", new ArrayList<Map<String, Object>>());
                Server.conv(t).add(message(s, r, a));
                a.tickets.add(0, t);
                return Server.json(200, m("status", true, "result", 1, "message", "تیکت شما با شماره " + ref + " ثبت شد", "data", m("ref", ref)));
            }
            case "view-ticket": {
                Map<String, Object> t = ticket(a, r.str("ref"));
                if (t == null) return fail("تیکت یافت نشد");
                t.put("seen", "1");
                return ok("", m("ref", t.get("ref"), "subject", t.get("subject"), "status", t.get("status"),
                        "create_date", t.get("create_datetime"), "last_update", t.get("lastupdate"), "conversation", t.get("conversation")));
            }
            case "reply-ticket": {
                Map<String, Object> t = ticket(a, r.str("ref"));
                if (t == null) return fail("تیکت یافت نشد");
                if ("closed".equals(t.get("status"))) return fail("این تیکت بسته شده است");
                if (r.str("message").trim().isEmpty()) return fail("لطفا متن پیام را وارد کنید");
                Server.conv(t).add(message(s, r, a));
                t.put("status", "pending");
                t.put("lastupdate", now());
                return ok("پاسخ شما ثبت شد", null);
            }
            case "notification-list": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> n : Server.reversed(s.notifications)) {
                    rows.add(m("title", n.get("title"), "content", n.get("description"), "image", n.get("image_url"), "url", n.get("url")));
                }
                return ok("", s.page(rows, r.page()));
            }
            default:
                return Server.json(400, m("result", 0, "message", "unknown action " + action));
        }
    }

    private static Server.Reply signup(Server s, Http r) {
        String login = r.str("login").trim();
        if (login.isEmpty() || r.str("password").isEmpty()) return refuse("لطفا ایمیل و رمز عبور را وارد کنید");
        if (s.accounts.containsKey(login.toLowerCase())) return refuse("این ایمیل قبلا ثبت نام شده است");
        s.register(login, r.str("password"), r.str("firstname"), r.str("lastname"));
        Account a = s.account(login);
        a.imei = r.str("imei");
        a.refer = r.str("refer");
        String token = r.str("token");
        if (!s.preTokens.remove(token)) token = s.newToken(a);
        s.tokens.put(token, a);
        return ok("ثبت نام شما با موفقیت انجام شد", info(s, a, token));
    }

    private static Server.Reply updateProfile(Server s, Http r, Account a) {
        a.province = r.str("province");
        a.city = r.str("city");
        a.addressLine = r.str("address");
        a.postalCode = r.str("postalcode");
        if (r.get("firstname") != null) {
            a.firstName = r.str("firstname");
            a.lastName = r.str("lastname");
            a.company = r.str("company");
        }
        if (r.get("mobilephone") != null && !r.str("mobilephone").equals(a.mobile)) {
            a.mobile = r.str("mobilephone");
            a.verify.put("mobile", "no");
        }
        if (r.get("phone") != null && !r.str("phone").equals(a.phone)) {
            a.phone = r.str("phone");
            a.verify.put("phone", "no");
        }
        return ok("اطلاعات شخصی شما با موفقیت ذخیره شد", info(s, a, r.str("token")));
    }

    /**
     * A verification request of key: cancel=true takes it back to "no", and so does a mobile
     * request without a cancel key while the mobile waits (the app's cancel sends none); else it
     * waits for review.
     */
    private static Server.Reply verify(Account a, Http r, String key, String value, String title) {
        if ("true".equals(r.get("cancel"))
                || ("mobile".equals(key) && r.get("cancel") == null && "waiting".equals(a.verify.get(key)))) {
            a.verify.put(key, "no");
            return ok("درخواست تایید " + title + " لغو شد", null);
        }
        if ("yes".equals(a.verify.get(key))) return fail(title + " شما قبلا تایید شده است");
        if (value.trim().isEmpty()) return fail("ابتدا " + title + " خود را ثبت کنید");
        a.verify.put(key, "waiting");
        return ok("درخواست تایید " + title + " ثبت شد و در انتظار بررسی است", null);
    }

    private static Server.Reply paymentCard(Server s, Http r, Account a) {
        String no = r.str("card_no");
        if (!no.matches("\\d{16}")) return card("card_no", "شماره کارت باید ۱۶ رقم باشد");
        Http.Upload f = r.files.get("image");
        Map<String, Object> card = null;
        for (Map<String, Object> c : a.cards) if (c.get("id").equals(r.str("id"))) card = c;
        if (card == null && f == null) return card("image", "تصویر کارت الزامی است");
        if (card == null) {
            card = m("id", String.valueOf(s.nextId()));
            a.cards.add(card);
        }
        card.put("card_no", no);
        card.put("date", now());
        card.put("verified", false);
        card.put("rejected", false);
        if (f != null) card.put("image", s.keep(f));
        return ok("کارت شما ثبت شد و در انتظار تایید است", m("status", 0));
    }

    /** fail with AddCardModel's errors object (keyed by field). */
    private static Server.Reply card(String field, String message) {
        return Server.json(200, m("result", 0, "message", message, "errors", m(field, message)));
    }

    private static Server.Reply requestPayment(Server s, Http r, Account a) {
        Map<String, Object> inv = invoice(a, r.str("id"));
        if (inv == null) return fail("فاکتور یافت نشد");
        if ("paid".equals(inv.get("status"))) return fail("این فاکتور قبلا پرداخت شده است");
        String gateway = r.str("gateway");
        long value = (Long) inv.get("value");
        if (gateway.equals("wallet")) {
            if (a.wallet < value) return fail("موجودی کیف پول شما کافی نیست");
            a.wallet -= value;
            String ref = String.valueOf(100000 + s.nextId());
            s.settle(a, inv, "wallet", ref);
            return ok("پرداخت از کیف پول با موفقیت انجام شد", m("wallet", String.valueOf(a.wallet), "ref", ref, "invoiceid", String.valueOf(inv.get("id"))));
        }
        for (Map<String, Object> g : s.gateways) {
            if (g.get("code").equals(gateway)) {
                String token = UUID.randomUUID().toString().replace("-", "");
                s.payments.put(token, m("account", a, "invoice", inv, "gateway", g.get("name")));
                return ok("", m("token", token, "url", s.baseUrl() + "api/handle-payment?token=" + token));
            }
        }
        return fail("درگاه پرداخت نامعتبر است");
    }

    private static Server.Reply affiliate(Server s, Account a) {
        long today = LocalDate.now().toEpochDay();
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        int[] users = new int[3], verified = new int[3];
        for (Account o : s.accounts.values()) {
            if (!o.refer.equals(a.refId())) continue;
            int[][] both = "yes".equals(o.verify.get("identity")) ? new int[][]{users, verified} : new int[][]{users};
            for (int[] c : both) {
                if (o.createdDay == today) c[0]++;
                if (o.createdDay == today - 1) c[1]++;
                if (o.createdDay >= month.toEpochDay()) c[2]++;
            }
        }
        long cToday = 0, cWeek = 0, cTotal = 0;
        for (long[] c : a.commissions) {
            if (c[0] == today) cToday += c[1];
            if (c[0] > today - 7) cWeek += c[1];
            cTotal += c[1];
        }
        return ok("", m("available_balance", String.valueOf(available(a)), "checkout_note", s.checkoutNote,
                "global_info", m("users", counts(users), "verified", counts(verified),
                        "commission", m("today", String.valueOf(cToday), "this_week", String.valueOf(cWeek), "total", String.valueOf(cTotal)))));
    }

    private static Map<String, Object> counts(int[] c) {
        return m("today", String.valueOf(c[0]), "yesterday", String.valueOf(c[1]), "this_month", String.valueOf(c[2]));
    }

    /** Commission not yet asked for in a checkout request. */
    static long available(Account a) {
        long v = 0;
        for (long[] c : a.commissions) v += c[1];
        for (Map<String, Object> q : a.checkoutRequests) if (!"rejected".equals(q.get("status"))) v -= Long.parseLong((String) q.get("amount"));
        return v;
    }

    private static Map<String, Object> message(Server s, Http r, Account a) {
        Map<String, Object> msg = m("user", (a.firstName + " " + a.lastName).trim(), "content", r.str("message"), "datetime", now(), "message_type", "user");
        Http.Upload f = r.files.get("attachment");
        if (f != null) msg.put("attachment", m("link", s.keep(f), "name", f.filename));
        return msg;
    }

    private static String status(Map<String, Object> inv) {
        return "paid".equals(inv.get("status")) ? "پرداخت شده" : "در انتظار پرداخت";
    }

    private static Map<String, Object> ticket(Account a, String ref) {
        for (Map<String, Object> t : a.tickets) if (t.get("ref").equals(ref)) return t;
        return null;
    }

    static Map<String, Object> invoice(Account a, String id) {
        for (Map<String, Object> inv : a.invoices) if (String.valueOf(inv.get("id")).equals(id)) return inv;
        return null;
    }

    private static Map<String, Object> info(Server s, Account a, String token) {
        int invitations = 0, unread = 0;
        for (Account o : s.accounts.values()) if (o.refer.equals(a.refId())) invitations++;
        for (Map<String, Object> t : a.tickets) if ("0".equals(t.get("seen"))) unread++;
        return a.info(token, s.baseUrl(), invitations, unread);
    }

    /** An account by email (any case) or mobile. */
    private static Account find(Server s, String login) {
        for (Account a : s.accounts.values()) {
            if (!login.isEmpty() && (a.email.equalsIgnoreCase(login) || a.mobile.equals(login))) return a;
        }
        return null;
    }

    /** The number in text, Persian or Arabic digits too, other characters (e.g. commas) left out; 0 for none. */
    static long digits(String text) {
        StringBuilder b = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c >= '0' && c <= '9') b.append(c);
            else if (c >= '\u06F0' && c <= '\u06F9') b.append((char) (c - '\u06F0' + '0'));
            else if (c >= '\u0660' && c <= '\u0669') b.append((char) (c - '\u0660' + '0'));
        }
        return b.length() == 0 || b.length() > 18 ? 0 : Long.parseLong(b.toString());
    }
}
