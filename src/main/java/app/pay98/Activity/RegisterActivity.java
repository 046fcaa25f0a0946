/*
 * Runs a sign-up form: pressing the register button checks that the required fields are filled,
 * that the phone-state permission is held and that both password entries match, and only then asks
 * the server for a token through requestToken. registerUser builds a RegisterModel from the
 * trimmed field text, a token and a device identifier, and sends it with a RegisterCallback.
 * saveUserData writes a profile into the local Config database, inserting rows when Tbl_Global has
 * no Id=1 row and updating the Id=1 rows otherwise. A permission grant re-enters the button's
 * checks. Field hints are blanked on touch and restored when a field loses focus, and failures are
 * logged to Crashlytics, most of them ending in a non-cancelable error dialog.
 */
package app.pay98.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;

import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Model.RegisterModel;
import app.pay98.R;
import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click, focus and touch listener, and each handler picks its action by
 * view id, so a view wired without a matching id case gets no action.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener,View.OnFocusChangeListener,View.OnTouchListener {

    EditText name_txt;
    EditText lastname_txt;
    EditText email_txt;
    EditText pass_txt;
    EditText refer_txt;
    EditText repeat_pass;
    Button btn_Register;
    LoadingDialog loadingDialog;
    ErrorDialog errorDialog;
    /**
     * Built once when the activity object is constructed and shared by requestToken and
     * registerUser.
     */
    IntroApiInterface apiService = ApiClient.getClient().create(IntroApiInterface.class);
    /**
     * Besides the connection check, it holds three dialogs of its own, and onDestroy dismisses
     * each of them.
     */
    ConnectionChecker networkHelper = new ConnectionChecker();

    /**
     * Request code 1 is the one used by requestPhonePermission. On grant, the register button's
     * checks run again. A denial, or an empty result from a cancelled dialog, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onClick(btn_Register);
            }
        }
    }

    /**
     * Asks for READ_PHONE_STATE with request code 1, the code onRequestPermissionsResult checks;
     * the answer arrives later, so callers do not wait for it.
     */
    private void requestPhonePermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_PHONE_STATE
        }, 1);
    }


    /**
     * Shows the error dialog only for a non-null context that is an Activity not yet finishing;
     * the cast makes a non-Activity context throw, and that exception, like any other here, is
     * swallowed. Each call replaces errorDialog, so onDestroy can dismiss only the latest one.
     */
    public void showErrorDialog(Context context) {
        try {
            if (context != null && !((Activity) context).isFinishing()) {
                errorDialog = new ErrorDialog(context, "متاسفانه برنامه با مشکل مواجه شده است،لطفا برنامه را ببندید و مجددا اجرا نمایید.", null, null);
                // Not cancelable, so the user can leave only through the dialog's own dismiss
                // path, which runs CloseScreenDismissListener.
                errorDialog.setCancelable(false);
                // Window attributes are set before show() so the first display already uses the
                // animation style and the transparent background.
                errorDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errorDialog.setOnDismissListener(new CloseScreenDismissListener(this,context));
                errorDialog.show();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Sends the sign-up request with the given server token; without a connection only a snackbar
     * is shown, and without a device identifier nothing is sent.
     */
    public void registerUser(final String token) {
        try {
            if (networkHelper.isConnected(RegisterActivity.this)) {

                // Without the phone permission getDeviceImei starts a permission request and
                // returns null, so this branch sends nothing; a later grant reruns onClick, which
                // requests a token again. getDeviceImei is called once more below, so the
                // identifier is read twice.
                if (getDeviceImei() != null) {
                    RegisterModel mModel = new RegisterModel();
                    mModel.setToken(token);
                    mModel.setLogin(email_txt.getText().toString().trim());
                    mModel.setPassword(pass_txt.getText().toString().trim());
                    mModel.setFirstname(name_txt.getText().toString().trim());
                    mModel.setLastname(lastname_txt.getText().toString().trim());
                    mModel.setImei(getDeviceImei());
                    mModel.setAction("signup");
                    // The referral code is optional. isFormFilled does not require it, so an
                    // empty string may be sent.
                    mModel.setRefer(refer_txt.getText().toString().trim());

                    // The second argument is the concatenated string "android-130"; the reply is
                    // handled asynchronously by a RegisterCallback given this activity.
                    apiService.register(mModel, "android-" + 130).enqueue(new RegisterCallback(RegisterActivity.this));
                }
            } else {
                Snackbar.make((LinearLayout) findViewById(R.id.frm_register), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG).show();
            }

        } catch (Exception ex) {
            // Any exception while reading the fields or building the call is logged and ends in
            // the error dialog.
            Crashlytics.logException(ex);
            showErrorDialog(RegisterActivity.this);
        }
    }

    /**
     * Stores the user's profile across five tables of the Config database, and the Tbl_Global row
     * with Id=1 decides between inserting and updating. The tables must already exist; otherwise
     * the query or a statement throws, which is logged and shows the error dialog. The writes run
     * outside any transaction, so a failure partway leaves the tables written before it as they
     * are.
     */
    public void saveUserData(final String token, String create_at, String first_name, String last_name, String national_code, String company, String last_transaction, String wallet, String email, String mobile, String phone, String province, String city, String address_line, String postal_code, String bank_name, String account_holder_name, String account_no, String card_no, String sheba_no, String identity, String email_Status, String mobile_Status, String phone_Status, String financial, String id_card, String letter, String payment_card) {
        SQLiteDatabase db = null;
        SQLiteDatabase dbs = null;
        Cursor c3 = null;
        try {


            db = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);
            // Only the row count of this query is used; none of the selected columns is read.
            c3 = db.rawQuery("SELECT token,create_at,first_name,last_name,national_code,company,last_transaction,wallet from Tbl_Global where Id=1", null);

            // Only Tbl_Global is checked, so on this path one row is appended to each of the other
            // four tables whatever they already hold.
            if (c3.getCount() == 0) {
                c3.close();

                // Parameters are 1-based and bound in the column order of the statement, e.g.
                // index 8 is wallet.
                SQLiteStatement insertstmt2 = db.compileStatement("INSERT INTO Tbl_Global (token,create_at,first_name,last_name,national_code,company,last_transaction,wallet) VALUES(?,?,?,?,?,?,?,?)");
                insertstmt2.clearBindings();
                DatabaseUtils.bindObjectToProgram(insertstmt2, 1, token);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 2, create_at);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 3, first_name);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 4, last_name);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 5, national_code);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 6, company);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 7, last_transaction);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 8, wallet);
                insertstmt2.executeInsert();
                insertstmt2.clearBindings();

                // Contact columns take the plain email, mobile and phone values; their
                // verification flags go to Tbl_VerifyStatus further down.
                insertstmt2 = db.compileStatement("INSERT INTO Tbl_Contact (email,mobile,phone) VALUES(?,?,?)");
                DatabaseUtils.bindObjectToProgram(insertstmt2, 1, email);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 2, mobile);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 3, phone);
                insertstmt2.executeInsert();
                insertstmt2.clearBindings();

                insertstmt2 = db.compileStatement("INSERT INTO Tbl_Address (province,city,address_line,postal_code) VALUES(?,?,?,?)");
                DatabaseUtils.bindObjectToProgram(insertstmt2, 1, province);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 2, city);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 3, address_line);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 4, postal_code);
                insertstmt2.executeInsert();
                insertstmt2.clearBindings();

                insertstmt2 = db.compileStatement("INSERT INTO Tbl_FinancialInfo (bank_name,account_holder_name,account_no,card_no,sheba_no) VALUES(?,?,?,?,?)");
                DatabaseUtils.bindObjectToProgram(insertstmt2, 1, bank_name);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 2, account_holder_name);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 3, account_no);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 4, card_no);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 5, sheba_no);
                insertstmt2.executeInsert();
                insertstmt2.clearBindings();

                // The status arguments go into columns named email, mobile and phone, the same
                // names as in Tbl_Contact but holding the verification flags.
                insertstmt2 = db.compileStatement("INSERT INTO Tbl_VerifyStatus (identity,email,mobile,phone,financial,id_card,letter,payment_card) VALUES(?,?,?,?,?,?,?,?)");
                DatabaseUtils.bindObjectToProgram(insertstmt2, 1, identity);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 2, email_Status);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 3, mobile_Status);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 4, phone_Status);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 5, financial);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 6, id_card);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 7, letter);
                DatabaseUtils.bindObjectToProgram(insertstmt2, 8, payment_card);
                insertstmt2.executeInsert();
                insertstmt2.clearBindings();

                // Closed here and again in finally; the isOpen check there skips the second close.
                db.close();

            } else {
                c3.close();
                // As on the insert path, a null argument is stored as NULL.
                dbs = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);
                ContentValues cv = new ContentValues();
                cv.put("token", token);
                cv.put("create_at", create_at);
                cv.put("first_name", first_name);
                cv.put("last_name", last_name);
                cv.put("national_code", national_code);
                cv.put("company", company);
                cv.put("last_transaction", last_transaction);
                cv.put("wallet", wallet);
                // Each update touches only rows with Id=1; a table with no such row is left
                // unchanged and no error is raised.
                dbs.update("Tbl_Global", cv, "Id=1", null);

                ContentValues cv1 = new ContentValues();
                cv1.put("email", email);
                cv1.put("mobile", mobile);
                cv1.put("phone", phone);
                dbs.update("Tbl_Contact", cv1, "Id=1", null);

                ContentValues cv2 = new ContentValues();
                cv2.put("province", province);
                cv2.put("city", city);
                cv2.put("address_line", address_line);
                cv2.put("postal_code", postal_code);
                dbs.update("Tbl_Address", cv2, "Id=1", null);

                ContentValues cv3 = new ContentValues();
                cv3.put("bank_name", bank_name);
                cv3.put("account_holder_name", account_holder_name);
                cv3.put("account_no", account_no);
                cv3.put("card_no", card_no);
                cv3.put("sheba_no", sheba_no);
                dbs.update("Tbl_FinancialInfo", cv3, "Id=1", null);

                ContentValues cv4 = new ContentValues();
                cv4.put("identity", identity);
                cv4.put("email", email_Status);
                cv4.put("mobile", mobile_Status);
                cv4.put("phone", phone_Status);
                cv4.put("financial", financial);
                cv4.put("id_card", id_card);
                cv4.put("letter", letter);
                cv4.put("payment_card", payment_card);
                dbs.update("Tbl_VerifyStatus", cv4, "Id=1", null);

                dbs.close();
                db.close();
            }


        } catch (Exception ex) {
            Crashlytics.logException(ex);
            showErrorDialog(RegisterActivity.this);
        } finally {
            // Runs on every path, including after an exception, and closes only what is still
            // open.
            if (c3 != null && !c3.isClosed()) c3.close();
            if (dbs != null && dbs.isOpen()) dbs.close();
            if (db != null && db.isOpen()) db.close();
        }
    }

    /**
     * Requires a non-blank name, last name, email, password and repeated password, where blank
     * means empty after trimming, so a field of only spaces fails. The referral field is not
     * checked.
     */
    public boolean isFormFilled() {
        return !name_txt.getText().toString().trim().isEmpty()
                && !lastname_txt.getText().toString().trim().isEmpty()
                && !email_txt.getText().toString().trim().isEmpty()
                && !pass_txt.getText().toString().trim().isEmpty()
                && !repeat_pass.getText().toString().trim().isEmpty();
    }


    /**
     * Must run after setContentView, since every view is looked up by id in the activity_register
     * layout.
     */
    public void initView() {

        // Crashlytics is started before any view is wired, so logException calls from the handlers
        // have the kit running; debuggable mode is switched on.
        Fabric.Builder fabricBuilder = new Fabric.Builder(this);
        fabricBuilder.kits(new Kit[]{new Crashlytics()});
        fabricBuilder.debuggable(true);
        Fabric.with(fabricBuilder.build());

        btn_Register = (Button) findViewById(R.id.btn_Register);
        // Only the button gets the click listener; each of the six fields gets focus and touch
        // listeners that together manage its hint.
        btn_Register.setOnClickListener(this);
        name_txt = (EditText) findViewById(R.id.txt_name);
        name_txt.setOnFocusChangeListener(this);
        name_txt.setOnTouchListener(this);
        lastname_txt = (EditText) findViewById(R.id.txt_lastname);
        lastname_txt.setOnFocusChangeListener(this);
        lastname_txt.setOnTouchListener(this);
        email_txt = (EditText) findViewById(R.id.txt_email);
        email_txt.setOnFocusChangeListener(this);
        email_txt.setOnTouchListener(this);
        pass_txt = (EditText) findViewById(R.id.txt_pass);
        pass_txt.setOnFocusChangeListener(this);
        pass_txt.setOnTouchListener(this);
        repeat_pass = (EditText) findViewById(R.id.txt_repeat_pass);
        repeat_pass.setOnFocusChangeListener(this);
        repeat_pass.setOnTouchListener(this);
        refer_txt = (EditText) findViewById(R.id.txt_refer_id);
        refer_txt.setOnFocusChangeListener(this);
        refer_txt.setOnTouchListener(this);

    }



    /**
     * Checks against the application context and is true only for PERMISSION_GRANTED.
     */
    public boolean hasPhonePermission() {
        int status = ContextCompat.checkSelfPermission(
                getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        return status == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Returns the telephony device id, or the ANDROID_ID setting when that is null or empty.
     * Without the permission it starts a permission request and returns null at once.
     */
    @SuppressLint("HardwareIds")
    @Nullable
    public String getDeviceImei() {

        if (hasPhonePermission()) {
            String device_id = null;
            try {
                final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    device_id = telephonyManager.getDeviceId();
                }
                // An empty string counts as missing, so the secure-settings id is tried for both
                // null and empty.
                if (device_id == null || device_id.length() == 0) {
                    device_id = Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }

                return device_id;

            } catch (Exception ex) {
                // After a logged exception the method returns whatever was found before the
                // failure, which may be null.
                Crashlytics.logException(ex);
            }
            return device_id;
        } else {

            requestPhonePermission();
            return null;
        }


    }

    /**
     * On a press outside the focused EditText's on-screen bounds, focus is cleared and the
     * keyboard hidden; the raw coordinates and the global visible rect are both in screen space.
     * Clearing focus makes onFocusChange restore that field's hint. The event is always passed on,
     * so the tapped view still receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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


    /**
     * Asks the server for a token with action request-token, showing the loading dialog before the
     * call; TokenCallback handles the reply. Without a connection only a snackbar is shown.
     */
    public void requestToken() {

        try {
            if (networkHelper.isConnected(RegisterActivity.this)) {
                showLoadingDialog();
                Map<String, String> mMap = new HashMap<>();
                mMap.put("action", "request-token");

                apiService.getToken(mMap, "android-" + 130).enqueue(new TokenCallback(RegisterActivity.this));

            } else {
                Snackbar.make((LinearLayout) findViewById(R.id.frm_register), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            showErrorDialog(RegisterActivity.this);
        }

    }

    /**
     * Creates a new non-cancelable loading dialog on each call and replaces the field, so
     * onDestroy can reach only the latest one. Nothing is shown once the activity is finishing.
     */
    public void showLoadingDialog( ) {
        try {
            if (!isFinishing()) {
                loadingDialog = new LoadingDialog(RegisterActivity.this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Back returns to IntroActivity with slide animations and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(RegisterActivity.this, IntroActivity.class));
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_Register) {
            if (isFormFilled()) {
                // The permission is checked before the password match. Granting it later runs this
                // check again through onRequestPermissionsResult.
                if (hasPhonePermission()) {

                    // Raw, untrimmed text is compared, so a trailing space in only one field
                    // counts as a mismatch even though isFormFilled trims. On a mismatch both
                    // password fields are cleared.
                    if (repeat_pass.getText().toString().equals(pass_txt.getText().toString())) {
                        requestToken();
                    } else {

                        networkHelper.showMessage("رمز عبور و تکرار رمز عبور یکسان نیستند.", RegisterActivity.this);
                        pass_txt.setText("");
                        repeat_pass.setText("");
                    }


                } else {
                    requestPhonePermission();
                }
            } else {
                networkHelper.showMessage("لطفا همه فیلد ها را پر کنید.", RegisterActivity.this);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    /**
     * Dismisses each dialog that may still be showing so none outlives this activity's window; the
     * nested null checks skip dialogs that were never created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (loadingDialog != null)
            if (loadingDialog.isShowing())
                loadingDialog.cancel();

        if (errorDialog != null)
            if (errorDialog.isShowing())
                errorDialog.dismiss();

        if (networkHelper.messageDialog != null)
            if (networkHelper.messageDialog.isShowing())
                networkHelper.messageDialog.dismiss();
        if (networkHelper.alertDialog != null)
            if (networkHelper.alertDialog.isShowing())
                networkHelper.alertDialog.dismiss();
        if (networkHelper.dialog != null)
            if (networkHelper.dialog.isShowing())
                networkHelper.dialog.dismiss();
    }

    /**
     * Acts on focus loss only, putting back the hint that onTouch blanked; b is true while the
     * field gains focus.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.txt_lastname:
                if (!b) {//focuse out

                    lastname_txt.setHint("نام خانوادگی");
                }
                break;

            case R.id.txt_name:
                if (!b) {//focuse out

                    name_txt.setHint("نام");
                }
                break;
            case R.id.txt_pass:
                if (!b) {//focuse out

                    pass_txt.setHint("کلمه عبور");
                }
                break;

            case R.id.txt_email:
                if (!b) {//focuse out

                    email_txt.setHint("آدرس ایمیل");
                }
                break;
            case R.id.txt_repeat_pass:
                if (!b) {//focuse out

                    repeat_pass.setHint("تکرار کلمه عبور");
                }
                break;

            case R.id.txt_refer_id:
                if (!b) {//focuse out

                    refer_txt.setHint("کد معرف");
                }
                break;
        }
    }

    /**
     * Blanks the touched field's hint; returning false leaves the touch unconsumed, so the
     * EditText still takes focus and places the cursor.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {

            case R.id.txt_name:
                name_txt.setHint("");

                break;
            case R.id.txt_lastname:

                lastname_txt.setHint("");

                break;
            case R.id.txt_email:

                email_txt.setHint("");

                break;
            case R.id.txt_pass:

                pass_txt.setHint("");

                break;
            case R.id.txt_repeat_pass:

                repeat_pass.setHint("");

                break;

            case R.id.txt_refer_id:

                refer_txt.setHint("");

                break;
        }
        return false;
    }
}
