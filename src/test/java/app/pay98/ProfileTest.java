/*
 * Fills the profile, financial, document, password, offline-PIN and verification screens, then
 * checks the server Account fields they change and what the screens show when reopened. signIn
 * registers a fresh account per test and stores its token. Forms load from the server
 * asynchronously, so tests wait for a loaded field before typing or clicking. Verification
 * requests move a key of account.verify to waiting and back to no. shownMessage and choose read or
 * accept dialogs, and pick drives the photo sheet and answers the gallery intent through the
 * Gallery provider, which the document tests register themselves.
 */
package app.pay98;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import app.pay98.Activity.ChangePasswordActivity;
import app.pay98.Activity.EditProfileActivity;
import app.pay98.Activity.FinancialActivity;
import app.pay98.Activity.OfflinePasswordActivity;
import app.pay98.Activity.UploadDocumentActivity;
import app.pay98.Activity.VerifyStatusActivity;
import app.pay98.Activity.VideoCallActivity;
import app.pay98.Class.MyPicker;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.FragmentDialog;
import app.pay98.Dialog.CancelingMessageDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.Account;

/** Personal and financial data, documents, password and offline PIN, as the screens send them. */
public class ProfileTest extends AppTest {

    /**
     * The application context the screens also use, so the preferences read here are the ones they
     * write.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Server-side record of the signed-in user, read to confirm what each screen sent.
     */
    private Account account;

    @Before
    public void signIn() {
        String token = server.register("sara@example.com", "secret1", "سارا", "محمدی");
        account = server.account("sara@example.com");
        context.getSharedPreferences("LoginData", 0).edit().putString("token", token).commit();
    }

    /**
     * Returns the message only while the latest dialog is a showing CancelingMessageDialog, and
     * null otherwise, so any other dialog makes the comparison fail and await keeps polling.
     */
    private static String shownMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof CancelingMessageDialog && d.isShowing() ? ((TextView) d.findViewById(R.id.tv_message_dialog4_text)).getText().toString() : null;
    }

    @Test
    public void savedProfileComesBackFromAuthorize() {
        EditProfileActivity form = open(EditProfileActivity.class);
        // Waiting for the name loaded from the server makes sure the typing below lands after the
        // form is filled.
        await(() -> text(form, R.id.Et_name).equals("سارا"));
        type(form, R.id.Et_lastname, "احمدی");
        type(form, R.id.Et_city, "تهران");
        form.findViewById(R.id.btn_sabt_edit_profile).performClick();
        // Saving is asynchronous, so the test waits on the server's city before checking the other
        // field.
        await(() -> "تهران".equals(account.city));
        assertEquals("احمدی", account.lastName);

        // A new screen reads the profile back from the server, so it shows the saved values rather
        // than the previous screen's input.
        EditProfileActivity again = open(EditProfileActivity.class);
        await(() -> text(again, R.id.Et_city).equals("تهران"));
        assertEquals("احمدی", text(again, R.id.Et_lastname));
    }

    @Test
    public void aFirstSaveWithoutPostalCodeStillFillsTheForm() {
        account.city = "تهران";
        // A null postal code from the server still fills the other fields and leaves the postal
        // field as an empty string.
        account.postalCode = null;
        EditProfileActivity form = open(EditProfileActivity.class);
        await(() -> text(form, R.id.Et_city).equals("تهران"));
        assertEquals("", text(form, R.id.Et_postal_code));
    }

    @Test
    public void emptyNameIsStopped() {
        EditProfileActivity form = open(EditProfileActivity.class);
        await(() -> text(form, R.id.Et_name).equals("سارا"));
        type(form, R.id.Et_name, "");
        form.findViewById(R.id.btn_sabt_edit_profile).performClick();
        assertEquals("لطفا فیلد های ضروری را پر کنید.", shownMessage());
        // The check happens before any request, so the server never sees update-profile.
        assertFalse(server.received().contains("update-profile"));
    }

    @Test
    public void phoneVerificationIsRequestedThenCancelled() {
        // The phone is set on the server so the form shows it and the verify link has a number to
        // send.
        account.phone = "02188776655";
        EditProfileActivity form = open(EditProfileActivity.class);
        await(() -> text(form, R.id.Et_phone).equals("02188776655"));
        form.findViewById(R.id.Tv_PhoneVerify).performClick();
        // The request sets the phone key to waiting; a reopened form then shows the cancel label
        // and locks the field until it is cancelled.
        await(() -> "waiting".equals(account.verify.get("phone")));

        EditProfileActivity waiting = open(EditProfileActivity.class);
        await(() -> text(waiting, R.id.Tv_PhoneVerify).equals("لغو درخواست"));
        assertFalse(waiting.findViewById(R.id.Et_phone).isEnabled());
        waiting.findViewById(R.id.Tv_PhoneVerify).performClick();
        // Cancelling sets the key to no.
        await(() -> "no".equals(account.verify.get("phone")));
    }

    @Test
    public void mobileVerificationIsRequestedThenCancelled() {
        EditProfileActivity form = open(EditProfileActivity.class);
        await(() -> text(form, R.id.Et_name).equals("سارا"));
        type(form, R.id.Et_mobile, "09121234567");
        form.findViewById(R.id.Tv_MobileVerify).performClick();
        await(() -> "waiting".equals(account.verify.get("mobile")));

        EditProfileActivity waiting = open(EditProfileActivity.class);
        await(() -> text(waiting, R.id.Tv_MobileVerify).equals("لغو درخواست"));
        assertFalse(waiting.findViewById(R.id.Et_mobile).isEnabled());
        waiting.findViewById(R.id.Tv_MobileVerify).performClick();
        await(() -> "no".equals(account.verify.get("mobile")));

        // Counting authorize requests before reopening, then waiting for a new one, shows that the
        // reopened form's own load has arrived, because its label may already read the same before
        // loading.
        long asked = server.received().stream().filter("authorize"::equals).count();
        EditProfileActivity again = open(EditProfileActivity.class);
        await(() -> server.received().stream().filter("authorize"::equals).count() > asked);
        // settle lets the screen finish applying that answer before the label and enabled state
        // are read.
        settle();
        assertEquals("درخواست تایید", text(again, R.id.Tv_MobileVerify));
        assertTrue(again.findViewById(R.id.Et_mobile).isEnabled());
    }

    @Test
    public void financialDataIsSavedThenItsVerificationRequested() {
        account.bankName = "ملی";
        FinancialActivity form = open(FinancialActivity.class);
        await(() -> text(form, R.id.Et_BankName).equals("ملی"));
        // The verify button stays disabled until the financial data has been saved.
        assertFalse(form.findViewById(R.id.btn_verify_bank_data).isEnabled());
        type(form, R.id.Et_BankName, "ملت");
        type(form, R.id.Et_CardNumber, "6104337812345678");
        form.findViewById(R.id.btn_sabt_bank_data).performClick();
        // The save is asynchronous; the verify button becoming enabled marks its completion, after
        // which both server fields hold the typed values.
        await(() -> form.findViewById(R.id.btn_verify_bank_data).isEnabled());
        assertEquals("ملت", account.bankName);
        assertEquals("6104337812345678", account.cardNo);

        form.findViewById(R.id.btn_verify_bank_data).performClick();
        // Requesting verification relabels the button as a cancel, sets the financial key to
        // waiting and locks the card field.
        await(() -> text(form, R.id.btn_verify_bank_data).equals("لغو درخواست تایید"));
        assertEquals("waiting", account.verify.get("financial"));
        assertFalse(form.findViewById(R.id.Et_CardNumber).isEnabled());
    }

    @Test
    public void bankIsChosenFromTheServersList() {
        // The bank sheet lists the server's banks in the order added, so picker index 1 is the
        // second one.
        server.addBank("ملی");
        server.addBank("ملت");
        account.bankName = "سپه";
        FinancialActivity form = open(FinancialActivity.class);
        await(() -> text(form, R.id.Et_BankName).equals("سپه"));
        form.findViewById(R.id.Et_BankName).performClick();
        // The sheet's picker appears only once the bank list has come back, hence the wait before
        // using it.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.picker) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((MyPicker) sheet.findViewById(R.id.picker)).setValue(1);
        sheet.findViewById(R.id.btn_confirm).performClick();
        assertEquals("ملت", text(form, R.id.Et_BankName));
        // Confirming copies the picked name into the field and closes the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void cardExampleIsShownFromTheServer() {
        String card = server.baseUrl() + "files/card.jpg";
        // The three example addresses are given in this order, with the card example last.
        server.setDocumentExamples(server.baseUrl() + "files/letter1.jpg", server.baseUrl() + "files/letter2.jpg", card);
        UploadDocumentActivity screen = open(UploadDocumentActivity.class);
        // Waiting for the status text shows the screen has loaded the server's data, including the
        // example addresses.
        await(() -> text(screen, R.id.tv_waiting_national_card).equals(context.getString(R.string.not_verify)));
        screen.findViewById(R.id.img_example_card).performClick();
        // The example dialog is a fragment added asynchronously, so it is looked up by its tag
        // after waiting.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("document example") != null);
        FragmentDialog example = (FragmentDialog) screen.getSupportFragmentManager().findFragmentByTag("document example");
        TextView message = example.getView().findViewById(R.id.tv_fragment_dialog_message);
        assertEquals(context.getString(R.string.document_example_card), message.getText().toString());
        // Glide fetches the example picture from the address the server gave.
        await(() -> server.received().contains("files/card.jpg"));
    }

    /** Picks a picture from the gallery; with no name, one whose file path the gallery doesn't give. */
    private void pick(UploadDocumentActivity screen, int button, String name) throws Exception {
        // path stays null when no name is given, so Gallery.uri gets no file path and the screen
        // receives a picture it cannot read from a file.
        String path = null;
        if (name != null) {
            // The name only makes the temporary file's prefix distinct per document.
            File picture = File.createTempFile("doc-" + name, ".jpg");
            Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
            path = picture.getPath();
        }
        screen.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.galery_photo).performClick();
        Intent pickIntent = shadowOf(screen).getNextStartedActivity();
        // The gallery row starts a plain ACTION_PICK intent, which is answered with RESULT_OK and
        // the file's URI.
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        shadowOf(screen).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Gallery.uri(path)));
    }

    @Test
    public void twoDocumentsSentAreWaiting() throws Exception {
        // This class's signIn does not register the provider, so each document test does it before
        // picking.
        Robolectric.buildContentProvider(Gallery.class).create("test.gallery");
        UploadDocumentActivity screen = open(UploadDocumentActivity.class);
        await(() -> text(screen, R.id.tv_waiting_national_card).equals(context.getString(R.string.not_verify)));
        pick(screen, R.id.btn_national_card, "id");
        pick(screen, R.id.btn_letter, "letter");
        screen.findViewById(R.id.btn_sabt_send_document).performClick();
        // Sending is asynchronous; the letter's label turning to waiting marks completion, and the
        // national card's follows, while the untouched bank card stays unverified.
        await(() -> text(screen, R.id.tv_waiting_letter).equals(context.getString(R.string.waiting)));
        assertEquals(context.getString(R.string.waiting), text(screen, R.id.tv_waiting_national_card));
        assertEquals(context.getString(R.string.not_verify), text(screen, R.id.tv_waiting_bank_card));
        // The server holds exactly the two sent documents under their keys, and the id card's
        // verify key is waiting.
        assertEquals("[id_card, letter]", account.documents.keySet().toString());
        assertEquals("waiting", account.verify.get("id_card"));
    }

    @Test
    public void aPictureWithoutAFilePathIsNotTakenForTheDocument() throws Exception {
        Robolectric.buildContentProvider(Gallery.class).create("test.gallery");
        UploadDocumentActivity screen = open(UploadDocumentActivity.class);
        await(() -> text(screen, R.id.tv_waiting_national_card).equals(context.getString(R.string.not_verify)));
        pick(screen, R.id.btn_national_card, null);
        // Without a file path the picture is refused with a message, and the cancel icon for the
        // id card stays invisible because nothing was taken.
        assertEquals("تصویر انتخاب شده قابل استفاده نیست، لطفا تصویر دیگری انتخاب کنید.", shownMessage());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.img_IdCard_cancel).getVisibility());
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldOne() {
        ChangePasswordActivity screen = open(ChangePasswordActivity.class);
        type(screen, R.id.Et_past_password, "wrong");
        type(screen, R.id.Et_new_pass, "secret2");
        type(screen, R.id.Et_new_pass_repeat, "secret2");
        screen.findViewById(R.id.btn_sabt_password).performClick();
        // A wrong old password is refused by the server with the shown message, and the stored
        // password stays as registered.
        await(() -> "رمز عبور فعلی اشتباه است".equals(shownMessage()));
        assertEquals("secret1", account.password);

        // Only the old password is retyped; the new fields keep their values from the first
        // attempt.
        type(screen, R.id.Et_past_password, "secret1");
        screen.findViewById(R.id.btn_sabt_password).performClick();
        await(() -> "secret2".equals(account.password));
    }

    @Test
    public void offlinePinIsSetAndAMismatchRefused() {
        ChangePasswordActivity password = open(ChangePasswordActivity.class);
        // The offline-PIN switch is turned on first, then the change link starts
        // OfflinePasswordActivity, built here from that intent.
        password.findViewById(R.id.offlinePin_switch).performClick();
        password.findViewById(R.id.tv_change_Off_pin).performClick();
        Intent next = shadowOf(password).getNextStartedActivity();
        OfflinePasswordActivity pin = Robolectric.buildActivity(OfflinePasswordActivity.class, next).setup().get();

        type(pin, R.id.Et_new_pin, "1234");
        type(pin, R.id.Et_new_pin_repeat, "4321");
        pin.findViewById(R.id.btn_sabt_offPass).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        // After a mismatch the offlinePin flag is never written: -1 is only the default for a
        // missing key.
        assertEquals(-1, context.getSharedPreferences("Setting", 0).getInt("offlinePin", -1));

        type(pin, R.id.Et_new_pin_repeat, "1234");
        pin.findViewById(R.id.btn_sabt_offPass).performClick();
        // The default given here equals the typed PIN, so a missing key fails as well as a plain
        // stored one.
        assertNotEquals("1234", context.getSharedPreferences("PinSetting", 0).getString("Pin", "1234"));
        assertEquals(1, context.getSharedPreferences("Setting", 0).getInt("offlinePin", 0));
        // A saved PIN sets offlinePin to 1 and goes back to ChangePasswordActivity.
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fingerprintChoiceIsKeptWithThePin() {
        OfflinePasswordActivity pin = open(OfflinePasswordActivity.class);
        // The fingerprint switch is turned on before saving; the choice is stored as 1 only
        // together with a PIN that passes.
        pin.findViewById(R.id.fingrprnt_switch).performClick();
        type(pin, R.id.Et_new_pin, "1234");
        type(pin, R.id.Et_new_pin_repeat, "1234");
        pin.findViewById(R.id.btn_sabt_offPass).performClick();
        assertEquals(1, context.getSharedPreferences("Setting", 0).getInt("fingerPrint", 0));
        // A fresh screen shows the switch checked, so it reads the choice back from Setting.
        assertTrue(((SwitchCompat) open(OfflinePasswordActivity.class).findViewById(R.id.fingrprnt_switch)).isChecked());
    }

    @Test
    public void verifyStatusRowsShowEachStatusAndOpenTheirScreen() {
        // Pairs of verify key and server status; the views below list the same keys in the same
        // order.
        String[][] rows = {{"mobile", "yes"}, {"phone", "waiting"}, {"financial", "rejected"}, {"id_card", "no"},
                {"letter", "yes"}, {"payment_card", "waiting"}, {"interview", "rejected"}};
        for (String[] r : rows) account.verify.put(r[0], r[1]);
        VerifyStatusActivity screen = open(VerifyStatusActivity.class);
        // The video row is the last one filled, so its text marks that all rows have loaded.
        await(() -> text(screen, R.id.tv_video_status).equals(context.getString(R.string.rejected)));
        int[] views = {R.id.tv_mobile_status, R.id.tv_phone_status, R.id.tv_financial_status, R.id.tv_idCard_status,
                R.id.tv_request_status, R.id.tv_bankCard_status, R.id.tv_video_status};
        // Expected labels per status: yes shows verify, waiting shows waiting, rejected shows
        // rejected, and no shows not_verify.
        int[] shown = {R.string.verify, R.string.waiting, R.string.rejected, R.string.not_verify, R.string.verify, R.string.waiting, R.string.rejected};
        // Each assertion is labelled with its verify key, so a failure names the row.
        for (int i = 0; i < views.length; i++) assertEquals(rows[i][0], context.getString(shown[i]), text(screen, views[i]));
        screen.findViewById(R.id.card_video).performClick();
        // The video row starts VideoCallActivity and finishes the status screen.
        assertEquals(VideoCallActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * Presses the positive button and then runs the main looper, so the dialog's callback has
     * filled the field before the next step.
     */
    private static void choose(AlertDialog picker) {
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoInterviewIsRequestedThenCancelled() {
        UploadDocumentActivity documents = open(UploadDocumentActivity.class);
        await(() -> text(documents, R.id.tv_waiting_national_card).equals(context.getString(R.string.not_verify)));
        documents.findViewById(R.id.btn_video_call).performClick();
        VideoCallActivity video = Robolectric.buildActivity(VideoCallActivity.class, shadowOf(documents).getNextStartedActivity()).setup().get();
        await(() -> !text(video, R.id.tv_message).isEmpty());
        video.findViewById(R.id.Et_date).performClick();
        // The date dialog is accepted with its preset date; the server later gets it as four, two
        // and two digits separated by slashes.
        choose(ShadowAlertDialog.getLatestAlertDialog());
        video.findViewById(R.id.Et_time).performClick();
        ((TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog()).updateTime(10, 30);
        choose(ShadowAlertDialog.getLatestAlertDialog());
        type(video, R.id.Et_whatsapp_number, "09121234567");
        video.findViewById(R.id.btn_video_request).performClick();
        // The request is asynchronous; the button turning to the cancel label marks it done, with
        // the interview key at waiting.
        await(() -> text(video, R.id.btn_video_request).equals(context.getString(R.string.cancel_request)));
        assertEquals("waiting", account.verify.get("interview"));
        assertEquals("10:30", account.interview.get("time"));
        assertTrue(account.interview.get("date").matches("\\d{4}/\\d{2}/\\d{2}"));
        assertEquals("منتظر بررسی", text(video, R.id.tv_video_status));

        // Clicking the same button again cancels the request, turning the label back and the
        // interview key to no.
        video.findViewById(R.id.btn_video_request).performClick();
        await(() -> text(video, R.id.btn_video_request).equals(context.getString(R.string.send_request)));
        assertEquals("no", account.verify.get("interview"));
    }
}
