/*
 * Shows the outcome of a payment passed in by the launching Intent. The "result" extra picks the
 * title style and, on success, plays a bundled coin sound, while the other extras fill the receipt
 * fields. initViews must run before anything touches the views, and it also starts Crashlytics
 * through Fabric so that later failures can be logged. The invoice id is kept in a field so the
 * show-factor button can hand it to FactorActivity. A failure while filling fields shows a
 * non-cancelable ErrorDialog, which onDestroy dismisses if it is still showing.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import app.pay98.Dialog.ErrorDialog;
import app.pay98.R;
import io.fabric.sdk.android.Fabric;

public class PaymentReceiptActivity extends AppCompatActivity implements View.OnClickListener {
    TextView titleText, dateText, priceText, messageText, walletText, factorIdText;
    TextView actionBarTitle;
    Button backButton;
    Button showFactorButton;
    ImageView backImage;
    /**
     * Copy of the "invoiceid" extra, read by onClick when opening the factor screen; it is null if
     * the extra is absent.
     */
    String invoiceId;
    /**
     * Held so onDestroy can dismiss a dialog still on screen; stays null until showErrorDialog
     * builds one.
     */
    ErrorDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_receipt);

        initViews();

        // The "result" extra is compared to "1" (success) and "0" (failure); any other value keeps
        // the layout's default title and background.
        if (getIntent().getStringExtra("result").equals("1")) {
            titleText.setText("تراکنش موفق");
            try {
                // Builds an android.resource URI pointing at raw/coin in this package; sound
                // failures are only printed, so the receipt still shows.
                Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/raw/coin");
                // Playing the ringtone
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), soundUri);
                ringtone.play();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getIntent().getStringExtra("result").equals("0")) {
            titleText.setText("تراکنش ناموفق");
            titleText.setBackground(getResources().getDrawable(R.drawable.red_button_background));
        }

        // Any exception while filling fields is reported to Crashlytics and brings up the error
        // dialog; fields set before the failure keep their text.
        try {
            factorIdText.setText(getIntent().getStringExtra("invoiceid"));
            invoiceId = getIntent().getStringExtra("invoiceid");
            dateText.setText(getIntent().getStringExtra("datetime"));
            priceText.setText(getIntent().getStringExtra("price"));
            messageText.setText(getIntent().getStringExtra("message"));
            walletText.setText(getIntent().getStringExtra("user_wallet"));

        } catch (Exception e) {
            Crashlytics.logException(e);
            showErrorDialog(this);
        }


    }

    public void initViews() {

        // Fabric is initialised here, with debug output on, so it is ready before onCreate can
        // reach Crashlytics.logException.
        final Fabric fabric = new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)
                .build();

        Fabric.with(fabric);

        titleText = (TextView) findViewById(R.id.tv_title);


        backImage = (ImageView) findViewById(R.id.back_img);
        actionBarTitle = (TextView) findViewById(R.id.txt_backactionBar_title);

        // The action-bar back arrow is hidden, so leaving goes through btn_back or the system back
        // key.
        backImage.setVisibility(View.INVISIBLE);
        actionBarTitle.setText("گزارش تراکنش");

        factorIdText = (TextView) findViewById(R.id.tv_FactorId);
        dateText = (TextView) findViewById(R.id.tv_date);
        priceText = (TextView) findViewById(R.id.tv_price);
        messageText = (TextView) findViewById(R.id.tv_message);
        walletText = (TextView) findViewById(R.id.tv_user_wallet);

        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        showFactorButton = (Button) findViewById(R.id.btn_showFactor);
        showFactorButton.setOnClickListener(this);


    }

    //---------------------------------- showErrorDialog
    public void showErrorDialog(final Context mContext) {
        try {
            // Returns without showing when there is no context or the activity is finishing. The
            // cast assumes the context is an Activity.
            if ((mContext == null) || ((Activity) mContext).isFinishing()) {
                return;
            }

            dialog = new ErrorDialog(mContext, "متاسفانه برنامه با مشکل مواجه شده است،لطفا برنامه را ببندید و مجددا اجرا نمایید."
                    , null, null);
            dialog.setCancelable(false);
            // Window attributes are changed before show(), so the custom animation and transparent
            // background apply on first display.
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });

            dialog.show();


        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity; the code then still starts ParentActivity
        // with the slide transition.
        super.onBackPressed();

        Intent i = new Intent(PaymentReceiptActivity.this, ParentActivity.class);
        startActivity(i);
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {

        // Both handled buttons break out to the finish() call below; the default case returns, so
        // clicks on other views keep the screen open.
        switch (v.getId()) {

            case R.id.btn_back:

                Intent i = new Intent(PaymentReceiptActivity.this, ParentActivity.class);
                startActivity(i);
                overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);

                break;
            case R.id.btn_showFactor:
                Intent itemintent = new Intent(PaymentReceiptActivity.this, FactorActivity.class);
                itemintent.putExtra("FactorId", invoiceId);
                startActivity(itemintent);

                break;

            default:
                return;

        }
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps a still-showing dialog from staying attached to the window of a
        // destroyed activity.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }
}
