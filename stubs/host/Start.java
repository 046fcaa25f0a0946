// Start command: the host's part of running Pay98 (Android, played by Robolectric). Run with
//   mvn -q test -Dtest=host.Start -Dsurefire.failIfNoSpecifiedTests=false
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.pay98.Activity.AuthorizeActivity;
import app.pay98.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * Starts the server stand-in with a startup message in it, launches the app's launcher activity,
 * answers its requests, starts each screen the app asks for as Android would, and prints what
 * each screen shows once its requests are answered.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    // Android's VM name: Retrofit then hands its callbacks to the main looper, as on a device,
    // instead of running them on OkHttp's threads. Set before Retrofit is first loaded.
    static {
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void run() throws Exception {
        Server server = new Server();
        server.start();
        AppConstants.BASE_URL = server.baseUrl();
        AndroidKeyStore.install();
        server.addIntroPage("", server.baseUrl(), "به پی ۹۸ خوش آمدید؛ کیف پول و پرداخت در یک برنامه.");
        try {
            Activity screen = Robolectric.buildActivity(AuthorizeActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            for (int hops = 0; screen != null && hops < 5; hops++) {
                settle(server);
                print(screen, server);
                Intent next = shadowOf(screen).getNextStartedActivity();
                screen = next == null ? null
                        : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper until no request has reached the stand-in for half a second. */
    private static void settle(Server server) throws InterruptedException {
        int seen = -1, quiet = 0;
        while (quiet < 10) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = server.received().size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
            Thread.sleep(50);
        }
    }

    private static void print(Activity screen, Server server) {
        System.out.println("== " + screen.getClass().getSimpleName() + "  (requests answered: " + server.received() + ")");
        show(screen.getWindow().getDecorView(), "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  [dialog " + dialog.getClass().getSimpleName() + "]");
                show(dialog.getWindow().getDecorView(), "    ");
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private static void show(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.getId() > 0x7f000000) {
            System.out.println(indent + "[image " + view.getResources().getResourceEntryName(view.getId()) + ": "
                    + ((ImageView) view).getDrawable().getClass().getSimpleName() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) show(group.getChildAt(i), indent);
        }
    }
}
