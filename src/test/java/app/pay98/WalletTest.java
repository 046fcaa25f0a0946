/*
 * Robolectric tests cover the wallet screens, the gift-card redeem screen and the referral and
 * affiliate screens against the test server. signIn() gives the server account and the local
 * Config database the same starting state, a wallet of 80000 and a verified mobile, so local and
 * server values agree before a screen opens. Most tests reach their screen through fromMain(),
 * which opens the main screen, waits for its authorize answer and taps through to the target
 * screen. Dialogs are then answered with tap() and read with awaitDialog(). Results are checked
 * both in the screens' text and in the server account's wallet, invoices, receipts and checkout
 * requests.
 */
package app.pay98;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import app.pay98.Activity.AffiliateActivity;
import app.pay98.Activity.AffiliateRequestActivity;
import app.pay98.Activity.EditProfileActivity;
import app.pay98.Activity.FactorActivity;
import app.pay98.Activity.MyWallet_toman;
import app.pay98.Activity.OfflineWalletActivity;
import app.pay98.Activity.ParentActivity;
import app.pay98.Activity.PayPaxRedeemActivity;
import app.pay98.Activity.ReferActivity;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.GiftCardDialog;
import app.pay98.Dialog.TopUpMessageDialog;
import app.pay98.Dialog.DismissingMessageDialog;
import app.pay98.Dialog.CancelingMessageDialog;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Account;

/** Charging the wallet online, by bank receipt and by gift card; the referral and affiliate screens. */
public class WalletTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Account account;

    @Before
    public void signIn() {
        String token = server.register("ali@example.com", "secret1", "علی", "کریمی");
        account = server.account("ali@example.com");
        // The server and local row 1 both start at 80000, so later sums such as 80000 + 50000 =
        // 130000 can be checked on both sides.
        account.wallet = 80000;
        account.verify.put("mobile", "yes");
        context.getSharedPreferences("LoginData", 0).edit().putString("token", token).commit();
        // firsttimeTarget is set to "no" in the FirstOpen preferences before any screen starts.
        context.getSharedPreferences("FirstOpen", 0).edit().putString("firsttimeTarget", "no").commit();
        // Row 1 is inserted directly, so these tables must already exist in the Config database;
        // the values are bound as SQL arguments.
        db("INSERT INTO Tbl_Global (Id,wallet) VALUES (1,?)", 80000);
        db("INSERT INTO Tbl_VerifyStatus (Id,mobile) VALUES (1,?)", "yes");
    }

    private void db(String sql, Object... args) {
        context.openOrCreateDatabase("Config", 0, null).execSQL(sql, args);
    }

    /** The main screen (its authorize answered), and the screen a tap on it opens. */
    private <T extends Activity> T fromMain(Class<T> screen, int... taps) {
        ParentActivity main = Robolectric.buildActivity(ParentActivity.class).setup().get();
        // ref_count appearing in LoginData marks the main screen's authorize answer as stored.
        await(() -> context.getSharedPreferences("LoginData", 0).contains("ref_count"));
        // taps needs at least one id. A second id is clicked in the latest dialog, which the first
        // tap opened.
        main.findViewById(taps[0]).performClick();
        if (taps.length > 1) ShadowDialog.getLatestDialog().findViewById(taps[1]).performClick();
        return next(main, screen);
    }

    /** A tap on the latest dialog; its listeners run through the main looper. */
    private static void tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Idling the main looper runs anything the click posted, so its effects are in place when
        // tap() returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String awaitDialog(Class<? extends Dialog> type, int textId) {
        // The dialog must be both of this type and showing, so an earlier dialog of the same type
        // that was closed does not count; textId must name a TextView in it.
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(textId)).getText().toString();
    }

    @Test
    public void chargeOnlineUpToTheInvoice() {
        server.setWalletNotes("همه کارت‌های شتاب", "", "", "");
        MyWallet_toman wallet = fromMain(MyWallet_toman.class, R.id.img_tomanWallet, R.id.galery_photo);
        // 80000 is shown with a thousands separator, as 80,000.
        assertEquals("80,000", text(wallet, R.id.tv_wallet));
        await(() -> text(wallet, R.id.tv_note).equals("همه کارت‌های شتاب"));
        wallet.findViewById(R.id.btn_sabt).performClick();
        assertEquals("لطفا مبلغ شارژ را وارد کنید", awaitDialog(TopUpMessageDialog.class, R.id.tv_message_dialog2_text));
        // Closes the empty-amount dialog before the preset button is used.
        tap(R.id.btn_message_dialog2_ok);

        wallet.findViewById(R.id.btn_center).performClick();
        // The center preset writes 100,000; typing 150000 is reformatted to 150,000 as it is
        // entered.
        assertEquals("100,000", text(wallet, R.id.Et_Etebar));
        type(wallet, R.id.Et_Etebar, "150000");
        assertEquals("150,000", text(wallet, R.id.Et_Etebar));
        wallet.findViewById(R.id.btn_sabt).performClick();
        // The invoice screen starts only after the server answers, so the test waits for a started
        // intent before taking it.
        await(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        FactorActivity invoice = next(wallet, FactorActivity.class);
        await(() -> text(invoice, R.id.total_price).equals("150,000 تومان"));
        // The new invoice is shown at 150,000 with the unpaid status text.
        assertEquals("در انتظار پرداخت", text(invoice, R.id.txt_status));
    }

    @Test
    public void unverifiedMobileIsSentToTheProfile() {
        // Only the local row changes to "waiting" while the server still holds "yes", so the check
        // that stops the charge here is the one based on local data.
        db("UPDATE Tbl_VerifyStatus SET mobile=? WHERE Id=1", "waiting");
        MyWallet_toman wallet = Robolectric.buildActivity(MyWallet_toman.class).setup().get();
        wallet.findViewById(R.id.btn_left).performClick();
        wallet.findViewById(R.id.btn_sabt).performClick();
        // The verify dialog's button leads to EditProfileActivity, and no invoice is created on
        // the server.
        tap(R.id.btn_login_dialog_verify);
        next(wallet, EditProfileActivity.class);
        assertTrue(account.invoices.isEmpty());
    }

    @Test
    public void sendAnOfflineReceipt() {
        server.setWalletNotes("", "واریز به حساب زیر", "فیش را ثبت کنید", "بانک ملت ۱۲۳۴");
        OfflineWalletActivity form = fromMain(OfflineWalletActivity.class, R.id.img_tomanWallet, R.id.camera_photo);
        await(() -> form.findViewById(R.id.card_account).getVisibility() == View.VISIBLE);
        assertEquals("بانک ملت ۱۲۳۴", text(form, R.id.tv_account));
        type(form, R.id.Et_mablaq_varizi, "250000");
        type(form, R.id.Et_shomare_resid, "778899");
        form.findViewById(R.id.tv_date).performClick();
        // button1 is the positive button of the date picker dialog. The chosen date must have a
        // four-digit year starting with 14, then a two-digit month and day.
        tap(android.R.id.button1);
        String date = text(form, R.id.tv_date);
        assertTrue(date, date.matches("14\\d\\d/\\d\\d/\\d\\d"));

        form.findViewById(R.id.btn_submit).performClick();
        // Without the confirm box checked, submit shows a CancelingMessageDialog and sends
        // nothing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CancelingMessageDialog);
        assertFalse(server.received().contains("offline-wallet-add-funds"));
        ((CheckBox) form.findViewById(R.id.check_confirm)).setChecked(true);
        form.findViewById(R.id.btn_submit).performClick();
        await(() -> form.findViewById(R.id.btn_close).getVisibility() == View.VISIBLE);
        // The server keeps the amount in its formatted form 250,000, along with the first payment
        // method string and the picked date. The wallet stays at 80000, so a receipt does not
        // charge it.
        assertEquals("250,000", account.offlineReceipts.get(0).get("value"));
        assertEquals(form.getString(R.string.method_item1), account.offlineReceipts.get(0).get("payment_method"));
        assertEquals(date, account.offlineReceipts.get(0).get("date"));
        assertEquals(80000, account.wallet);
    }

    /** A file picked the way the receipt form asks for it: the chooser, then its answer. */
    private static void pickFile(Activity form, String path) {
        form.findViewById(R.id.tv_select).performClick();
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        // The result answers the same intent the click started; Gallery.uri(path) serves that
        // file, and a null path gives a file that cannot be read.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Gallery.uri(path)));
    }

    @Test
    public void aFileThatCannotBeReadIsNotReplacedByTheEarlierOne() throws IOException {
        Robolectric.buildContentProvider(Gallery.class).create("test.gallery");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OfflineWalletActivity form = open(OfflineWalletActivity.class);
        pickFile(form, File.createTempFile("receipt", ".jpg").getPath());
        // A readable file is picked first, then one that cannot be read. The error dialog must
        // show, and the receipt sent afterwards must carry no attachment, so the first file is not
        // kept.
        pickFile(form, null);
        assertEquals(form.getString(R.string.file_read_error), awaitDialog(CancelingMessageDialog.class, R.id.tv_message_dialog4_text));
        type(form, R.id.Et_mablaq_varizi, "250000");
        ((CheckBox) form.findViewById(R.id.check_confirm)).setChecked(true);
        form.findViewById(R.id.btn_submit).performClick();
        await(() -> !account.offlineReceipts.isEmpty());
        assertFalse(account.offlineReceipts.get(0).containsKey("attachment"));
    }

    @Test
    public void redeemAGiftCardOnce() {
        server.addGiftCode("PX-5000", 50000);
        // The flag is on only while the main screen and its wallet menu are built, and is reset
        // right after so other tests start with it off.
        Globals.redeemEnabled = true;
        PayPaxRedeemActivity screen = fromMain(PayPaxRedeemActivity.class, R.id.img_tomanWallet, R.id.item3);
        Globals.redeemEnabled = false;
        screen.findViewById(R.id.btn_sabt).performClick();
        // An empty code shows an ErrorDialog and makes no inquiry request.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        assertFalse(server.received().contains("paypax-giftcard-inquiry"));

        type(screen, R.id.Et_code, "PX-5000");
        screen.findViewById(R.id.btn_sabt).performClick();
        awaitDialog(GiftCardDialog.class, R.id.tv_info_dialog2_text);
        tap(R.id.btn_info_dialog2_redeem);
        awaitDialog(DismissingMessageDialog.class, R.id.tv_message_dialog3_text);
        // 50000 from the gift card on top of 80000 gives 130000, on the server and in the balance
        // text once the grouping commas and the currency suffix are stripped.
        assertEquals(130000, account.wallet);
        assertEquals("130000", text(screen, R.id.tv_balance).replace(",", "").replace(" تومان", ""));

        PayPaxRedeemActivity again = Robolectric.buildActivity(PayPaxRedeemActivity.class).setup().get();
        type(again, R.id.Et_code, "PX-5000");
        again.findViewById(R.id.btn_sabt).performClick();
        // A second screen using the same code gets a message containing the already-used text, and
        // the wallet stays at 130000.
        await(() -> awaitDialog(DismissingMessageDialog.class, R.id.tv_message_dialog3_text).contains("قبلا استفاده شده"));
        assertEquals(130000, account.wallet);
    }

    @Test
    public void shareAndCopyTheReferral() {
        server.register("b@example.com", "secret1", "بهرام", "نوری");
        // One other account names this account's refId as its referrer, so the referral count
        // shows 1.
        server.account("b@example.com").refer = account.refId();
        ReferActivity refer = fromMain(ReferActivity.class, R.id.img_refer);
        // The expected link is the server's base URL, then register?ref= and the refId.
        String link = server.baseUrl() + "register?ref=" + account.refId();
        assertEquals(link, text(refer, R.id.tv_refer_link));
        assertEquals("1", text(refer, R.id.tv_refer_count));

        refer.findViewById(R.id.tv_refer_id).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the id copies it to the clipboard and shows the copied_to_clipboard toast.
        assertEquals(account.refId(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(refer.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());
        refer.findViewById(R.id.img_telegram).performClick();
        // Telegram is not installed under Robolectric, so this button only shows a toast.
        assertEquals("Telegram not Installed", ShadowToast.getTextOfLatestToast());
        refer.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        // The share button starts a chooser, which carries the actual share intent in
        // EXTRA_INTENT. Its text starts with referDes, contains the link and ends with the refId.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith(refer.getString(R.string.referDes)) && shared.contains(link) && shared.endsWith(account.refId()));
    }

    @Test
    public void affiliateNumbersHistoryAndACheckoutRequest() {
        for (String e : new String[]{"b@example.com", "c@example.com"}) {
            server.register(e, "secret1", "", "");
            server.account(e).refer = account.refId();
        }
        // Two referred accounts, one of them identity-verified, and a commission of 30000: the
        // screen must show 2 in tv_refer_today, 1 in tv_auth_month and 30000 in tv_payable and
        // tv_settle_today.
        server.account("c@example.com").verify.put("identity", "yes");
        server.addCommission("ali@example.com", 30000);
        server.setCheckoutNote("تسویه هفتگی");
        ReferActivity refer = fromMain(ReferActivity.class, R.id.img_refer);
        refer.findViewById(R.id.btn_affiliate).performClick();
        AffiliateActivity affiliate = next(refer, AffiliateActivity.class);
        await(() -> text(affiliate, R.id.tv_payable).equals("30000"));
        assertEquals("2", text(affiliate, R.id.tv_refer_today));
        assertEquals("1", text(affiliate, R.id.tv_auth_month));
        assertEquals("30000", text(affiliate, R.id.tv_settle_today));

        affiliate.findViewById(R.id.btn_request).performClick();
        AffiliateRequestActivity request = next(affiliate, AffiliateRequestActivity.class);
        assertEquals("تسویه هفتگی", text(request, R.id.tv_des));
        ((RadioButton) request.findViewById(R.id.radio_wallet)).setChecked(true);
        type(request, R.id.et_amount, "50000");
        request.findViewById(R.id.btn_request).performClick();
        // 50000 is above the 30000 payable, so the request is refused with a
        // CancelingMessageDialog.
        assertEquals("مبلغ درخواستی بیشتر از موجودی قابل برداشت است", awaitDialog(CancelingMessageDialog.class, R.id.tv_message_dialog4_text));
        type(request, R.id.et_amount, "20000");
        request.findViewById(R.id.btn_request).performClick();
        // 20000 is accepted, with the wallet settle method chosen by the radio button.
        await(() -> awaitDialog(CancelingMessageDialog.class, R.id.tv_message_dialog4_text).equals("درخواست تسویه شما ثبت شد"));
        assertEquals("wallet", account.checkoutRequests.get(0).get("settle_method"));

        request.findViewById(R.id.back_img).performClick();
        AffiliateActivity again = next(request, AffiliateActivity.class);
        // Back on the affiliate screen, payable is 30000 - 20000 = 10000, and the history holds
        // the one 20,000 request.
        await(() -> text(again, R.id.tv_payable).equals("10000") && list(again, R.id.Recycle).getChildCount() == 1);
        assertEquals("20,000 تومان", ((TextView) list(again, R.id.Recycle).getChildAt(0).findViewById(R.id.tv_settle_amount)).getText().toString());
        // the last row shown asks for the next page (one per screen opened, plus this one)
        await(() -> server.received().stream().filter("affiliate-checkout-history"::equals).count() == 3);
    }
}
