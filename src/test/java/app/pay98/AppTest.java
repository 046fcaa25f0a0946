/*
 * Abstract Robolectric base for the app's tests. Before each test it starts a new Server, points
 * AppConstants.BASE_URL at that server and installs the AndroidKeyStore host class; after each
 * test it stops the server. Network callbacks land on the main looper, so the helpers drive it:
 * await polls a condition and settle waits for in-flight OkHttp calls. open, next, text, type and
 * list build screens and read or fill their views, and Gallery answers any query with one row
 * holding the path from its Uri.
 */
package app.pay98;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.AndroidKeyStore;
import server.Server;

/**
 * Base of the tests: a fresh server stand-in on a loopback port for each test, with the app's
 * server setting pointed at it, the device's key store stand-in, and the helpers the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    // Retrofit delivers callbacks on the main looper only on a VM that names itself Dalvik (else
    // on OkHttp's threads, where a screen's callback can't make a dialog). The host plays Android.
    static {
        // A static block runs once when the class loads, so the property is in place before any
        // test creates a Retrofit client.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected Server server;

    @Before
    public void startServer() {
        server = new Server();
        server.start();
        // BASE_URL is static and set anew for each test, so each test talks only to its own
        // server's port.
        AppConstants.BASE_URL = server.baseUrl();
        AndroidKeyStore.install();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (where Retrofit delivers its callbacks) until done holds, 5 s at most. */
    protected void await(BooleanSupplier done) {
        // The deadline is wall-clock; because the condition is checked right after the first idle,
        // a condition that already holds returns without any sleep.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Idling first runs callbacks posted since the last pass, so the check sees their
            // effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // The short pause lets background network threads make progress before the looper
                // is idled again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Waits until no OkHttp call is running (a running call names its thread after its URL), so
     * each answer's callback is on the main looper, then runs the looper: the app has handled them.
     */
    protected void settle() {
        // Scans the names of all live threads; once none starts with the OkHttp call prefix, no
        // call is still running.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
        // One more idle runs the callbacks posted by the last call to finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen from started next (once it has started one), checked to be screen. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        // Peeking does not consume the started intent, so the get on the next line still finds it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** The list, laid out so that its rows are bound. */
    protected static RecyclerView list(Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        // A RecyclerView binds rows only once measured and laid out; the fixed 1000 by 4000 area
        // decides how many rows fit and get bound.
        r.measure(0, 0);
        r.layout(0, 0, 1000, 4000);
        return r;
    }

    /** The gallery's content provider: a picture's path is in its Uri. */
    public static class Gallery extends ContentProvider {
        /** The Uri of the picture at path; with no path, one the gallery gives no file path for. */
        static Uri uri(String path) {
            Uri images = Uri.parse("content://test.gallery/images");
            // With no path the bare images Uri is returned, and query then puts a null path into
            // its row.
            return path == null ? images : images.buildUpon().appendQueryParameter("path", path).build();
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // query always returns exactly one row, whatever the selection; its DATA column holds
            // the path query parameter, or null when there is none.
            c.addRow(new Object[]{uri.getQueryParameter("path")});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
