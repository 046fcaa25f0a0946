/*
 * Robolectric tests walk the sign-in screens against a local test server, then read the outcome
 * from three places: the requests the server recorded, the token in the LoginData preferences and
 * rows of the app's Config SQLite database. Every test starts from device(), which grants
 * READ_PHONE_STATE and gives the telephony shadow a device id, so screens that read it find a
 * value unless a test revokes the permission. Most flows begin at intro(), which waits for the
 * startup request before returning. next() then taps a button and hands back the screen it
 * launched, and fill() and register() build on that chain.
 */
package app.pay98;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.pay98.Activity.AuthorizeActivity;
import app.pay98.Activity.ForgotActivity;
import app.pay98.Activity.IntroActivity;
import app.pay98.Activity.Login;
import app.pay98.Activity.RegisterActivity;
import app.pay98.Dialog.CancelingMessageDialog;

/** The sign-in screens: intro, register, login, forgot. */
public class SignInTest extends AppTest {

    private Application app;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The permission is granted before the id is set; tests that need the no-permission path
        // deny it again. The id set here is the value registerTwoAccountsSavesEach expects to find
        // on the server account.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
    }

    @Test
    public void launcherWithoutTokenOpensIntroWithServedPages() {
        // Two pages are served, the first with a link and the second without one; the pager and
        // the indicator must both end up with one entry per page.
        server.addIntroPage("", "https://example.com/one", "صفحه اول");
        server.addIntroPage("", "", "صفحه دوم");
        AuthorizeActivity launcher = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();
        IntroActivity intro = next(launcher, IntroActivity.class);
        ViewPager pager = intro.findViewById(R.id.intro_viewpager);
        // The pages load asynchronously, so the count checks wait until the first page's text is
        // bound; shows() searches every child of the pager, so any page holding the text matches.
        await(() -> shows(pager, R.id.tv_notice, "صفحه اول"));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) intro.findViewById(R.id.indicator_intro)).getChildCount());
    }

    @Test
    public void introOfflineShowsSnackbarAndKeepsButtons() {
        // A null active network makes the screen treat the device as offline; the test then
        // expects no request at all, not even startup.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        await(() -> snackbar(intro, "لطفا اتصال اینترنت خود را چک کنید!"));
        assertTrue(server.received().isEmpty());
        intro.findViewById(R.id.btn_login_intro).performClick();
        // The login button still works offline: its click starts Login, checked through the next
        // intent the shadow recorded.
        assertEquals(Login.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerTwoAccountsSavesEach() {
        register("علی", "رضایی", "ali@example.com", "secret1", "secret1");
        // The server stores the device id sent with the registration.
        assertEquals("356938035643809", server.account("ali@example.com").imei);
        assertEquals("ali@example.com", query("SELECT email FROM Tbl_Contact WHERE Id=1"));
        // Marks the first user as fully verified in the local table, so the checks after the
        // second registration can show that these flags are reset rather than kept.
        app.openOrCreateDatabase("Config", Context.MODE_PRIVATE, null).execSQL("UPDATE Tbl_VerifyStatus SET id_card='yes',letter='yes',payment_card='yes' WHERE Id=1");

        register("مریم", "احمدی", "maryam@example.com", "secret2", "secret2");
        assertEquals("مریم", server.account("maryam@example.com").firstName);
        assertEquals("علی", server.account("ali@example.com").firstName);
        // Row 1 of Tbl_Contact now holds the second account: the local tables keep one row for the
        // signed-in user, while the server keeps both accounts.
        assertEquals("maryam@example.com", query("SELECT email FROM Tbl_Contact WHERE Id=1"));
        // The three flags are joined into one string so a single query checks them all; each must
        // be back to 'no'.
        assertEquals("no/no/no", query("SELECT id_card||'/'||letter||'/'||payment_card FROM Tbl_VerifyStatus WHERE Id=1"));
    }

    @Test
    public void registerAfterPermissionGrantStillChecksPasswords() {
        // With the permission denied, the first Register click cannot read the device id; the two
        // passwords typed, "one" and "two", differ.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        RegisterActivity reg = fill(next(intro(), R.id.btn_register_intro, RegisterActivity.class), "علی", "رضایی", "ali@example.com", "one", "two");
        reg.findViewById(R.id.btn_Register).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Robolectric does not show the system permission prompt, so the test grants the
        // permission and delivers the result itself; grant result 0 is
        // PackageManager.PERMISSION_GRANTED.
        reg.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        assertTrue(ShadowDialog.getLatestDialog() instanceof CancelingMessageDialog);
        // The mismatch is still caught after the grant: a CancelingMessageDialog shows, the
        // password field is cleared and no token request goes out.
        assertEquals("", text(reg, R.id.txt_pass));
        assertFalse(server.received().contains("request-token"));
    }

    @Test
    public void loginWithWrongThenRightPassword() {
        server.register("sara@example.com", "pass123", "سارا", "کریمی");
        Login login = next(intro(), R.id.btn_login_intro, Login.class);
        type(login, R.id.txt_Email_login, "sara@example.com");
        type(login, R.id.txt_Pass_login, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        await(() -> snackbar(login, "نام کاربری یا رمز عبور اشتباه است"));
        // token() returns the string "null" when no token is stored, so this checks that the
        // failed attempt saved none.
        assertEquals("null", token());

        type(login, R.id.txt_Pass_login, "pass123");
        login.findViewById(R.id.btn_login).performClick();
        // The second attempt counts as done once a token appears; the same token and the profile's
        // first name must then be in Tbl_Global row 1.
        await(() -> !"null".equals(token()));
        assertEquals(token(), query("SELECT token FROM Tbl_Global WHERE Id=1"));
        assertEquals("سارا", query("SELECT first_name FROM Tbl_Global WHERE Id=1"));
    }

    @Test
    public void emptyFieldIsStoppedBeforeSending() {
        Login login = next(intro(), R.id.btn_login_intro, Login.class);
        // The request count is taken after the intro has sent its startup request, so only the
        // empty-field clicks below could change it.
        int sent = server.received().size();
        type(login, R.id.txt_Email_login, "sara@example.com");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CancelingMessageDialog);

        // A fresh RegisterActivity with only the first name empty and matching passwords, so the
        // empty-field rule is the one that must stop it.
        RegisterActivity reg = fill(Robolectric.buildActivity(RegisterActivity.class).setup().get(), "", "رضایی", "ali@example.com", "one", "one");
        reg.findViewById(R.id.btn_Register).performClick();
        assertEquals("لطفا همه فیلد ها را پر کنید.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog4_text)).getText().toString());
        // Pending background work runs before the count is compared, so a request sent late would
        // still be counted.
        settle();
        assertEquals(sent, server.received().size());
    }

    @Test
    public void forgotPasswordForUnknownAndKnownAccount() {
        // The known account has its mobile set directly on the server; the unknown case below uses
        // another number and email.
        server.register("reza@example.com", "old-pass", "رضا", "");
        server.account("reza@example.com").mobile = "09120000000";
        ForgotActivity unknown = forgotByPhone("09129999999", "nobody@example.com");
        await(() -> snackbar(unknown, "کاربری با این مشخصات یافت نشد"));
        // When no account matches, the phone form stays visible for another try.
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.card_forgot_pass_phone).getVisibility());

        ForgotActivity known = forgotByPhone("09120000000", "reza@example.com");
        await(() -> snackbar(known, "رمز عبور جدید به شماره همراه شما پیامک گردید"));
        assertEquals(View.VISIBLE, known.findViewById(R.id.card_container).getVisibility());
        // On success the phone card is hidden, the main container shown, the phone field cleared
        // and the server password changed from its old value.
        assertEquals(View.GONE, known.findViewById(R.id.card_forgot_pass_phone).getVisibility());
        assertEquals("", text(known, R.id.Et_phone_pass_phone));
        assertNotEquals("old-pass", server.account("reza@example.com").password);
    }

    @Test
    public void forgotPasswordSentOncePhonePermissionIsGranted() {
        server.register("reza@example.com", "old-pass", "رضا", "");
        server.account("reza@example.com").mobile = "09120000000";
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ForgotActivity f = forgotByPhone("09120000000", "reza@example.com");
        // Without the permission the send click reaches the server with nothing.
        assertTrue(server.received().isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        f.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        await(() -> snackbar(f, "رمز عبور جدید به شماره همراه شما پیامک گردید"));
        // After the grant exactly one request, forgot-password, is recorded, so the callback sends
        // it once.
        assertEquals(Arrays.asList("forgot-password"), server.received());
    }

    @Test
    public void firstLoginKeepsEveryTableWhenTheProfileHasNoPhone() {
        server.register("sara@example.com", "pass123", "سارا", "کریمی");
        // A null phone in the server profile; the first login must still fill Tbl_Contact and
        // Tbl_VerifyStatus.
        server.account("sara@example.com").phone = null;
        Login login = next(intro(), R.id.btn_login_intro, Login.class);
        type(login, R.id.txt_Email_login, "sara@example.com");
        type(login, R.id.txt_Pass_login, "pass123");
        login.findViewById(R.id.btn_login).performClick();
        await(() -> !"null".equals(token()));
        assertEquals("sara@example.com", query("SELECT email FROM Tbl_Contact WHERE Id=1"));
        assertEquals("no", query("SELECT payment_card FROM Tbl_VerifyStatus WHERE Id=1"));
    }

    // ------------------------------------------------------------------ helpers

    /** The intro, which also makes the local database's tables. */
    private IntroActivity intro() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // register() and the login tests query Tbl_Global soon after, so the intro is returned
        // only once its startup request has reached the server.
        await(() -> server.received().contains("startup"));
        return intro;
    }

    private void register(String first, String last, String email, String pass, String repeat) {
        RegisterActivity reg = fill(next(intro(), R.id.btn_register_intro, RegisterActivity.class), first, last, email, pass, repeat);
        reg.findViewById(R.id.btn_Register).performClick();
        // Registration counts as finished once Tbl_Global row 1 holds the given first name; its
        // token must then match the one in LoginData.
        await(() -> first.equals(query("SELECT first_name FROM Tbl_Global WHERE Id=1")));
        assertEquals(token(), query("SELECT token FROM Tbl_Global WHERE Id=1"));
    }

    /** Types name, last name, email, password and its repeat. */
    private RegisterActivity fill(RegisterActivity reg, String... values) {
        // values are typed in this order; fewer than five throws ArrayIndexOutOfBoundsException
        // and extra ones are ignored.
        int[] ids = {R.id.txt_name, R.id.txt_lastname, R.id.txt_email, R.id.txt_pass, R.id.txt_repeat_pass};
        for (int i = 0; i < ids.length; i++) type(reg, ids[i], values[i]);
        return reg;
    }

    private ForgotActivity forgotByPhone(String mobile, String username) {
        ForgotActivity f = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        f.findViewById(R.id.btn_forgot_pass).performClick();
        f.findViewById(R.id.btn_byPhone).performClick();
        type(f, R.id.Et_phone_pass_phone, mobile);
        type(f, R.id.Et_phone_pass_username, username);
        f.findViewById(R.id.btn_send_pass_phone).performClick();
        return f;
    }

    /** Taps the view and starts the screen it opens. */
    private <T extends Activity> T next(Activity from, int button, Class<T> type) {
        from.findViewById(button).performClick();
        return next(from, type);
    }

    /** Whether a snackbar on the screen shows text. */
    private static boolean snackbar(Activity a, String text) {
        // Searches from the window's decor view because the snackbar is added to the activity's
        // view tree, not to a layout the test holds; the id is the support design library's
        // snackbar text view.
        return shows(a.getWindow().getDecorView(), android.support.design.R.id.snackbar_text, text);
    }

    /** Whether a TextView of this id under v shows text. */
    private static boolean shows(View v, int id, String text) {
        // Depth-first search. A view with the id is cast to TextView, so the id must name a
        // TextView. A match with other text does not stop the search, so repeated ids, such as one
        // per pager page, are all tried.
        if (v.getId() == id && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), id, text)) return true;
            }
        }
        return false;
    }

    private String token() {
        // The default is the string "null", which stands for no stored token.
        return app.getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("token", "null");
    }

    /** The first column of the first row of sql on the local database, or null. */
    private String query(String sql) {
        SQLiteDatabase db = app.openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);
        // try-with-resources closes the cursor before the finally block closes the database, and
        // an empty result gives null instead of throwing.
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }
}
