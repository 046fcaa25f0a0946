/*
 * Sign-in screen: it checks that both fields are filled, sends the credentials with the
 * "authenticate" action when a network is available, and passes the reply to LoginCallback.
 * saveUserData writes the account profile into the Config tables that IntroActivity creates. It
 * inserts the rows when Tbl_Global has no Id=1 row and otherwise updates the Id=1 rows. Touching a
 * field clears its hint and losing focus restores it, and a touch outside the focused field hides
 * the keyboard. The register and forgot links and the back key each open another screen and finish
 * this one.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Internet.ApiClient;
import app.pay98.R;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

public class Login extends AppCompatActivity implements View.OnClickListener, EditText.OnTouchListener, EditText.OnFocusChangeListener
{
    /**
     * Created when the activity object is constructed, before onCreate, and reused for every login
     * attempt.
     */
    IntroApiInterface apiService = ApiClient.getClient().create(IntroApiInterface.class);
    LoadingDialog loadingDialog;
    ErrorDialog errorDialog;
    /**
     * Shows the empty-form message dialog; its message, info and alert dialogs are dismissed in
     * onDestroy.
     */
    ConnectionChecker networkHelper = new ConnectionChecker();
    Button loginButton;
    TextView registerText;
    TextView forgotText;
    EditText emailField;
    EditText passwordField;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin);
        setupViews();
    }

    /**
     * Sends the raw field text as login and password; isFormEmpty trims the text only for its
     * check. The loading dialog is shown before the request is enqueued, and this method never
     * hides it. Without a network only a Snackbar message appears. Any exception is logged and
     * shows the error dialog, which finishes this screen when dismissed.
     */
    public void attemptLogin()
    {
        try
        {
            if(networkHelper.isNetworkAvailable(Login.this))
            {
                showLoadingDialog();
                Map<String, String> params = new HashMap<>();
                params.put("action", "authenticate");
                params.put("login", emailField.getText().toString());
                params.put("password", passwordField.getText().toString());
                // LoginCallback receives this activity and handles the reply asynchronously; the
                // second argument is the fixed string "android-130".
                apiService.authenticate(params, "android-" + 130).enqueue(new LoginCallback(Login.this));
            }
            else
            {
                Snackbar.make(findViewById(R.id.frm_login),"\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0686\u06a9 \u06a9\u0646\u06cc\u062f!",Snackbar.LENGTH_LONG).show();
            }
        }
        catch(Exception e)
        {
            Crashlytics.logException(e);
            showErrorDialog(Login.this);
        }
    }

    /**
     * Same dialog as in IntroActivity, but dismissal finishes this screen only when the context is
     * a Login. A non-Activity context makes the cast throw, and the empty catch then leaves
     * nothing shown.
     */
    public void showErrorDialog(Context context)
    {
        try
        {
            if(context != null && !((Activity) context).isFinishing())
            {
                errorDialog = new ErrorDialog(context, "\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\u0647 \u0627\u0633\u062a\u060c\u0644\u0637\u0641\u0627 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0628\u0646\u062f\u06cc\u062f \u0648 \u0645\u062c\u062f\u062f\u0627 \u0627\u062c\u0631\u0627 \u0646\u0645\u0627\u06cc\u06cc\u062f.", null, null);
                errorDialog.setCancelable(false);
                errorDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errorDialog.setOnDismissListener(
                        new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                if(context instanceof Login)
                                {
                                    finish();
                                }
                            }
                        }
                );
                errorDialog.show();
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Stores one user's profile across five tables, each targeted as its row with Id=1. Every
     * value is bound or put as a String, including wallet, which goes into a BIGINT column. The
     * insert path gives Id 1 to the first row of a table that has never held rows, and that is the
     * row the update path later matches. Any exception is logged and shows the error dialog.
     */
    public void saveUserData(String token, String createAt, String firstName, String lastName, String nationalCode, String company, String lastTransaction, String wallet, String email, String mobile, String phone, String province, String city, String addressLine, String postalCode, String bankName, String accountHolderName, String accountNo, String cardNo, String shebaNo, String identity, String emailVerified, String mobileVerified, String phoneVerified, String financialVerified, String idCardVerified, String letterVerified, String paymentCardVerified, String level)
    {
        SQLiteDatabase db = null;
        SQLiteDatabase db1 = null;
        Cursor c = null;
        try
        {
            db = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);
            // Only the row count is used; the selected column values are never read.
            c = db.rawQuery("SELECT token,create_at,first_name,last_name,national_code,company,last_transaction,wallet from Tbl_Global where Id=1", null);
            // Insert the rows on first login, otherwise update the stored ones
            if(c.getCount() == 0)
            {
                c.close();
                // Positional bindings: index n fills the nth listed column, so index 8 is wallet
                // and index 9 is level.
                String sql = "INSERT INTO Tbl_Global (token,create_at,first_name,last_name,national_code,company,last_transaction,wallet,level) VALUES(?,?,?,?,?,?,?,?,?)";
                SQLiteStatement globalStatement = db.compileStatement(sql);
                globalStatement.clearBindings();
                // DatabaseUtils.bindObjectToProgram binds a null argument as NULL and a String as
                // text.
                DatabaseUtils.bindObjectToProgram(globalStatement, 1, token);
                DatabaseUtils.bindObjectToProgram(globalStatement, 2, createAt);
                DatabaseUtils.bindObjectToProgram(globalStatement, 3, firstName);
                DatabaseUtils.bindObjectToProgram(globalStatement, 4, lastName);
                DatabaseUtils.bindObjectToProgram(globalStatement, 5, nationalCode);
                DatabaseUtils.bindObjectToProgram(globalStatement, 6, company);
                DatabaseUtils.bindObjectToProgram(globalStatement, 7, lastTransaction);
                DatabaseUtils.bindObjectToProgram(globalStatement, 8, wallet);
                DatabaseUtils.bindObjectToProgram(globalStatement, 9, level);
                // Clearing the bindings after each executeInsert leaves no value from one
                // statement on the next execution of that compiled statement.
                globalStatement.executeInsert();
                globalStatement.clearBindings();
                String sql1 = "INSERT INTO Tbl_Contact (email,mobile,phone) VALUES(?,?,?)";
                SQLiteStatement contactStatement = db.compileStatement(sql1);
                DatabaseUtils.bindObjectToProgram(contactStatement, 1, email);
                DatabaseUtils.bindObjectToProgram(contactStatement, 2, mobile);
                DatabaseUtils.bindObjectToProgram(contactStatement, 3, phone);
                contactStatement.executeInsert();
                contactStatement.clearBindings();
                String sql2 = "INSERT INTO Tbl_Address (province,city,address_line,postal_code) VALUES(?,?,?,?)";
                SQLiteStatement addressStatement = db.compileStatement(sql2);
                DatabaseUtils.bindObjectToProgram(addressStatement, 1, province);
                DatabaseUtils.bindObjectToProgram(addressStatement, 2, city);
                DatabaseUtils.bindObjectToProgram(addressStatement, 3, addressLine);
                DatabaseUtils.bindObjectToProgram(addressStatement, 4, postalCode);
                addressStatement.executeInsert();
                addressStatement.clearBindings();
                String sql3 = "INSERT INTO Tbl_FinancialInfo (bank_name,account_holder_name,account_no,card_no,sheba_no) VALUES(?,?,?,?,?)";
                SQLiteStatement financialStatement = db.compileStatement(sql3);
                DatabaseUtils.bindObjectToProgram(financialStatement, 1, bankName);
                DatabaseUtils.bindObjectToProgram(financialStatement, 2, accountHolderName);
                DatabaseUtils.bindObjectToProgram(financialStatement, 3, accountNo);
                DatabaseUtils.bindObjectToProgram(financialStatement, 4, cardNo);
                DatabaseUtils.bindObjectToProgram(financialStatement, 5, shebaNo);
                financialStatement.executeInsert();
                financialStatement.clearBindings();
                String sql4 = "INSERT INTO Tbl_VerifyStatus (identity,email,mobile,phone,financial,id_card,letter,payment_card) VALUES(?,?,?,?,?,?,?,?)";
                SQLiteStatement verifyStatement = db.compileStatement(sql4);
                DatabaseUtils.bindObjectToProgram(verifyStatement, 1, identity);
                DatabaseUtils.bindObjectToProgram(verifyStatement, 2, emailVerified);
                DatabaseUtils.bindObjectToProgram(verifyStatement, 3, mobileVerified);
                DatabaseUtils.bindObjectToProgram(verifyStatement, 4, phoneVerified);
                DatabaseUtils.bindObjectToProgram(verifyStatement, 5, financialVerified);
                DatabaseUtils.bindObjectToProgram(verifyStatement, 6, idCardVerified);
                DatabaseUtils.bindObjectToProgram(verifyStatement, 7, letterVerified);
                DatabaseUtils.bindObjectToProgram(verifyStatement, 8, paymentCardVerified);
                verifyStatement.executeInsert();
                verifyStatement.clearBindings();
                db.close();
            }
            else
            {
                // The cursor is closed before a second connection is opened. The first connection,
                // db, stays open through the updates and is closed last.
                c.close();
                db1 = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);
                // As on the insert path, a null argument stores NULL. A table that has no row with
                // Id=1 is left unchanged.
                ContentValues globalData = new ContentValues();
                globalData.put("token", token);
                globalData.put("create_at", createAt);
                globalData.put("first_name", firstName);
                globalData.put("last_name", lastName);
                globalData.put("national_code", nationalCode);
                globalData.put("company", company);
                globalData.put("last_transaction", lastTransaction);
                globalData.put("wallet", wallet);
                globalData.put("level", level);
                // The where clause is the literal "Id=1", so the null whereArgs has no
                // placeholders to fill.
                db1.update("Tbl_Global", globalData, "Id=1", null);
                ContentValues contactData = new ContentValues();
                contactData.put("email", email);
                contactData.put("mobile", mobile);
                contactData.put("phone", phone);
                db1.update("Tbl_Contact", contactData, "Id=1", null);
                ContentValues addressData = new ContentValues();
                addressData.put("province", province);
                addressData.put("city", city);
                addressData.put("address_line", addressLine);
                addressData.put("postal_code", postalCode);
                db1.update("Tbl_Address", addressData, "Id=1", null);
                ContentValues financialData = new ContentValues();
                financialData.put("bank_name", bankName);
                financialData.put("account_holder_name", accountHolderName);
                financialData.put("account_no", accountNo);
                financialData.put("card_no", cardNo);
                financialData.put("sheba_no", shebaNo);
                db1.update("Tbl_FinancialInfo", financialData, "Id=1", null);
                ContentValues statusData = new ContentValues();
                statusData.put("identity", identity);
                statusData.put("email", emailVerified);
                statusData.put("mobile", mobileVerified);
                statusData.put("phone", phoneVerified);
                statusData.put("financial", financialVerified);
                statusData.put("id_card", idCardVerified);
                statusData.put("letter", letterVerified);
                statusData.put("payment_card", paymentCardVerified);
                db1.update("Tbl_VerifyStatus", statusData, "Id=1", null);
                db1.close();
                db.close();
            }
        }
        catch(Exception e)
        {
            Crashlytics.logException(e);
            showErrorDialog(Login.this);
        }
        finally
        {
            // Closes whatever an exception left open. Each check of isClosed or isOpen skips
            // handles that the branch above already closed, so none is closed twice.
            if(c != null && !c.isClosed()) c.close();
            if(db1 != null && db1.isOpen()) db1.close();
            if(db != null && db.isOpen()) db.close();
        }
    }

    /**
     * On each finger-down while an EditText has focus, the touch's raw coordinates are compared
     * with the field's global visible rectangle. A touch outside it clears focus and hides the
     * soft keyboard. The event is always passed on to super, so the tapped view still receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if(ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            if(v instanceof EditText)
            {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if(!outRect.contains((int) ev.getRawX(), (int) ev.getRawY()))
                {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isFormEmpty()
    {
        // Whitespace-only input counts as empty; for example, "  " trims to "" and makes the
        // result true.
        return passwordField.getText().toString().trim().isEmpty() || emailField.getText().toString().trim().isEmpty();
    }

    /**
     * Opens IntroActivity explicitly, since IntroActivity finished itself when it opened this
     * screen.
     */
    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(Login.this, IntroActivity.class));
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    /**
     * The login case returns early, so it never navigates. With either field empty it shows a
     * message dialog and sends no request. The two links share the start, animate and finish steps
     * after the switch, and any other view id returns without action.
     */
    @Override
    public void onClick(View v)
    {
        Intent data = null;
        switch(v.getId())
        {
            case R.id.btn_login:
                if(isFormEmpty())
                {
                    networkHelper.showMessageDialog("\u0644\u0637\u0641\u0627 \u0647\u0645\u0647 \u0641\u06cc\u0644\u062f \u0647\u0627 \u0631\u0627 \u067e\u0631 \u06a9\u0646\u06cc\u062f.", Login.this);
                }
                else
                {
                    attemptLogin();
                }
                return;
            case R.id.tv_register:
                data = new Intent(getApplicationContext(), RegisterActivity.class);
                break;
            case R.id.tv_forget:
                data = new Intent(Login.this, ForgotActivity.class);
                break;
            default:
                return;
        }
        startActivity(data);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    /**
     * When either field loses focus, its hint is set back to its fixed label. Gaining focus, or
     * focus changes on other views, return without change.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        EditText field;
        String name;
        switch(v.getId())
        {
            case R.id.txt_Email_login:
                if(!hasFocus)
                {
                    field = emailField;
                    name = "\u0622\u062f\u0631\u0633 \u0627\u06cc\u0645\u06cc\u0644";
                }
                else return;
                break;
            case R.id.txt_Pass_login:
                if(!hasFocus)
                {
                    field = passwordField;
                    name = "\u06a9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631";
                }
                else return;
                break;
            default:
                return;
        }
        // Reached only on focus loss, which is the only path that assigns both field and name.
        field.setHint(name);
    }

    /**
     * Clears the touched field's hint so the label is gone while the user types.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        EditText field;
        switch(v.getId())
        {
            case R.id.txt_Email_login:
                field = emailField;
                break;
            case R.id.txt_Pass_login:
                field = passwordField;
                break;
            default:
                return false;
        }
        field.setHint("");
        // Returning false leaves the touch unconsumed, so the EditText still takes focus and
        // places its cursor.
        return false;
    }

    /**
     * Crash reporting is started here with debuggable set to true, before the views are bound. The
     * login button, both links and both fields all use this activity as their listener, and each
     * handler tells the views apart by id.
     */
    public void setupViews()
    {
        Fabric.Builder builder = new Fabric.Builder(this);
        builder.kits(new Crashlytics());
        builder.debuggable(true);
        Fabric.with(builder.build());
        loginButton = (Button) findViewById(R.id.btn_login);
        registerText = (TextView) findViewById(R.id.tv_register);
        loginButton.setOnClickListener(Login.this);
        registerText.setOnClickListener(Login.this);
        emailField = (EditText) findViewById(R.id.txt_Email_login);
        emailField.setOnFocusChangeListener(Login.this);
        emailField.setOnTouchListener(Login.this);
        passwordField = (EditText) findViewById(R.id.txt_Pass_login);
        passwordField.setOnFocusChangeListener(Login.this);
        passwordField.setOnTouchListener(Login.this);
        forgotText = (TextView) findViewById(R.id.tv_forget);
        forgotText.setOnClickListener(Login.this);
    }

    /**
     * Each call stores a new non-cancelable dialog in the field; onDestroy cancels the one held
     * there.
     */
    public void showLoadingDialog()
    {
        try
        {
            if(!isFinishing())
            {
                loadingDialog = new LoadingDialog(Login.this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Closes the loading and error dialogs and the ConnectionChecker's dialogs if they are still
     * showing; each is checked for null first.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.cancel();
        }
        if(errorDialog != null && errorDialog.isShowing())
        {
            errorDialog.dismiss();
        }
        if(networkHelper.messageDialog != null && networkHelper.messageDialog.isShowing())
        {
            networkHelper.messageDialog.dismiss();
        }
        if(networkHelper.infoDialog != null && networkHelper.infoDialog.isShowing())
        {
            networkHelper.infoDialog.dismiss();
        }
        if(networkHelper.alertDialog != null && networkHelper.alertDialog.isShowing())
        {
            networkHelper.alertDialog.dismiss();
        }
    }
}
