/*
 * Redeems a PayPax gift card code against the server and shows the wallet balance stored in the
 * local SQLite Config database. initViews binds the screen, shows the optional HTML description
 * and reads the stored balance. The redeem button calls redeem with the inquiry action, which
 * sends the token, code and action and passes the reply to PayPaxRedeemCallback together with that
 * action. saveWallet writes a new balance into row Id=1 of Tbl_Global and reads it back through
 * refreshBalance, so the shown balance always comes from the stored row.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.pay98.AppConstants;
import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.GiftCardDialog;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Dialog.DismissingMessageDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.R;
import app.pay98.Util.DecimalPriceFormatter;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.Map;

public class PayPaxRedeemActivity extends AppCompatActivity implements View.OnClickListener {
    ConnectionChecker helper = new ConnectionChecker();
    Button redeemButton;
    TextView balanceView, titleView;
    EditText codeEdit;
    SQLiteDatabase database;
    LoadingDialog loadingDialog;
    TextView descriptionView;
    CardView descriptionCard;
    ImageView backImage;

    /**
     * Only the row with Id=1 is updated; if that row does not exist, nothing is written. The
     * screen is then refreshed from the database.
     */
    final void saveWallet(String balance) {
        database = openOrCreateDatabase("Config", MODE_PRIVATE, null);
        ContentValues contentValues = new ContentValues();
        contentValues.put("wallet", balance);
        database.update("Tbl_Global", contentValues, "Id=1", null);
        refreshBalance();
    }

    public void initViews() {
        redeemButton = (Button) findViewById(R.id.btn_sabt);
        redeemButton.setOnClickListener(this);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        codeEdit = (EditText) findViewById(R.id.Et_code);
        descriptionView = (TextView) findViewById(R.id.Et_Description);
        descriptionCard = (CardView) findViewById(R.id.card_des);
        // The description card is shown only when the constant is not empty, and its HTML markup
        // is rendered as styled text.
        if (!AppConstants.PAYPAX_DESCRIPTION.isEmpty()) {
            descriptionCard.setVisibility(View.VISIBLE);
            descriptionView.setText(Html.fromHtml(AppConstants.PAYPAX_DESCRIPTION), TextView.BufferType.SPANNABLE);

        }
        backImage = (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.txt_backactionBar_title);
        titleView.setText("شارژ با گیفت کارت PayPax");
        this.refreshBalance();

    }

    /**
     * Checks for an empty code before checking the connection, so an empty field gets an alert
     * even when offline. The action value is sent with the request and also given to the callback,
     * so the reply is handled for that step.
     */
    public void redeem(String action) {
        if (!codeEdit.getText().toString().isEmpty()) {
            if (helper.isConnected(this)) {
                showLoading();
                IntroApiInterface service = ApiClient.getClient().create(IntroApiInterface.class);
                // A missing login token is sent as the literal text "null".
                String token = getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("token", "null");
                Map<String, String> map = new HashMap<>();
                map.put("token", token);
                map.put("code", codeEdit.getText().toString());
                map.put("action", action);
                service.Redeem(map).enqueue(new PayPaxRedeemCallback(this, action));
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_connection), Toast.LENGTH_LONG).show();

            }
        } else {
            helper.showAlert("لطفا ابتدا کد گیفت کارت را وارد کنید", PayPaxRedeemActivity.this, null, PayPaxRedeemActivity.this);
        }

    }

    /**
     * The dialog can be cancelled. Dismissing it clears the code field so the next attempt starts
     * empty. Failures are only logged.
     */
    public void showMessageDialog(String message, Context context) {
        try {
            if (context != null) {
                if (!((Activity) context).isFinishing()) {
                    DismissingMessageDialog dialog = new DismissingMessageDialog(context, message);
                    dialog.setCancelable(true);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            codeEdit.setText("");
                        }
                    });
                    dialog.show();
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Reads the wallet column of row Id=1. If no row is found, getString throws and the error is
     * only logged. While balanceView is still empty, as on the first call from initViews, the
     * value goes through DecimalPriceFormatter and gets the currency suffix; otherwise the raw
     * stored text replaces it.
     */
    public void refreshBalance() {
        try {
            database = openOrCreateDatabase("Config", MODE_PRIVATE, null);
            Cursor cursor = database.rawQuery("SELECT wallet from Tbl_Global where Id=1", null);
            cursor.moveToFirst();
            if (!balanceView.getText().toString().isEmpty()) {
                balanceView.setText(cursor.getString(0));
            } else {
                balanceView.setText(DecimalPriceFormatter.format(cursor.getString(0)) + " تومان");
            }

        } catch (Exception e) {
            Crashlytics.logException(e);

        }
    }

    /**
     * The GiftCardDialog is given this activity twice. It cannot be cancelled, and dismissing it
     * finishes this activity and clears the code field.
     */
    public void showInfoDialog(String message) {
        try {
            if (!this.isFinishing()) {
                Dialog dialog = new GiftCardDialog(this, this, message);
                dialog.setCancelable(false);
                dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        PayPaxRedeemActivity.this.finish();
                        codeEdit.setText("");
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Skipped while finishing. The loading dialog cannot be cancelled, and each call replaces the
     * field; exceptions are ignored.
     */
    public void showLoading() {
        try {
            if (!this.isFinishing()) {
                loadingDialog = new LoadingDialog(PayPaxRedeemActivity.this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The redeem button always starts with the "paypax-giftcard-inquiry" action. The back image
     * returns to ParentActivity with a slide animation and finishes this screen.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_sabt:
                this.redeem("paypax-giftcard-inquiry");
                break;

            case R.id.back_img:
                Intent intent = new Intent(this, ParentActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
                finish();
                break;

        }
    }

    /**
     * The layout has to be set before initViews looks up its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypax_redeem);
        this.initViews();
    }
}
