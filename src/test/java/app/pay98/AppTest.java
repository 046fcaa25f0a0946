package app.pay98;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * Base of the tests: a fresh server stand-in on a loopback port for each test, with the app's
 * server setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    // Retrofit delivers callbacks on the main looper only on a VM that names itself Dalvik (else
    // on OkHttp's threads, where a screen's callback can't make a dialog). The host plays Android.
    static {
        System.setProperty("java.vm.name", "Dalvik");
    }

    static {
        // Retrofit delivers callbacks on Android's main looper only when it sees Dalvik.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected Server server;

    @Before
    public void startServer() {
        server = new Server();
        server.start();
        AppConstants.BASE_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (where Retrofit delivers its callbacks) until done holds, 5 s at most. */
    protected void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
