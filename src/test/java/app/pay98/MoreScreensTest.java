/*
 * Robolectric test of ScannerActivity alone: a QR result handed to handleResult should toast the
 * scanned text, then the format name, and then start ParentActivity.
 */
package app.pay98;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.pay98.Activity.ParentActivity;
import app.pay98.Activity.ScannerActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Screens of their own: the code scanner. */
public class MoreScreensTest extends AppTest {

    @Test
    public void scannedCodeIsShownThenTheMainScreenOpens() {
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // The result is built directly, with no raw bytes or result points, so no camera or
        // decoder takes part.
        scanner.handleResult(new Result("6104337812345678", null, null, BarcodeFormat.QR_CODE));
        assertTrue(ShadowToast.showedToast("6104337812345678"));
        assertEquals("QR_CODE", ShadowToast.getTextOfLatestToast());
        assertEquals(ParentActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
    }
}
