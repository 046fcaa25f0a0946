/*
 * Lets the user ask for a payout of affiliate earnings. It shows the balance and note passed in as
 * extras, reads an amount, a comment and a payout method, and sends them as an
 * "affiliate-request-checkout" call. The reply goes to CheckoutRequestCallback. The back button
 * reopens AffiliateActivity, which loads its data again, and closes this screen.
 */
package app.pay98.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.R;

import java.util.HashMap;
import java.util.Map;

public class AffiliateRequestActivity extends AppCompatActivity implements View.OnClickListener {

    TextView noteText;
    TextView balanceText;
    EditText amountInput;
    EditText descriptionInput;
    RadioButton accountRadio;
    RadioButton walletRadio;
    Button requestButton;

    LoadingDialog progressDialog;
    ConnectionChecker connectionChecker = new ConnectionChecker();
    ImageView backImage;
    TextView titleText;

    /**
     * Expects the "available" and "checkout_note" extras set by AffiliateActivity. They are
     * written straight into the balance and note views.
     */
    private void initViews() {
        noteText = (TextView) findViewById(R.id.tv_des);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        amountInput = (EditText) findViewById(R.id.et_amount);
        descriptionInput = (EditText) findViewById(R.id.et_description);
        accountRadio = (RadioButton) findViewById(R.id.radio_account);
        walletRadio = (RadioButton) findViewById(R.id.radio_wallet);
        requestButton = (Button) findViewById(R.id.btn_request);
        requestButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.txt_backactionBar_title);
        titleText.setText("درخواست تسویه");

        backImage = (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(this);

        balanceText.setText(getIntent().getStringExtra("available"));
        noteText.setText(getIntent().getStringExtra("checkout_note"));
    }

    /**
     * The amount field text is sent unchanged as "value", with no local checks. The loading dialog
     * appears only when the device is online.
     */
    private void submitRequest() {
        try {
            if (connectionChecker.isConnected(this)) {

                showProgressDialog();

                IntroApiInterface service = ApiClient.getClient().create(IntroApiInterface.class);
                String token = getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("token", "null");

                Map<String, String> data = new HashMap<>();
                data.put("token", token);
                data.put("action", "affiliate-request-checkout");
                data.put("value", amountInput.getText().toString());

                // The wallet radio wins if checked, and otherwise the account radio maps to
                // "deposit". With neither checked, no "settle_method" key is sent at all.
                if (walletRadio.isChecked()) {
                    data.put("settle_method", "wallet");
                } else {
                    if (accountRadio.isChecked()) {
                        data.put("settle_method", "deposit");
                    }
                }


                data.put("comment", descriptionInput.getText().toString());
                // The call is asynchronous. Closing the loading dialog and reacting to the server
                // reply are left to the callback, which receives this activity.
                service.AffiliateRequest(data).enqueue(new CheckoutRequestCallback(this));
            } else {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.check_connection), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * The isFinishing check keeps the dialog from opening on a closing activity. Each call builds
     * a new dialog.
     */
    public void showProgressDialog() {
        try {
            if (!isFinishing()) {
                progressDialog = new LoadingDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onClick(View view) {
        // Views other than these two fall through without any effect.
        switch (view.getId()) {
            case R.id.back_img:
                // Starts a new AffiliateActivity instead of returning to an earlier one, so its
                // summary and history are requested again.
                startActivity(new Intent(this, AffiliateActivity.class));
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;
            case R.id.btn_request:
                submitRequest();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiliate_request);
        initViews();
    }
}
