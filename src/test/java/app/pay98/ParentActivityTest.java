/*
 * Robolectric tests of ParentActivity reached through AuthorizeActivity with a registered
 * account's token, so the launcher's startup and authorize run first. Each test sets what the
 * server holds for the account, launches, and checks the screen. Covered are balance and profile
 * text, drawer rows and logout, the camera avatar upload, a first profile save, notifications
 * shown once, the tap-target walkthrough, the news web view, the chart and lists, and the update
 * download. Tests that build ParentActivity directly skip the launcher and depend on the screen's
 * own authorize.
 */
package app.pay98;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.pay98.Activity.AuthorizeActivity;
import app.pay98.Activity.IntroActivity;
import app.pay98.Activity.MyWallet_toman;
import app.pay98.Activity.NewsActivity;
import app.pay98.Activity.ParentActivity;
import app.pay98.Activity.UpgradeActivity;
import app.pay98.Dialog.InfoDialog;
import app.pay98.Dialog.MainMessageDialog;
import app.pay98.Dialog.NotificationDialogActivity;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.github.mikephil.charting.charts.LineChart;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import server.Account;

/** The main screen, reached as the program reaches it: the launcher with an accepted token. */
public class ParentActivityTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server's record for the signed-in account; tests change its fields to alter what the
     * server answers next.
     */
    private Account account;

    @Before
    public void signedIn() {
        String token = server.register("sara@example.com", "secret1", "سارا", "رضایی");
        account = server.account("sara@example.com");
        account.wallet = 1250000;
        app.getSharedPreferences("LoginData", 0).edit().putString("token", token).commit();
        // A value of no keeps the walkthrough from starting; only walkthroughEndsMarkedDone sets
        // it back to yes.
        app.getSharedPreferences("FirstOpen", 0).edit().putString("firsttimeTarget", "no").commit();
    }

    /** Starts the launcher and then the screen it opens, which must be the main screen. */
    private ParentActivity launch() {
        AuthorizeActivity launcher = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();
        // Waits on the launcher's queue of started activities, so a launch that opens another
        // screen fails at the class check below.
        await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ParentActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ParentActivity.class, next).setup().get();
    }

    private static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Returns null instead of failing when nothing was started, so assertions can compare
        // class names directly.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsBalanceAndNameFromTheAuthorizeAnswer() {
        ParentActivity main = launch();
        // The 1250000 set on the account comes back grouped by thousands as 1,250,000, followed by
        // the unit text and a trailing space.
        assertEquals("1,250,000 تومان ", text(main, R.id.txt_mount));
        assertEquals("سارا رضایی", text(main, R.id.txtname_profile));
        assertEquals("sara@example.com", text(main, R.id.tv_email_profile));
        // The main screen's own authorize refreshes what the launcher saved.
        account.wallet = 99000;
        // Built without the launcher's intent; the await shows that this screen's own request
        // fetched the new 99000 balance, shown as 99,000.
        ParentActivity again = Robolectric.buildActivity(ParentActivity.class).setup().get();
        await(() -> text(again, R.id.txt_mount).equals("99,000 تومان "));
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        ParentActivity main = launch();
        main.findViewById(R.id.level_upgrade).performClick();
        assertEquals(UpgradeActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
        // A second main screen is built because the first is finishing; its wallet icon opens a
        // choice dialog whose galery_photo button leads to MyWallet_toman.
        ParentActivity other = Robolectric.buildActivity(ParentActivity.class).setup().get();
        other.findViewById(R.id.img_tomanWallet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.galery_photo).performClick();
        assertEquals(MyWallet_toman.class.getName(), started(other));
    }

    @Test
    public void logoutEndsTheSessionAndShowsTheSignInScreens() {
        ParentActivity main = launch();
        main.findViewById(R.id.img_logOut).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout_dialog_yes).performClick();
        // Idling runs the logout work posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IntroActivity.class.getName(), started(main));
        assertNull(app.getSharedPreferences("LoginData", 0).getString("token", null));
        assertNull(AppConstants.activeSession);
        assertTrue(main.isFinishing());
    }

    @Test
    public void avatarFromTheCameraIsUploadedAndKept() throws Exception {
        ParentActivity main = launch();
        // Both permissions are granted up front, so the camera path does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the app finds a camera to start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        main.findViewById(R.id.img_Profile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_photo).performClick();
        ShadowActivity.IntentForResult shot;
        // Activities started for a result with other request codes are skipped until 1888, the
        // code whose result is delivered back below.
        do shot = shadowOf(main).getNextStartedActivityForResult(); while (shot.requestCode != 1888);
        // The camera writes the picture into the file behind EXTRA_OUTPUT.
        File[] shots = main.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // Writes a few bytes into the first file of the pictures directory; this is the file the
        // app goes on to upload.
        Files.write(shots[0].toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The result carries no data intent, so the app has to read the picture from the file it
        // named itself.
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // The avatar must be non-empty and also equal Globals.avatarUrl, which shows that the
        // upload reached the server and the answer was kept.
        await(() -> !account.avatar.isEmpty() && account.avatar.equals(Globals.avatarUrl));

        // Below N (here M) the camera's answer, again no data, is handled apart. It is handed to
        // the screen directly, as Robolectric's own delivery follows SDK_INT.
        account.avatar = "";
        main.findViewById(R.id.img_Profile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_photo).performClick();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is changed through reflection and restored in finally, so later tests see the
        // real value even if the call throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            ReflectionHelpers.callInstanceMethod(main, "onActivityResult", ClassParameter.from(int.class, 1888),
                    ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        await(() -> !account.avatar.isEmpty() && account.avatar.equals(Globals.avatarUrl));
    }

    @Test
    public void aFirstSaveWithoutPhoneOrPostalCodeKeepsTheProfile() {
        // Null phone and postal code in the server's answer must not stop the first save.
        account.phone = null;
        account.postalCode = null;
        // No earlier screen has saved the profile, so the main screen's save inserts the rows.
        ParentActivity main = Robolectric.buildActivity(ParentActivity.class).setup().get();
        await(() -> text(main, R.id.tv_email_profile).equals("sara@example.com"));
        assertEquals("سارا رضایی", text(main, R.id.txtname_profile));
    }

    @Test
    public void aNewNotificationIsShownOnce() {
        int id = server.addNotification("خبر تازه", "متن خبر", "", "", "");
        launch();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationDialogActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("خبر تازه", shown.getStringExtra("title"));
        // The id of the shown notification is kept in NotifData under ID.
        assertEquals(id, app.getSharedPreferences("NotifData", 0).getInt("ID", 0));
        // The main screen opened again asks again, and the same notification is not shown twice.
        Robolectric.buildActivity(ParentActivity.class).setup();
        await(() -> server.received().stream().filter("get-notification"::equals).count() == 2);
        settle();
        // After both get-notification answers are handled nothing more was started, so the same id
        // did not bring a second dialog.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void walkthroughEndsMarkedDone() throws Exception {
        // Overrides the no set in signedIn so that the walkthrough starts.
        app.getSharedPreferences("FirstOpen", 0).edit().putString("firsttimeTarget", "yes").commit();
        ParentActivity main = launch();
        assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_info_dialog_start).performClick();
        // TapTargetView keeps its listener in a private field; reading it by reflection lets each
        // target be clicked as a tap would.
        Field listener = TapTargetView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        int steps = 0;
        // Loops until the app stores something other than yes, with 20 steps as a cap so that a
        // stuck walkthrough still ends the loop.
        while (steps < 20 && app.getSharedPreferences("FirstOpen", 0).getString("firsttimeTarget", "").equals("yes")) {
            // Advancing the clock by one second runs delayed work, such as showing the next
            // target.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TapTargetView shown = null;
            ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
            // If several TapTargetViews are attached, the last child found is the one clicked.
            for (int i = 0; i < decor.getChildCount(); i++) {
                View child = decor.getChildAt(i);
                if (child instanceof TapTargetView) shown = (TapTargetView) child;
            }
            ((TapTargetView.Listener) listener.get(shown)).onTargetClick(shown);
            steps++;
        }
        // Seventeen clicks pass through every target before the flag changes, so changing the
        // walkthrough's length changes this number.
        assertEquals(17, steps);
        assertFalse(main.isFinishing());
    }

    @Test
    public void newsRowLoadsTheBlogOfTheServersHost() {
        ParentActivity main = launch();
        main.findViewById(R.id.img_news).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_photo).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, next).setup().get();
        String blog = server.baseUrl().replace("http://", "https://") + "blog";
        assertEquals(blog, shadowOf((WebView) news.findViewById(R.id.pay_webview)).getLastLoadedUrl());
    }

    @Test
    public void tabsShowTheChartBalancesAndServicesTheServerHolds() {
        server.addChartPoint("1403/01/01", "61000");
        server.addChartPoint("1403/01/02", "62500");
        server.addBalance("دلار", "USD", "1200", "61000", "62000", "");
        server.addService("paypal", "150000", "", "پرداخت پی‌پال", "پرداخت با حساب پی‌پال");
        ParentActivity main = launch();
        LineChart chart = main.findViewById(R.id.chart_price);
        ViewGroup balances = main.findViewById(R.id.list_wallet_balance), services = main.findViewById(R.id.list_services);
        // The chart and the two lists arrive through separate requests, so the await waits for all
        // three; one child per list matches the one balance and one service added.
        await(() -> chart.getData() != null && balances.getChildCount() == 1 && services.getChildCount() == 1);
        assertEquals(62500f, chart.getData().getDataSets().get(0).getValues().get(1).getY(), 0);
        // The balance text joins the amount and the currency code with a space: 1200 and USD
        // become 1200 USD.
        assertEquals("1200 USD", text(main, R.id.tv_balance_inventory));
        assertEquals("پرداخت پی‌پال", text(main, R.id.tv_service_title));
        // The price 150000 is shown grouped as 150,000, followed by the unit text.
        assertEquals("150,000 تومان", text(main, R.id.tv_service_price));
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedOnceStorageIsGranted() {
        String apk = server.baseUrl() + "files/pay98.apk";
        // Offers version code 131 with the APK address and a message; the test expects this to
        // count as newer than the installed build.
        server.setAppUpdate(131, apk, "نسخه تازه برنامه آماده است");
        // firstLaunch is static, so it is set before launching whatever earlier tests left in it.
        Globals.firstLaunch = true;
        ParentActivity main = launch();
        await(() -> ShadowDialog.getLatestDialog() instanceof MainMessageDialog);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("نسخه تازه برنامه آماده است", ((TextView) shown.findViewById(R.id.tv_message_dialog5_text)).getText().toString());
        shown.findViewById(R.id.btn_message_dialog5_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // 0 is PackageManager.PERMISSION_GRANTED, given for each of the two requested permissions.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        DownloadManager downloads = (DownloadManager) main.getSystemService(Activity.DOWNLOAD_SERVICE);
        // The first queued download request must point at the offered APK address.
        assertEquals(apk, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}
