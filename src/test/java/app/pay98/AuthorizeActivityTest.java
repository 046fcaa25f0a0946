/*
 * Robolectric tests that start AuthorizeActivity through the launcher intent and follow where it
 * leads. With a token in the LoginData preferences, the app sends get-host, startup and authorize
 * in that order, stores the profile into the Config tables and LoginData, and opens
 * ParentActivity. An unknown token leads to IntroActivity and nothing is stored. Other tests cover
 * a dead host, the fallback to hosts kept in Tbl_HostNames, and the offline dialog whose OK button
 * tries again.
 */
package app.pay98;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import app.pay98.Activity.AuthorizeActivity;
import app.pay98.Activity.IntroActivity;
import app.pay98.Activity.ParentActivity;
import app.pay98.Dialog.CancelingMessageDialog;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Account;

/** The launcher: host, startup and authorize; the saved token's profile kept in Config and LoginData. */
public class AuthorizeActivityTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the app as the launcher does, with token saved (none when null). */
    private AuthorizeActivity launch(String token) {
        // Static globals survive between tests, so they are cleared before each launch and later
        // assertions on them reflect only this launch.
        AppConstants.activeSession = null;
        Globals.redeemEnabled = false;
        // commit, unlike apply, writes synchronously, so the token is saved before the activity is
        // built.
        if (token != null) app.getSharedPreferences("LoginData", 0).edit().putString("token", token).commit();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving the MAIN/LAUNCHER intent confirms that the manifest names AuthorizeActivity as
        // the launcher before the activity is started with that intent.
        assertEquals(AuthorizeActivity.class.getName(), app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        return Robolectric.buildActivity(AuthorizeActivity.class, main).setup().get();
    }

    private String next(AuthorizeActivity launcher) {
        // Waiting for isFinishing before reading the started activity relies on the launcher
        // finishing once it has moved on.
        await(launcher::isFinishing);
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    private String one(String sql) {
        try (Cursor c = app.openOrCreateDatabase("Config", 0, null).rawQuery(sql, null)) {
            // Returns the first column of the first row, or null when there is no row or the value
            // itself is null.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void knownTokenProfileLandsInConfigAndLoginData() {
        String token = server.register("sara@example.com", "secret", "سارا", "احمدی");
        Account sara = server.account("sara@example.com");
        sara.mobile = "09121234567";
        sara.bankName = "ملت";
        sara.discountLevelNum = "3";
        sara.verify.put("financial", "yes");
        sara.reviewAlertId = "rate";
        sara.reviewAlertMessage = "به ما امتیاز دهید";
        // The startup answers are set before the launch, so this launch carries them into Globals
        // and AppConstants.
        server.setStartup("redeem", true);
        server.setStartup("paypax_description", "<b>PayPax</b>");
        assertEquals(ParentActivity.class.getName(), next(launch(token)));
        // Comparing the exact list also proves that no other request was sent.
        assertEquals(Arrays.asList("get-host", "startup", "authorize"), server.received());
        assertEquals("سارا", one("SELECT first_name FROM Tbl_Global WHERE Id=1"));
        assertEquals("09121234567", one("SELECT mobile FROM Tbl_Contact WHERE Id=1"));
        assertEquals("ملت", one("SELECT bank_name FROM Tbl_FinancialInfo WHERE Id=1"));
        assertEquals("yes", one("SELECT financial FROM Tbl_VerifyStatus WHERE Id=1"));
        // The answering server's address ends up in Tbl_HostNames, the stored list that later
        // launches can fall back to.
        assertEquals(server.baseUrl(), one("SELECT host_name FROM Tbl_HostNames"));
        SharedPreferences login = app.getSharedPreferences("LoginData", 0);
        assertEquals("3", login.getString("level", null));
        assertEquals(sara.refId(), login.getString("ref_id", null));
        assertEquals("به ما امتیاز دهید", Globals.reviewAlert.getMessage());
        assertTrue(Globals.redeemEnabled);
        assertEquals("<b>PayPax</b>", AppConstants.PAYPAX_DESCRIPTION);
    }

    @Test
    public void unknownTokenIsRefusedAndNothingSaved() {
        assertEquals(IntroActivity.class.getName(), next(launch("no-such-token")));
        assertNull(one("SELECT token FROM Tbl_Global WHERE Id=1"));
        assertNull(AppConstants.activeSession);
        // No dialog at all: a refused token goes straight to the intro screen.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstHostDownTheNextIsUsed() {
        String token = server.register("reza@example.com", "secret", "رضا", "کریمی");
        // A loopback address on port 1 that nothing listens on; currentHost ending at baseUrl
        // shows that the working host was chosen over it.
        server.addHost("http://127.0.0.1:1/");
        assertEquals(ParentActivity.class.getName(), next(launch(token)));
        assertEquals(server.baseUrl(), AppConstants.currentHost);
        assertEquals("رضا", one("SELECT first_name FROM Tbl_Global WHERE Id=1"));
    }

    @Test
    public void withoutAHostListTheStoredHostsAreTried() {
        String token = server.register("reza@example.com", "secret", "رضا", "کریمی");
        assertEquals(ParentActivity.class.getName(), next(launch(token)));
        // Now the configured base URL is dead and no current host is known, so the server can only
        // be reached through the hosts stored by the first launch. A startup request arriving
        // proves that this list was used.
        AppConstants.BASE_URL = "http://127.0.0.1:1/";
        AppConstants.currentHost = null;
        // Counting earlier requests lets the check look only at what the second launch sent.
        int sent = server.received().size();
        launch(token);
        await(() -> server.received().size() > sent);
        assertEquals("startup", server.received().get(sent));
        assertEquals(server.baseUrl(), AppConstants.currentHost);
    }

    @Test
    public void offlineShowsTheMessageAndOkTriesAgain() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is how ConnectivityManager reports no connection; the real value
        // is kept so it can be restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        AuthorizeActivity launcher = launch(null);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof CancelingMessageDialog && shown.isShowing());
        assertEquals("لطفا اتصال اینترنت خود را بررسی نمایید!", ((TextView) shown.findViewById(R.id.tv_message_dialog4_text)).getText().toString());
        assertTrue(server.received().isEmpty());
        shadowOf(cm).setActiveNetworkInfo(online);
        // The network is restored before OK is clicked, so the retry can reach the server.
        shown.findViewById(R.id.btn_message_dialog4_ok).performClick();
        await(() -> server.received().contains("get-host"));
        // Its startup and authorize are answered here, not in the next test.
        await(launcher::isFinishing);
    }
}
