// Stand-in for Pay98's server, which can't be had: a small HTTP server on loopback (127.0.0.1)
// that answers every request the app sends and keeps in memory what the app sent. What only the
// operator makes (startup pages, notifications, banks, levels, gift codes, ...) is put in by a
// test or the start command through the public methods below, never answered as fixed data.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Answers {@code PUT api} (JSON told apart by "action"), the multipart POSTs to {@code api} and
 * {@code api/upload-documents}, the path-based calls ({@code api/ticket-list},
 * {@code api/view-ticket}, ...) and the gateway page {@code api/handle-payment}.
 * A success is HTTP 200 with {"result":1,"message":..,"data":..}; a refusal on the merits is
 * HTTP 200 with "result":0 and a message; an unknown token, and a refused sign-in, sign-up or
 * password/username reminder, is HTTP 401 with the same envelope (as ForgotActivity reads it).
 */
public class Server {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private HttpServer http;
    private String base = "";
    /** Items per page of every paged list. */
    public int pageSize = 10;

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> tokens = new LinkedHashMap<>();
    final List<String> preTokens = new ArrayList<>();
    final List<String> received = new ArrayList<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, Object> startup = m("intro", new ArrayList<>(), "social", new ArrayList<>(), "phones", new ArrayList<>(),
            "limited_mode", false, "redeem", false, "paypax_description", "");
    final List<Map<String, Object>> notifications = new ArrayList<>();
    final List<Object> chart = new ArrayList<>(), balances = new ArrayList<>(), services = new ArrayList<>();
    final List<String> banks = new ArrayList<>();
    final List<String> hosts = new ArrayList<>();
    final List<Map<String, Object>> gateways = new ArrayList<>(), levels = new ArrayList<>(), departments = new ArrayList<>(), reviews = new ArrayList<>();
    final Map<String, Object> walletNotes = new LinkedHashMap<>(), documentExamples = new LinkedHashMap<>();
    final Map<String, Long> giftCodes = new LinkedHashMap<>();
    final List<String> usedGiftCodes = new ArrayList<>();
    final Map<String, Map<String, Object>> payments = new LinkedHashMap<>();
    int updateVersion;
    String updateUrl, updateMessage, checkoutNote = "";
    boolean gatewayPays;
    private int nextId = 1;

    // ------------------------------------------------------------------ life cycle

    public Server() {
    }

    /** Binds 127.0.0.1 on an ephemeral port. */
    public void start() {
        start(0);
    }

    /** Binds 127.0.0.1 on port (0 for an ephemeral one). */
    public void start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", this::serve);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    /** e.g. "http://127.0.0.1:PORT/", with the trailing slash Retrofit needs. */
    public String baseUrl() {
        return base;
    }

    // ------------------------------------------------------------------ what a test reads

    /** The account with this email (login), or null. */
    public synchronized Account account(String email) {
        return email == null ? null : accounts.get(email.toLowerCase());
    }

    /** Makes a signed-up account and returns a token signed in to it. */
    public synchronized String register(String email, String password, String firstName, String lastName) {
        Account a = new Account(nextId++, email, password, now());
        a.firstName = firstName;
        a.lastName = lastName;
        accounts.put(email.toLowerCase(), a);
        return newToken(a);
    }

    /** A new token signed in to the account of email. */
    public synchronized String signIn(String email) {
        return newToken(account(email));
    }

    /** Every action (or path, for the path-based calls) received, in order. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    // ------------------------------------------------------------------ what the operator puts in

    public synchronized void addIntroPage(String image, String link, String text) {
        list(startup, "intro").add(m("image", image, "link", link, "text", text));
    }

    public synchronized void addSocial(String image, String link) {
        list(startup, "social").add(m("image", image, "link", link));
    }

    public synchronized void addPhone(String phone) {
        list(startup, "phones").add(phone);
    }

    /**
     * A key of the startup data the launcher reads: limited_mode (Boolean), redeem (Boolean, the
     * gift-card row), paypax_description (String), notification (any value: notifications are
     * fetched only when present; by default the newest
     * notification, when there is one).
     */
    public synchronized void setStartup(String key, Object value) {
        startup.put(key, value);
    }

    /** A host get-host lists before the stand-in itself (e.g. one that is down). */
    public synchronized void addHost(String url) {
        hosts.add(url);
    }

    /** A notification for get-notification (the newest) and api/notification-list; returns its id. */
    public synchronized int addNotification(String title, String description, String imageUrl, String url, String url2) {
        int id = notifications.size() + 1;
        notifications.add(m("id", id, "title", title, "description", description, "image_url", imageUrl, "url", url, "url2", url2));
        return id;
    }

    /** The newest app version; check-update-android offers url when the app's version is older. */
    public synchronized void setAppUpdate(int version, String url, String message) {
        updateVersion = version;
        updateUrl = url;
        updateMessage = message;
    }

    public synchronized void addChartPoint(String date, String price) {
        chart.add(m("date", date, "price", price));
    }

    public synchronized void addBalance(String title, String symbol, String inventory, String buy, String sell, String icon) {
        balances.add(m("title", title, "symbol", symbol, "inventory", inventory, "buy", buy, "sell", sell, "icon", icon,
                "page_id", m("buy", buy, "sell", sell)));
    }

    public synchronized void addService(String tag, String price, String image, String noteTitle, String noteDescription) {
        services.add(m("tag", tag, "price", price, "image", image, "note", m("title", noteTitle, "description", noteDescription)));
    }

    public synchronized void addBank(String name) {
        banks.add(name);
    }

    public synchronized void setDocumentExamples(String letter1, String letter2, String paymentCard) {
        documentExamples.putAll(m("letter_1", letter1, "letter_2", letter2, "payment_card", paymentCard));
    }

    /** A payment gateway offered on every invoice. */
    public synchronized void addGateway(String code, String name) {
        gateways.add(m("code", code, "name", name));
    }

    /** Whether the gateway page answers paid; it answers unpaid unless this is set. */
    public synchronized void setGatewayPays(boolean pays) {
        gatewayPays = pays;
    }

    /** A level of get-subscription-types; conditions are what a free upgrade asks for. */
    public synchronized void addLevel(String value, String title, String features, String price, String... conditions) {
        levels.add(m("value", value, "title", title, "features", features, "price", price, "conditions", Arrays.asList(conditions)));
    }

    /** The notes of the wallet screens (api/get-offline-wallet-info). */
    public synchronized void setWalletNotes(String note, String header, String warning, String account) {
        walletNotes.putAll(m("note", note, "header", header, "warning", warning, "account", account));
    }

    public synchronized void addGiftCode(String code, long amount) {
        giftCodes.put(code, amount);
    }

    /** The note of the affiliate screen about checking out. */
    public synchronized void setCheckoutNote(String note) {
        checkoutNote = note;
    }

    /** Affiliate commission credited to the account of email. */
    public synchronized void addCommission(String email, long amount) {
        account(email).commissions.add(new long[]{LocalDate.now().toEpochDay(), amount});
    }

    public synchronized void addDepartment(String id, String name) {
        departments.add(m("id", id, "name", name));
    }

    public synchronized void addReview(String title, String name, String content, int rate) {
        reviews.add(m("title", title, "name", name, "content", content, "rate", rate, "datetime", now()));
    }

    /** An invoice on the account of email (an order), unpaid; returns its id. */
    public synchronized int addInvoice(String email, String service, long price) {
        return invoice(account(email), service, price, "order", null);
    }

    /**
     * What the operator puts on invoice id of email: the ref of its support ticket, its tax, an
     * HTML content, and detail rows of its item given as title, value, title, value, ...
     */
    public synchronized void setInvoiceExtras(String email, int id, String ticketRef, long tax, String content, String... details) {
        Map<String, Object> inv = Actions.invoice(account(email), String.valueOf(id));
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i + 1 < details.length; i += 2) rows.add(m("title", details[i], "value", details[i + 1]));
        inv.putAll(m("ticket_ref", ticketRef, "tax", tax, "content", content, "custom_data", rows));
    }

    /** The operator's review of a card: approved, or rejected (to be corrected). */
    public synchronized void reviewCard(String email, String cardId, boolean approved) {
        for (Map<String, Object> c : account(email).cards) {
            if (c.get("id").equals(cardId)) {
                c.put("verified", approved);
                c.put("rejected", !approved);
            }
        }
    }

    /** The operator's reply to the ticket ref. */
    public synchronized void replyTicket(String ref, String operator, String message) {
        Map<String, Object> t = ticket(ref);
        conv(t).add(m("operator", operator, "content", message, "datetime", now(), "message_type", "operator"));
        t.put("status", "answered");
        t.put("seen", "0");
        t.put("lastupdate", now());
    }

    public synchronized void closeTicket(String ref) {
        ticket(ref).put("status", "closed");
    }

    // ------------------------------------------------------------------ HTTP

    static final class Reply {
        final int code;
        final String type, location;
        final byte[] body;

        Reply(int code, String type, byte[] body, String location) {
            this.code = code;
            this.type = type;
            this.body = body;
            this.location = location;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply rep;
        try {
            Http r = new Http(ex);
            synchronized (this) {
                rep = handle(r);
            }
        } catch (Exception e) {
            rep = json(500, m("result", 0, "message", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", rep.type);
        if (rep.location != null) ex.getResponseHeaders().set("Location", rep.location);
        ex.sendResponseHeaders(rep.code, rep.body.length == 0 ? -1 : rep.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(rep.body);
        }
    }

    private Reply handle(Http r) {
        String p = r.path;
        if (p.equals("/api")) {
            String action = r.str("action");
            received.add(action);
            return Actions.action(this, r, action);
        }
        received.add(p.substring(1));
        switch (p) {
            case "/api/handle-payment":
                return gateway(r);
            case "/payment-result":
                return html("<html><body>" + r.str("t") + "</body></html>");
            default:
                if (p.startsWith("/files/") && files.containsKey(p.substring(7))) {
                    return new Reply(200, "application/octet-stream", files.get(p.substring(7)), null);
                }
                if (p.startsWith("/api/")) return Actions.action(this, r, p.substring(5));
                return json(404, m("result", 0, "message", "not found"));
        }
    }

    /**
     * The gateway page: pays the invoice of the payment token only when a test said the gateway
     * pays, and redirects to /payment-result?t= with the Base64 JSON PayActivity decodes.
     */
    @SuppressWarnings("unchecked")
    private Reply gateway(Http r) {
        Map<String, Object> pay = payments.get(r.str("token"));
        if (pay == null) return html("<html><body>payment not found</body></html>");
        Account a = (Account) pay.get("account");
        Map<String, Object> inv = (Map<String, Object>) pay.get("invoice");
        boolean paid = gatewayPays && !"paid".equals(inv.get("status"));
        String ref = paid ? String.valueOf(100000 + nextId++) : "";
        if (paid) settle(a, inv, (String) pay.get("gateway"), ref);
        Map<String, Object> res = m("result", paid ? "1" : "0", "data", m("invoiceid", String.valueOf(inv.get("id")),
                "gateway", pay.get("gateway"), "price", String.valueOf(inv.get("value")), "ref", ref, "datetime", now(),
                "user_wallet", String.valueOf(a.wallet), "message", paid ? "پرداخت با موفقیت انجام شد" : "پرداخت انجام نشد"));
        byte[] js = GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
        // Padded to a multiple of 3 bytes so the Base64 text has no '=' (PayActivity splits on "t=").
        byte[] padded = Arrays.copyOf(js, (js.length + 2) / 3 * 3);
        Arrays.fill(padded, js.length, padded.length, (byte) ' ');
        String loc = "http://" + r.host + "/payment-result?t=" + Base64.getEncoder().encodeToString(padded);
        return new Reply(302, "text/html; charset=utf-8", new byte[0], loc);
    }

    // ------------------------------------------------------------------ shared helpers

    /** A map of key, value, key, value, ... in order. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> map, String key) {
        return (List<Object>) map.get(key);
    }

    static Reply json(int code, Object body) {
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8), null);
    }

    static Reply ok(String message, Object data) {
        Map<String, Object> body = m("result", 1, "message", message);
        if (data != null) body.put("data", data);
        return json(200, body);
    }

    static Reply fail(String message) {
        return json(200, m("result", 0, "message", message));
    }

    static Reply refuse(String message) {
        return json(401, m("result", 0, "message", message));
    }

    static Reply html(String text) {
        return new Reply(200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), null);
    }

    int nextId() {
        return nextId++;
    }

    String newToken(Account a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, a);
        return t;
    }

    /** Keeps an uploaded file and returns the address it is served at. */
    String keep(Http.Upload f) {
        String name = (nextId++) + "-" + f.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, f.bytes);
        return base + "files/" + name;
    }

    int invoice(Account a, String service, long price, String kind, String level) {
        int id = nextId++;
        a.invoices.add(0, m("id", id, "service", service, "value", price, "status", "unpaid", "kind", kind, "level", level,
                "datetime", now(), "done_datetime", "", "ref", "", "gateway", "",
                "ticket_ref", "", "tax", 0L, "content", "", "custom_data", List.of()));
        return id;
    }

    /** Marks inv paid: a wallet charge adds to the wallet, a level invoice sets the level (its value and title). */
    void settle(Account a, Map<String, Object> inv, String gateway, String ref) {
        inv.put("status", "paid");
        inv.put("done_datetime", now());
        inv.put("gateway", gateway);
        inv.put("ref", ref);
        a.lastTransaction = now();
        if ("wallet".equals(inv.get("kind"))) a.wallet += (Long) inv.get("value");
        for (Map<String, Object> l : levels) {
            if ("level".equals(inv.get("kind")) && l.get("value").equals(inv.get("level"))) {
                a.level = (String) l.get("value");
                a.discountLevel = (String) l.get("title");
            }
        }
    }

    Map<String, Object> ticket(String ref) {
        for (Account a : accounts.values()) {
            for (Map<String, Object> t : a.tickets) if (t.get("ref").equals(ref)) return t;
        }
        throw new IllegalArgumentException("no ticket " + ref);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> conv(Map<String, Object> ticket) {
        return (List<Map<String, Object>>) ticket.get("conversation");
    }

    /** One page of items with the pagination block the list models read. */
    Map<String, Object> page(List<?> items, int page) {
        int from = Math.min(items.size(), (page - 1) * pageSize), to = Math.min(items.size(), from + pageSize);
        int pages = Math.max(1, (items.size() + pageSize - 1) / pageSize);
        return m("result", new ArrayList<>(items.subList(from, to)), "pagination",
                m("page", page, "pages_count", pages, "from", from + 1, "to", to, "total_result", items.size()));
    }

    /** Now as the app shows dates: Jalali "Y/m/d H:i:s" (the date picker stand-in's conversion). */
    static String now() {
        PersianCalendar t = new PersianCalendar();
        return String.format("%04d/%02d/%02d %02d:%02d:%02d", t.getPersianYear(), t.getPersianMonth(), t.getPersianDay(),
                t.get(Calendar.HOUR_OF_DAY), t.get(Calendar.MINUTE), t.get(Calendar.SECOND));
    }

    static List<Map<String, Object>> reversed(List<Map<String, Object>> l) {
        List<Map<String, Object>> c = new ArrayList<>(l);
        Collections.reverse(c);
        return c;
    }
}
