/*
 * Reads the referral link from the "LoginData" preferences at creation and shows it as text. When
 * the link is not empty, ZXing encodes it into a QR bitmap for the image view. An encoding failure
 * goes to Crashlytics and leaves the image unset. The close button dismisses the dialog.
 */
package app.pay98.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import app.pay98.R;

/**
 * The user's referral link ("LoginData"/"ref_link") as a QR code, with the link under it.
 */
public class QrCodeDialog extends Dialog {

    public QrCodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qrcode_dialog);
        // The default "" covers a missing key, so link is not null when the key is absent.
        String link = getContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("ref_link", "");
        ((TextView) findViewById(R.id.tv_qrcode_dialog_link)).setText(link);
        // An empty link skips encoding, so the image view keeps whatever the layout shows.
        if (!link.isEmpty()) {
            try {
                // This asks for 256 by 256, and the bitmap below takes the matrix's own size
                // rather than assuming it.
                BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 256, 256);
                // RGB_565 has no alpha channel and uses half the memory of ARGB_8888, which is
                // enough for black and white.
                Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
                for (int x = 0; x < matrix.getWidth(); x++) {
                    for (int y = 0; y < matrix.getHeight(); y++) {
                        // This makes one setPixel call per matrix point, which is 256 × 256 =
                        // 65,536 calls at the requested size; set points are painted black.
                        bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                    }
                }
                ((ImageView) findViewById(R.id.img_qrcode_dialog)).setImageBitmap(bitmap);
            } catch (WriterException e) {
                // The exception is only logged, so the dialog still opens and shows the link as
                // text.
                Crashlytics.logException(e);
            }
        }
        findViewById(R.id.btn_qrcode_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
