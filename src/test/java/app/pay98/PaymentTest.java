/*
 * Drives the card, invoice, gateway and upgrade screens under Robolectric against the test server
 * and checks two things: what the screens show and what the server's Account recorded. Before each
 * test, signIn registers an account and stores its token and first-open keys in shared
 * preferences. It also seeds the local Config database with a wallet row and registers the Gallery
 * provider that picked pictures point at. The card tests chain addCard through typeCardNumber,
 * pickPhoto and save, each returning the screen the next step starts from. The invoice tests build
 * FactorActivity with a FactorId extra, and the gateway tests follow the gateway's redirect by
 * hand in payAtTheGateway.
 */
package app.pay98;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.pay98.Activity.AddCardActivity;
import app.pay98.Activity.CardListActivity;
import app.pay98.Activity.ChatActivity;
import app.pay98.Activity.EditCardActivity;
import app.pay98.Activity.FactorActivity;
import app.pay98.Activity.FactorListActivity;
import app.pay98.Activity.PayActivity;
import app.pay98.Activity.PaymentReceiptActivity;
import app.pay98.Activity.UpgradeActivity;
import app.pay98.Activity.VerifyStatusActivity;
import app.pay98.Dialog.DismissingMessageDialog;
import app.pay98.Dialog.CancelingMessageDialog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Account;

/** Cards, orders and invoices, paying from the wallet or a gateway, and the level upgrade. */
public class PaymentTest extends AppTest {

    /**
     * The Robolectric application context the screens also use, so preferences and databases
     * written here are the ones the activities read.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Server-side record of the signed-in user; assertions read its cards, wallet and invoices to
     * confirm what the screens actually sent.
     */
    private Account account;

    @Before
    public void signIn() {
        // register returns the session token, and account looks the same user up by address, so
        // both refer to one record.
        String token = server.register("nima@example.com", "secret1", "نیما", "رضایی");
        account = server.account("nima@example.com");
        // commit is used rather than apply so the token is written before any activity in the test
        // reads LoginData.
        context.getSharedPreferences("LoginData", 0).edit().putString("token", token).commit();
        // Presets the FirstOpen keys the card screens read, so every test starts them with the
        // same stored values.
        context.getSharedPreferences("FirstOpen", 0).edit().putString("firsttimeTargetAddCard", "No")
                .putString("firsttimeTargetCard", "no").commit();
        // Seeds row 1 of Tbl_Global with the user's names and a wallet of 80000, the same amount
        // the wallet test puts on the server account.
        context.openOrCreateDatabase("Config", 0, null).execSQL(
                "INSERT INTO Tbl_Global (Id,first_name,last_name,wallet) VALUES (1,?,?,?)", new Object[]{"نیما", "رضایی", 80000});
        // Registers the Gallery provider under the test.gallery authority so the URIs from
        // Gallery.uri resolve when a screen reads the picked picture.
        Robolectric.buildContentProvider(Gallery.class).create("test.gallery");
    }

    /**
     * Fills the four digit-group fields in order; it reads exactly four groups, so fewer throws
     * ArrayIndexOutOfBoundsException and extra ones are ignored.
     */
    private static void typeCardNumber(Activity a, String... groups) {
        int[] ids = {R.id.first_digit, R.id.second_digit, R.id.third_digit, R.id.fourth_digit};
        for (int i = 0; i < 4; i++) ((TextView) a.findViewById(ids[i])).setText(groups[i]);
    }

    /** A card picture picked the way the screen asks for it: photo sheet, gallery row, the gallery's answer. */
    private static void pickPhoto(Activity form) throws IOException {
        // The upload image opens the photo sheet, and its gallery row is what starts the pick
        // request read below.
        form.findViewById(R.id.img_upload_Card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.galery_photo).performClick();
        // A small temporary file stands in as the picture; its path is what Gallery.uri turns into
        // the returned URI.
        File picture = File.createTempFile("card", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The pick was started for a result, so the reply is delivered against that same intent
        // with RESULT_OK, as the gallery would answer.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.uri(picture.getPath())));
    }

    /** Saves the card on the form and closes the saved message, which goes back to the card list. */
    private CardListActivity save(Activity form, int cards) {
        // Saving goes to the server asynchronously, so the test waits until the showing dialog is
        // the DismissingMessageDialog before reading the account.
        form.findViewById(R.id.btn_sabt_new_card).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof DismissingMessageDialog && ShadowDialog.getLatestDialog().isShowing());
        // cards is the total the account must hold after this save, not the number added by it;
        // for an edit it stays the same.
        assertEquals(cards, account.cards.size());
        // The OK button closes the saved message, and that is what moves the form on to a
        // CardListActivity, which next returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_message_dialog3_ok).performClick();
        return next(form, CardListActivity.class);
    }

    /**
     * Opens the form from the list's add link and runs the whole add flow; count is the expected
     * card total after saving.
     */
    private CardListActivity addCard(CardListActivity cards, int count, String... groups) throws IOException {
        cards.findViewById(R.id.tv_addCard).performClick();
        AddCardActivity form = next(cards, AddCardActivity.class);
        typeCardNumber(form, groups);
        pickPhoto(form);
        return save(form, count);
    }

    @Test
    public void addTwoCardsAndListThem() throws IOException {
        CardListActivity empty = open(CardListActivity.class);
        // With no cards yet, the list shows its empty frame once the server's answer has arrived.
        await(() -> empty.findViewById(R.id.frm_Empty).getVisibility() == View.VISIBLE);
        // Each addCard returns the freshly opened list, which the next call starts from; the
        // expected totals go 1, then 2.
        CardListActivity one = addCard(empty, 1, "6037", "9911", "2233", "4455");
        CardListActivity shown = addCard(one, 2, "5892", "1010", "2020", "3030");
        await(() -> list(shown, R.id.card_list_recycler).getAdapter() != null);
        assertEquals(2, list(shown, R.id.card_list_recycler).getAdapter().getItemCount());
        // Cards are stored in the order added, with the four groups joined without separators into
        // one 16-digit number.
        assertEquals("6037991122334455", account.cards.get(0).get("card_no"));
        assertEquals("5892101020203030", account.cards.get(1).get("card_no"));
    }

    @Test
    public void shortCardNumberIsStopped() throws IOException {
        AddCardActivity form = open(AddCardActivity.class);
        // The second group has only three digits, so the number is 15 digits long.
        typeCardNumber(form, "6037", "991", "2233", "4455");
        pickPhoto(form);
        form.findViewById(R.id.btn_sabt_new_card).performClick();
        // No wait is needed here: the warning dialog is shown before any request, and the server
        // never receives payment-card.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof CancelingMessageDialog);
        TextView message = shown.findViewById(R.id.tv_message_dialog4_text);
        assertEquals("لطفا شماره کارت را به درستی وارد کنید.", message.getText().toString());
        assertFalse(server.received().contains("payment-card"));
    }

    @Test
    public void editARejectedCard() throws IOException {
        // Adds one card, then has the server reject it, so the reopened list shows a rejected
        // card.
        addCard(open(CardListActivity.class), 1, "6037", "9911", "2233", "4455");
        Map<String, Object> card = account.cards.get(0);
        server.reviewCard("nima@example.com", (String) card.get("id"), false);
        CardListActivity again = open(CardListActivity.class);
        // The list fills asynchronously; waiting for exactly one row means the server's answer has
        // been bound.
        await(() -> list(again, R.id.card_list_recycler).getChildCount() == 1);
        list(again, R.id.card_list_recycler).getChildAt(0).performClick();
        EditCardActivity form = next(again, EditCardActivity.class);
        // The edit form is pre-filled with the stored number split back into groups, and it shows
        // the ticket frame for a rejected card.
        assertEquals("2233", text(form, R.id.third_digit));
        assertEquals(View.VISIBLE, form.findViewById(R.id.frm_ticket).getVisibility());
        ((TextView) form.findViewById(R.id.fourth_digit)).setText("4466");
        pickPhoto(form);
        // Only the last group changes; save still expects one card, so an edit replaces the number
        // in place rather than adding a card.
        save(form, 1);
        // card is the same map read before the edit, so its changed number and cleared rejected
        // flag show that the server updated that entry.
        assertEquals("6037991122334466", card.get("card_no"));
        assertEquals(false, card.get("rejected"));
    }

    @Test
    public void listOrdersAndOpenOne() {
        // The second invoice is added after the first; the list puts the first-added one at row 1,
        // which is the row clicked below.
        server.addInvoice("nima@example.com", "خرید ارز", 50000);
        server.addInvoice("nima@example.com", "شارژ کیف پول", 20000);
        FactorListActivity orders = open(FactorListActivity.class);
        await(() -> list(orders, R.id.recy_order).getChildCount() == 2);
        list(orders, R.id.recy_order).getChildAt(1).performClick();
        FactorActivity invoice = next(orders, FactorActivity.class);
        await(() -> text(invoice, R.id.tv_type).equals("خرید ارز"));
        // 50000 is shown with a thousands separator as 50,000 followed by the currency word.
        assertEquals("50,000 تومان", text(invoice, R.id.total_price));
        assertEquals("در انتظار پرداخت", text(invoice, R.id.txt_status));
        // An invoice without a ticket, tax, content or item details shows none of them.
        assertNull(invoice.getSupportFragmentManager().findFragmentByTag("note dialog"));
        assertEquals(View.GONE, invoice.findViewById(R.id.frm_tax).getVisibility());
        assertEquals(View.GONE, invoice.findViewById(R.id.tv_dynamic_content).getVisibility());
        // The first row of the invoice's item list has an empty details frame because no detail
        // pairs were set.
        assertEquals(0, ((ViewGroup) list(invoice, R.id.recy_factor).getChildAt(0).findViewById(R.id.frm_factor_details)).getChildCount());
    }

    @Test
    public void orderWithATicketShowsItsNoteWhoseButtonOpensTheConversation() {
        int id = server.addInvoice("nima@example.com", "خرید ارز", 50000);
        // Sets a ticket reference with zero tax and empty content, so of the extras only the note
        // dialog has something to show.
        server.setInvoiceExtras("nima@example.com", id, "T-1001", 0, "");
        FactorListActivity orders = open(FactorListActivity.class);
        await(() -> list(orders, R.id.recy_order).getChildCount() == 1);
        list(orders, R.id.recy_order).getChildAt(0).performClick();
        FactorActivity invoice = next(orders, FactorActivity.class);
        // One-element array so the lambda can hand the found fragment out; the wait also needs its
        // view, because the fragment can be found before its view exists.
        Fragment[] note = new Fragment[1];
        await(() -> (note[0] = invoice.getSupportFragmentManager().findFragmentByTag("note dialog")) != null && note[0].getView() != null);
        assertEquals("T-1001", ((TextView) note[0].getView().findViewById(R.id.tv_note_dialog_ref)).getText().toString());
        note[0].getView().findViewById(R.id.btn_note_dialog_ticket).performClick();
        // The ticket button starts ChatActivity and passes the invoice's ticket reference in the
        // ref extra.
        Intent chat = shadowOf(invoice).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("T-1001", chat.getStringExtra("ref"));
    }

    @Test
    public void invoiceShowsItsTaxContentAndItemDetails() {
        int id = server.addInvoice("nima@example.com", "خرید ارز", 54500);
        // Tax 4500 out of a 54500 total, HTML content, then label and value pairs for the item
        // details: two pairs here.
        server.setInvoiceExtras("nima@example.com", id, "", 4500, "<b>تحویل تا ۲۴ ساعت</b>", "شبکه", "TRC20", "آدرس", "TX9");
        // Built directly with the invoice id as a String extra, the same form the list screen is
        // expected to pass.
        FactorActivity screen = Robolectric.buildActivity(FactorActivity.class,
                new Intent(context, FactorActivity.class).putExtra("FactorId", String.valueOf(id))).setup().get();
        await(() -> text(screen, R.id.tv_type).equals("خرید ارز"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frm_tax).getVisibility());
        assertEquals("4,500 تومان", text(screen, R.id.tax));
        // The bold markup is rendered, so the view's text is the content without tags.
        assertEquals("تحویل تا ۲۴ ساعت", text(screen, R.id.tv_dynamic_content));
        ViewGroup details = list(screen, R.id.recy_factor).getChildAt(0).findViewById(R.id.frm_factor_details);
        // Each label and value pair becomes one row reading "label: value", so two pairs give two
        // rows in order.
        assertEquals(2, details.getChildCount());
        assertEquals("شبکه: TRC20", ((TextView) details.getChildAt(0)).getText().toString());
        assertEquals("آدرس: TX9", ((TextView) details.getChildAt(1)).getText().toString());
    }

    /**
     * Builds an invoice screen for a new invoice of the given price, with the phone-state
     * permission granted and one gateway on the server before it loads.
     */
    private FactorActivity invoice(long price) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        server.addGateway("mellat", "درگاه ملت");
        Intent intent = new Intent(context, FactorActivity.class)
                .putExtra("FactorId", String.valueOf(server.addInvoice("nima@example.com", "خرید ارز", price)));
        FactorActivity screen = Robolectric.buildActivity(FactorActivity.class, intent).setup().get();
        // Returns only after the invoice type has loaded, so callers can read the balance and
        // fields at once.
        await(() -> text(screen, R.id.tv_type).equals("خرید ارز"));
        return screen;
    }

    @Test
    public void payFromTheWalletAndSeeTheBalanceFall() {
        // Sets the server wallet to 80000, matching the seeded local row; the screen shows it as
        // 80,000.
        account.wallet = 80000;
        FactorActivity screen = invoice(50000);
        assertEquals("80,000 تومان", text(screen, R.id.tv_balance));
        ((SwitchCompat) screen.findViewById(R.id.switchCompat)).setChecked(true);
        screen.findViewById(R.id.btn_pay).performClick();
        await(() -> text(screen, R.id.tv_balance).equals("30,000 تومان"));
        assertEquals(30000, account.wallet);
        // Closing the result dialog is what brings the invoice status to the paid text checked
        // next.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_error_dialog_close).performClick();
        await(() -> text(screen, R.id.txt_status).equals("پرداخت شده"));
    }

    /** Pays an invoice at the gateway chosen on it and returns the receipt the answer opens. */
    private PaymentReceiptActivity payAtTheGateway() throws Exception {
        FactorActivity screen = invoice(50000);
        // The bank field opens the gateway sheet, and confirming it picks the only gateway added
        // in invoice, whose title then fills the field.
        screen.findViewById(R.id.Et_BankName).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("درگاه ملت", text(screen, R.id.Et_BankName));
        screen.findViewById(R.id.btn_pay).performClick();
        PayActivity pay = next(screen, PayActivity.class);
        // the host's browser engine: fetch the gateway page and hand its redirect to the page's client
        WebView web = pay.findViewById(R.id.pay_webview);
        // The shadowed WebView only records the last URL it was told to load, so the test requests
        // that page itself.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are turned off so the Location header can be read instead of being followed;
        // getHeaderField makes the request.
        page.setInstanceFollowRedirects(false);
        String redirect = page.getHeaderField("Location");
        // Handing the redirect target to the page's client is how the app learns the payment's
        // outcome and opens the receipt.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
        return next(pay, PaymentReceiptActivity.class);
    }

    @Test
    public void unpaidGatewayShowsTheFailedReceipt() throws Exception {
        // By default the server's gateway does not pay, so the receipt shows the failure title and
        // the only invoice stays unpaid.
        assertEquals("تراکنش ناموفق", text(payAtTheGateway(), R.id.tv_title));
        assertEquals("unpaid", account.invoices.get(0).get("status"));
    }

    @Test
    public void paidGatewayShowsTheSuccessfulReceipt() throws Exception {
        // Must be set before the pay flow so the gateway's redirect reports success and the
        // invoice becomes paid.
        server.setGatewayPays(true);
        assertEquals("تراکنش موفق", text(payAtTheGateway(), R.id.tv_title));
        assertEquals("paid", account.invoices.get(0).get("status"));
    }

    @Test
    public void upgradeLevelsListedAndAFreeOneChosen() {
        // Each level takes a key, a title, a description, a price and then any number of
        // conditions; this one has two.
        server.addLevel("silver", "نقره‌ای", "کارمزد کمتر", "100000", "تایید شماره همراه", "ارسال مدارک");
        server.addLevel("gold", "طلایی", "بدون کارمزد", "300000", "مصاحبه تصویری");
        UpgradeActivity screen = open(UpgradeActivity.class);
        ViewGroup levels = screen.findViewById(R.id.frm_parent);
        // Each level becomes one child of frm_parent once the server's list arrives.
        await(() -> levels.getChildCount() == 2);
        // On a level card, child 0 is the title and child 3 holds the button that opens the
        // conditions dialog.
        ViewGroup card = (ViewGroup) ((ViewGroup) levels.getChildAt(0)).getChildAt(0);
        assertEquals("نقره‌ای", ((TextView) card.getChildAt(0)).getText().toString());
        ((ViewGroup) card.getChildAt(3)).getChildAt(0).performClick();
        Dialog conditions = ShadowDialog.getLatestDialog();
        ViewGroup lines = conditions.findViewById(R.id.frm_list_dialog_items);
        // Conditions are listed in the order given, each prefixed with a bullet; row 1 is the
        // second condition.
        assertEquals("• ارسال مدارک", ((TextView) lines.getChildAt(1)).getText().toString());
        // Closing the conditions dialog moves on to VerifyStatusActivity, which next returns.
        conditions.findViewById(R.id.btn_list_dialog_close).performClick();
        next(screen, VerifyStatusActivity.class);
    }
}
