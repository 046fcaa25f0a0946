/*
 * Tests the PIN entry screens and the offline-PIN setup screen: it clicks the keypad views and
 * reads the result from started intents, dialogs and the PinSetting preferences. savePin stores a
 * plain PIN of 2580 before each test, so the login tests start from an unhashed value; the setup
 * test replaces it with the screen's own stored form. A correct PIN starts ParentActivity and
 * finishes the screen, while a wrong or empty one shows a dialog and starts nothing. One test
 * enters through the AuthorizeActivity launcher with shadowed fingerprint hardware and keyguard.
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
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import app.pay98.Activity.AuthorizeActivity;
import app.pay98.Activity.EnterPin;
import app.pay98.Activity.EnterPinWithOutFinger;
import app.pay98.Activity.OfflinePasswordActivity;
import app.pay98.Activity.ParentActivity;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.CancelingMessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/** The PIN screens: the keypad, the PIN checked against PinSetting/Pin. */
public class PinTest extends AppTest {

    /** A PIN kept in plain, as it was saved before PINs were hashed. */
    @Before
    public void savePin() {
        // commit so the PIN is written before any screen in the test reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("PinSetting", 0).edit().putString("Pin", "2580").commit();
    }

    /**
     * Clicks each view id in the order given, as a user tapping the keypad would.
     */
    private void press(Activity pin, int... keys) {
        for (int key : keys) pin.findViewById(key).performClick();
    }

    @Test
    public void rightPinOpensTheMainScreen() {
        EnterPin pin = open(EnterPin.class);
        // The keypad takes four digits at most; backspace takes the last one back.
        press(pin, R.id.key_two, R.id.key_five, R.id.key_eight, R.id.key_one, R.id.key_nine, R.id.btn_backspace, R.id.key_zero);
        assertEquals("2580", ((TextView) pin.findViewById(R.id.txt_pin)).getText().toString());
        press(pin, R.id.btnLogin);
        Intent next = shadowOf(pin).getNextStartedActivity();
        assertEquals(ParentActivity.class.getName(), next.getComponent().getClassName());
        // A right PIN starts ParentActivity and finishes the PIN screen so it is not left on the
        // back stack.
        assertTrue(pin.isFinishing());
        // After logging in with the plain stored PIN, the stored value no longer contains those
        // digits, so the screen has rewritten it.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("PinSetting", 0).getString("Pin", "").contains("2580"));
    }

    @Test
    public void launcherOpensThePinScreenWhereAFingerprintUnlocks() {
        Application app = RuntimeEnvironment.getApplication();
        String token = server.register("sara@example.com", "secret1", "سارا", "رضایی");
        // A stored login token plus the Setting flags for fingerprint and offline PIN, both 1, are
        // the preferences the launcher finds here.
        app.getSharedPreferences("LoginData", 0).edit().putString("token", token).commit();
        app.getSharedPreferences("Setting", 0).edit().putInt("fingerPrint", 1).putInt("offlinePin", 1).commit();
        // The fingerprint hardware reports one enrolled print, the keyguard is secure and the
        // permission is granted, so every fingerprint check can pass.
        ShadowFingerprintManager finger = Shadow.extract(app.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);

        AuthorizeActivity launcher = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();
        // The launcher decides asynchronously, so the test waits until it finishes before reading
        // the activity it started.
        await(launcher::isFinishing);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(EnterPin.class.getName(), next.getComponent().getClassName());
        // Built from the launcher's own intent so any extras it passed reach the PIN screen.
        EnterPin pin = Robolectric.buildActivity(EnterPin.class, next).setup().get();
        assertEquals("ورود با استفاده از اثر انگشت یا پین", ((TextView) pin.findViewById(R.id.tv_title)).getText().toString());

        // A failed print shows the error text and leaves the screen open; only the later success
        // starts ParentActivity and finishes it.
        finger.authenticationFails();
        assertEquals("اثر انگشت شناسایی نشد.", ((TextView) pin.findViewById(R.id.errorText)).getText().toString());
        assertFalse(pin.isFinishing());
        finger.authenticationSucceeds();
        assertEquals(ParentActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pin.isFinishing());
    }

    @Test
    public void wrongPinShowsTheErrorAndStays() {
        EnterPinWithOutFinger pin = open(EnterPinWithOutFinger.class);
        // 1234 does not match the stored 2580, so an ErrorDialog shows and nothing is started.
        press(pin, R.id.key_one, R.id.key_two, R.id.key_three, R.id.key_four, R.id.btnLogin);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof ErrorDialog && shown.isShowing());
        assertNull(shadowOf(pin).getNextStartedActivity());
        assertFalse(pin.isFinishing());
    }

    @Test
    public void pinSetOnTheOfflinePinScreenIsKeptHashedAndUnlocks() {
        OfflinePasswordActivity set = open(OfflinePasswordActivity.class);
        // Both fields must carry the same four digits for the setup screen to save.
        type(set, R.id.Et_new_pin, "1470");
        type(set, R.id.Et_new_pin_repeat, "1470");
        set.findViewById(R.id.btn_sabt_offPass).performClick();
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("PinSetting", 0).getString("Pin", "");
        // The stored value is neither empty nor holds the typed digits, yet the entry screen below
        // still accepts 1470 against it.
        assertFalse(stored.isEmpty() || stored.contains("1470"));
        EnterPinWithOutFinger pin = open(EnterPinWithOutFinger.class);
        press(pin, R.id.key_one, R.id.key_four, R.id.key_seven, R.id.key_zero, R.id.btnLogin);
        assertEquals(ParentActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyPinAsksForIt() {
        EnterPin pin = open(EnterPin.class);
        // Logging in with no digits shows a CancelingMessageDialog instead of checking the PIN.
        press(pin, R.id.btnLogin);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CancelingMessageDialog);
        assertNull(shadowOf(pin).getNextStartedActivity());
    }
}
