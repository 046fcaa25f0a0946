/*
 * Runs a wallet top-up screen. It shows the balance stored in the local SQLite database "Config",
 * lets the user type or pick an amount, and sends an add-funds request for it. onCreate runs
 * initViews, which also requests notes from the server when online, and then loadWalletBalance. On
 * submit, the verification flag read from the same database decides between sending the request
 * behind a loading dialog and showing a login dialog. NotesCallback and FactorCallback receive
 * this activity and handle the replies. The loadingDialog and errorDialog fields, together with
 * the ConnectionChecker's dialogs, are closed in onDestroy if they are still showing.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Dialog.LoginDialog;
import app.pay98.Dialog.TopUpMessageDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.R;
import app.pay98.Util.PriceFormatter;
import app.pay98.Util.DecimalPriceFormatter;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

public class MyWallet_toman extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener {
    ImageView backImage;
    Button submitButton, leftButton, rightButton, centerButton;
    TextView balanceText, titleText, noteText;
    CardView descCard;
    EditText amountEdit;
    /**
     * Reassigned by each database method, which opens and closes it within the same call.
     */
    SQLiteDatabase configDb;
    ErrorDialog errorDialog;
    LoadingDialog loadingDialog;
    /**
     * Created with the activity, and its three dialog fields are checked in onDestroy.
     */
    ConnectionChecker helper = new ConnectionChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_toman_new);
        initViews();
        loadWalletBalance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog still showing is closed here, so no dialog outlives the activity window it
        // is attached to.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.cancel();
        if (errorDialog != null && errorDialog.isShowing())
            errorDialog.dismiss();
        if (helper.warningDialog != null && helper.warningDialog.isShowing())
            helper.warningDialog.dismiss();
        if (helper.alertDialog != null && helper.alertDialog.isShowing())
            helper.alertDialog.dismiss();
        if (helper.connectionDialog != null && helper.connectionDialog.isShowing())
            helper.connectionDialog.dismiss();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Clears the hint on touch and returns false, so the EditText still handles the touch
        // itself (focus, cursor). onFocusChange restores the hint.
        if (view.getId() == R.id.Et_Etebar) {
            amountEdit.setHint("");
        }
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // b is the new focus state, so the hint comes back only when the field loses focus.
        if (view.getId() == R.id.Et_Etebar && !b) {
            amountEdit.setHint("افزایش اعتبار به میزان دلخواه");
        }
    }

    public void initViews() {
        Fabric.with(new Fabric.Builder(this).kits(new Crashlytics()).debuggable(true).build());
        submitButton = (Button) findViewById(R.id.btn_sabt);
        submitButton.setOnClickListener(this);
        balanceText = (TextView) findViewById(R.id.tv_wallet);
        titleText = (TextView) findViewById(R.id.txt_backactionBar_title);
        titleText.setText("افزایش اعتبار");
        amountEdit = (EditText) findViewById(R.id.Et_Etebar);
        backImage = (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        leftButton = (Button) findViewById(R.id.btn_left);
        leftButton.setOnClickListener(this);
        centerButton = (Button) findViewById(R.id.btn_center);
        centerButton.setOnClickListener(this);
        rightButton = (Button) findViewById(R.id.btn_right);
        rightButton.setOnClickListener(this);
        amountEdit.setOnTouchListener(this);
        amountEdit.setOnFocusChangeListener(this);
        amountEdit.addTextChangedListener(createTextWatcher(amountEdit));
        noteText = (TextView) findViewById(R.id.tv_note);
        descCard = (CardView) findViewById(R.id.card_des);
        // Runs after every view lookup, so all view fields are assigned before the request is
        // sent.
        fetchNotes();
    }

    private void fetchNotes() {
        try {
            // When offline, only a toast is shown and no request is made. When online, the request
            // carries an empty options map.
            if (helper.isConnected(this)) {
                Map<String, String> options = new HashMap<>();
                IntroApiInterface apiService =
                        ApiClient.getClient().create(IntroApiInterface.class);
                // enqueue returns at once and sends the request in the background. NotesCallback
                // handles the reply with this activity.
                apiService.GetNotes(options).enqueue(new NotesCallback(this));
            } else {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.check_connection), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Failures here are only logged, with no error dialog, unlike the other network and
            // database methods.
            Crashlytics.logException(e);
        }
    }

    private TextWatcher createTextWatcher(EditText view) {
        return new AmountTextWatcher(this, view);
    }

    public void loadWalletBalance() {
        Cursor cursor = null;
        try {
            // Reads the wallet column of row Id=1 in Tbl_Global. A missing table or row throws,
            // which is logged and followed by the error dialog.
            configDb = openOrCreateDatabase("Config", MODE_PRIVATE, null);
            cursor = configDb.rawQuery("SELECT wallet from Tbl_Global where Id=1", null);
            cursor.moveToFirst();
            // The stored string is passed through DecimalPriceFormatter before it is displayed.
            balanceText.setText(DecimalPriceFormatter.format(cursor.getString(0)));
            cursor.close();
            configDb.close();
        } catch (Exception e) {
            Crashlytics.logException(e);
            showErrorDialog(this);
        } finally {
            // Closes the cursor and database only if they are still open, so nothing is closed
            // twice after the normal path has already closed them, and both are still released on
            // failure.
            if (cursor != null && !cursor.isClosed()) cursor.close();
            if (configDb != null && configDb.isOpen()) configDb.close();
        }
    }

    /**
     * Returns true only when row Id=1 of Tbl_VerifyStatus exists and its mobile column equals
     * "yes" exactly, case included. A missing row gives false. A null value throws on equals, and
     * after the inner finally closes the cursor and database, the outer catch logs it, shows the
     * error dialog and returns false.
     */
    public boolean isVerified() {
        try {
            configDb = openOrCreateDatabase("Config", MODE_PRIVATE, null);
            Cursor cursor = configDb.rawQuery("SELECT mobile from Tbl_VerifyStatus where Id=1", null);
            try {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    if (!cursor.getString(0).equals("yes"))
                        return false;
                    else
                        return true;
                } else {
                    return false;
                }
            } finally {
                cursor.close();
                configDb.close();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            showErrorDialog(this);
            return false;
        }
    }

    /**
     * Takes the token from the "LoginData" preferences, using the literal "null" when it is
     * absent. It sends it with the fixed action and the raw text of amountEdit, in whatever form
     * the text watcher left it.
     */
    public void submitWalletFactor() {
        try {
            if (helper.isConnected(this)) {
                // The loading dialog is shown before the request and is not dismissed in this
                // method.
                showLoadingDialog();
                SharedPreferences prefs = getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                String token = prefs.getString("token", "null");
                Map<String, String> options = new HashMap<>();
                options.put("action", "wallet-add-funds");
                options.put("token", token);
                options.put("value", amountEdit.getText().toString());
                IntroApiInterface apiService =
                        ApiClient.getClient().create(IntroApiInterface.class);
                // The second argument is built as "android-" plus 130, which gives "android-130".
                apiService.GetWalletFactorId(options, "android-" + String.valueOf(130)).enqueue(new FactorCallback(this));

            } else {
                // When offline, a snackbar is shown on the frm_wallet layout instead, and no
                // loading dialog appears.
                Snackbar.make((RelativeLayout) findViewById(R.id.frm_wallet), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            showErrorDialog(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same rule as in the wallet screen: on a down press outside the focused EditText, focus
        // is cleared and the keyboard is hidden, and the event always continues to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        if (v == backImage) {
            Intent main = new Intent(this, ParentActivity.class);
            startActivity(main);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            finish();
        } else if (v == leftButton) {
            // Each preset button copies its own label into the field through PriceFormatter, and
            // setText also fires the text watcher.
            amountEdit.setText(PriceFormatter.format(leftButton.getText().toString()));
        } else if (v == centerButton) {
            amountEdit.setText(PriceFormatter.format(centerButton.getText().toString()));
        } else if (v == rightButton) {
            amountEdit.setText(PriceFormatter.format(rightButton.getText().toString()));
        } else if (v == submitButton) {
            // The local verification flag decides between sending the request and asking the user
            // to log in.
            if (isVerified()) {
                submitWalletFactor();
            } else {
                showLoginDialog(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent main = new Intent(this, ParentActivity.class);
        startActivity(main);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    public void showErrorDialog(Context context) {
        try {
            // The context is cast to Activity, so a context of any other kind throws, and that
            // exception is swallowed silently, like every failure in this method.
            if (context != null && !((Activity) context).isFinishing()) {
                errorDialog = new ErrorDialog(context, "متاسفانه برنامه با مشکل مواجه شده است،لطفا برنامه را ببندید و مجددا اجرا نمایید.", null, null);
                // The dialog is not cancelable, so it closes only through its own controls. That
                // runs TopUpErrorDismissListener.
                errorDialog.setCancelable(false);
                errorDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The listener receives both this activity and the given context.
                errorDialog.setOnDismissListener(new TopUpErrorDismissListener(this, context));
                errorDialog.show();
            }
        } catch (Exception e) {

        }
    }

    public void showLoginDialog(Context context) {
        try {
            if (context != null && !((Activity) context).isFinishing()) {
                // The login dialog receives this activity as well as the context, and
                // TopUpLoginDismissListener runs when it closes.
                LoginDialog loginDialog = new LoginDialog(context, this);
                loginDialog.setCancelable(false);
                loginDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                loginDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loginDialog.setOnDismissListener(new TopUpLoginDismissListener(this));
                loginDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Cancelling this dialog is handled by TopUpMessageCancelListener.
     */
    public void showMessageDialog(String message) {
        try {
            // The dialog is skipped while the activity is finishing, and any failure is only
            // logged.
            if (!isFinishing()) {
                TopUpMessageDialog dialog = new TopUpMessageDialog(this, this, message);
                dialog.setCancelable(false);
                dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setOnCancelListener(new TopUpMessageCancelListener(this));
                dialog.show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Each call replaces the loadingDialog field with a new instance, so onDestroy can cancel only
     * the most recently created one. Back press cannot close it because it is not cancelable, and
     * failures are swallowed silently.
     */
    public void showLoadingDialog() {
        try {
            if (!isFinishing()) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
            }
        } catch (Exception e) {

        }
    }
}
