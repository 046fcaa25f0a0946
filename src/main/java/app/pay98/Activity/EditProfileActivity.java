/*
 * Lets a signed-in user edit profile, contact and address details, then sends them to the server
 * and stores server data in a local SQLite database named "Config". onCreate binds the views, then
 * calls authorize, which sends an authorize request with the saved token to
 * EditProfileAuthorizeCallback. loadProfileFromDb fills the form from row Id=1 of four tables and
 * sets the mobileVerified, phoneVerified and nameLocked flags. The update methods read those flags
 * to decide which fields go into each update-profile request. saveProfileToDb writes the same kind
 * of data into five tables, and this class does not call either database method itself. Most
 * failures are logged to Crashlytics and then show an error dialog; dismissing that dialog puts
 * the task in the background and finishes the activity.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.app.Dialog;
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.MobileVerifyInfoDialog;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Dialog.MessageDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Model.Verifymodel;
import app.pay98.R;
import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

/**
 * onClick handles the four views registered in initViews: the back image, the submit button and
 * the two verify TextViews.
 */
public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener {

    //Buttons
    Button submitButton;
    //button
    TextView phoneVerifyButton;
    /**
     * Used as a button. loadProfileFromDb sets its text, background and enabled state from the
     * mobile verify status, and it is disabled only for status "yes".
     */
    TextView mobileVerifyButton;

    //TextBox
    EditText companyEdit;
    EditText postalCodeEdit;
    EditText addressEdit;
    EditText cityEdit;

    //Text view
    TextView titleText;
    /**
     * Filled from Tbl_Address, Tbl_Contact and Tbl_Global by loadProfileFromDb, and read back into
     * the update-profile query.
     */
    EditText provinceEdit;
    EditText phoneEdit;
    EditText mobileEdit;
    EditText firstNameEdit;
    EditText lastNameEdit;

    //ImageView
    ImageView backImage;

    //SWIPE
    SwipeRefreshLayout swipeRefresh;

    /**
     * Each showProgressDialog call replaces this with a new LoadingDialog, so it always refers to
     * the most recent one. validateForm, the no-connection branches and onDestroy cancel it.
     */
    LoadingDialog progressDialog;
    /**
     * Kept as a field so onDestroy can dismiss it if it is still showing.
     */
    ErrorDialog errorDialog;

    //General
    SQLiteDatabase database;
    /**
     * Built when the activity is constructed and used by the verify and update requests. authorize
     * builds its own local instance instead.
     */
    IntroApiInterface apiService = ApiClient.getClient().create(IntroApiInterface.class);
    /**
     * Set to true when the mobile status is "yes" or "waiting". While it is false, the mobile
     * number is sent as "mobilephone" in update-profile requests.
     */
    Boolean mobileVerified = false;
    Boolean phoneVerified = false;
    /**
     * Set to true only when the identity status is "yes". It is never reset to false here, and
     * while true the first name, last name and company are left out of update-profile requests.
     */
    Boolean nameLocked = false;
    /**
     * Gates the progress dialog in authorize. In this class it is only ever set to true, in the
     * field initializer and in initViews.
     */
    boolean showLoadingDialog = true;
    /**
     * Holds "yes", "no" or "waiting" as read from Tbl_VerifyStatus. It stays null until
     * loadProfileFromDb matches one of those values.
     */
    String mobileVerifyStatus;
    String phoneVerifyStatus;
    /**
     * Supplies isConnected and showMessage. onDestroy dismisses the three dialogs it holds.
     */
    ConnectionChecker connectionHelper = new ConnectionChecker();

    //----------------------------------RequestMessageForMobileVerify------------------------------------------------------------//
    void requestMobileVerify() {
        // Sends the request-mobile-verify action with the token and force=true, and hands the
        // response to MobileVerifyCallback with this activity. Unlike the update methods, it runs
        // no form validation or connectivity check. Nothing in this class calls it.
        try {
            showProgressDialog();
            // If no token is saved under "LoginData", the four-character string "null" is sent,
            // not a Java null.
            String token = this.getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("token", "null");
            Map<String, String> query = new HashMap<String, String>();
            query.put("token", token);
            query.put("force", "true");
            query.put("action", "request-mobile-verify");
            // The second argument is the literal "android-130". The call is asynchronous, so the
            // progress dialog is still showing when this method returns.
            apiService.mobileVerify(query, "android-" + String.valueOf(130)).enqueue(new MobileVerifyCallback(this));
        } catch (Exception ex) {
            // Any exception while building or enqueuing the request ends up here. The error dialog
            // it shows finishes the activity once dismissed.
            Crashlytics.logException(ex);
            showErrorDialog(this);
        }
    }

    //----------------------------------RequestMessageForPhoneVerify------------------------------------------------------------//
    void requestPhoneVerify() {
        // Works like requestMobileVerify, but adds a cancel flag that depends on the current phone
        // status.
        try {
            showProgressDialog();
            String token = this.getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("token", "null");
            Verifymodel login = new Verifymodel();
            Map<String, String> query = new HashMap<String, String>();
            query.put("token", token);
            query.put("force", "true");

            // Status "waiting" sends cancel=true, status "no" sends cancel=false, and "yes" sends
            // no cancel key. If loadProfileFromDb never set the status, it is null, equals throws,
            // and the catch shows the error dialog.
            if (phoneVerifyStatus.equals("waiting")) {
                query.put("cancel", "true");
            } else if (phoneVerifyStatus.equals("no")) {
                query.put("cancel", "false");
            }

            query.put("action", "request-phone-verify");
            apiService.phoneVerify(query, "android-" + String.valueOf(130)).enqueue(new PhoneVerifyCallback(this));
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            showErrorDialog(this);
        }
    }

    //------------------------------------------UpdateMobileNumber---------------------------------------------------------//
    private void updateMobileProfile() {
        // Runs when the mobile verify button is tapped with a non-empty mobile field. It builds
        // the same query as updateProfile and differs only in using MobileUpdateCallback.
        try {
            // validateForm cancels the current progress dialog. It returns false when the first or
            // last name is empty, and in that case nothing is sent.
            if (validateForm()) {
                if (connectionHelper.isConnected(this)) {
                    // A fresh progress dialog is shown only after validation passes, because
                    // validateForm has just cancelled the previous one.
                    showProgressDialog();
                    //User Token
                    String token = this.getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("token", "null");

                    Map<String, String> query = new HashMap<String, String>();
                    query.put("action", "update-profile");
                    query.put("token", token);
                    query.put("province", provinceEdit.getText().toString());
                    query.put("city", cityEdit.getText().toString());
                    query.put("address", addressEdit.getText().toString());
                    query.put("postalcode", postalCodeEdit.getText().toString());

                    // For example, identity status "yes" sets nameLocked, so the request carries
                    // only action, token, province, city, address and postalcode, plus any phone
                    // fields whose flags are false.
                    if (nameLocked == false) {
                        query.put("firstname", firstNameEdit.getText().toString());
                        query.put("lastname", lastNameEdit.getText().toString());
                        query.put("company", companyEdit.getText().toString());
                    }
                    // mobileVerified is true for both "yes" and "waiting", so "mobilephone" is
                    // included only when the status was "no" or was never loaded.
                    if (mobileVerified == false) {
                        query.put("mobilephone", mobileEdit.getText().toString());
                    }
                    if (phoneVerified == false) {
                        query.put("phone", phoneEdit.getText().toString());
                    }

                    //Api
                    apiService.updateProfile(query, "android-" + String.valueOf(130)).enqueue(new MobileUpdateCallback(this));
                } else {
                    // This is the path when isConnected reports no connection: a long Snackbar
                    // appears on the frm_profile layout and no request is sent.
                    Snackbar.make((RelativeLayout) findViewById(R.id.frm_profile), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG).show();
                    progressDialog.cancel();
                }
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            showErrorDialog(this);
        }
    }

    //------------------------------------------UpdatePhoneNumber---------------------------------------------------------//
    private void updatePhoneProfile() {
        // Runs when the phone verify button is tapped with a non-empty phone field. It matches
        // updateMobileProfile line for line except that the response goes to PhoneUpdateCallback.
        try {
            if (validateForm()) {
                if (connectionHelper.isConnected(this)) {
                    showProgressDialog();
                    //User Token
                    String token = this.getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("token", "null");

                    Map<String, String> query = new HashMap<String, String>();
                    query.put("action", "update-profile");
                    query.put("token", token);
                    query.put("province", provinceEdit.getText().toString());
                    query.put("city", cityEdit.getText().toString());
                    query.put("address", addressEdit.getText().toString());
                    query.put("postalcode", postalCodeEdit.getText().toString());

                    if (nameLocked == false) {
                        query.put("firstname", firstNameEdit.getText().toString());
                        query.put("lastname", lastNameEdit.getText().toString());
                        query.put("company", companyEdit.getText().toString());
                    }
                    if (mobileVerified == false) {
                        query.put("mobilephone", mobileEdit.getText().toString());
                    }
                    if (phoneVerified == false) {
                        // "phone" is sent only while phoneVerified is false, meaning the phone
                        // status was "no" or was never loaded.
                        query.put("phone", phoneEdit.getText().toString());
                    }

                    //Api
                    apiService.updateProfile(query, "android-" + String.valueOf(130)).enqueue(new PhoneUpdateCallback(this));
                } else {
                    Snackbar.make((RelativeLayout) findViewById(R.id.frm_profile), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG).show();
                    progressDialog.cancel();
                }
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            showErrorDialog(this);
        }
    }

    //-------------------------------------------UpdateProfile-------------------------------------------------------------//
    private void updateProfile() {
        // Runs from the submit button. It builds the same query as the two methods above and sends
        // the response to ProfileUpdateCallback.
        try {
            if (validateForm()) {
                if (connectionHelper.isConnected(this)) {
                    showProgressDialog();
                    //User Token
                    String token = this.getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("token", "null");

                    Map<String, String> query = new HashMap<String, String>();
                    query.put("action", "update-profile");
                    query.put("token", token);
                    query.put("province", provinceEdit.getText().toString());
                    query.put("city", cityEdit.getText().toString());
                    query.put("address", addressEdit.getText().toString());
                    query.put("postalcode", postalCodeEdit.getText().toString());

                    if (nameLocked == false) {
                        query.put("firstname", firstNameEdit.getText().toString());
                        query.put("lastname", lastNameEdit.getText().toString());
                        query.put("company", companyEdit.getText().toString());
                    }
                    if (mobileVerified == false) {
                        query.put("mobilephone", mobileEdit.getText().toString());
                    }
                    if (phoneVerified == false) {
                        query.put("phone", phoneEdit.getText().toString());
                    }
                    //Api
                    apiService.updateProfile(query, "android-" + String.valueOf(130)).enqueue(new ProfileUpdateCallback(this));
                } else {
                    Snackbar.make((RelativeLayout) findViewById(R.id.frm_profile), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG).show();
                    progressDialog.cancel();
                }
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            showErrorDialog(this);
        }
    }

    //-------------------------------------------Authorize-------------------------------------------------------------//
    void authorize() {
        // Called from onCreate and from pull-to-refresh. Its no-connection branch uses
        // swipeRefresh, so initViews must run first.
        try {
            if (connectionHelper.isConnected(this)) {
                // initViews sets this flag to true, so every call reached from this class shows
                // the progress dialog.
                if (showLoadingDialog == true) {
                    showProgressDialog();
                }
                //Api
                IntroApiInterface apiService = ApiClient.getClient().create(IntroApiInterface.class);
                //User Token
                String token = this.getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("token", "null");

                Map<String, String> query = new HashMap<String, String>();
                // Only the action and token are sent. How the form is refreshed depends on
                // EditProfileAuthorizeCallback.
                query.put("action", "authorize");
                query.put("token", token);

                apiService.authorize(query, "android-" + String.valueOf(130)).enqueue(new EditProfileAuthorizeCallback(this));
            } else {
                Snackbar.make((RelativeLayout) findViewById(R.id.frm_profile), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG).show();
                // This clears the spinner that onRefresh turned on. Without it, the refresh
                // indicator would keep spinning when there is no connection.
                swipeRefresh.setRefreshing(false);
            }

        } catch (Exception ex) {
            Crashlytics.logException(ex);
            showErrorDialog(this);
        }
    }

    //---------------------------------------LoadOnOpen---------------------------------------------------------//
    public void loadProfileFromDb() {
        // Reads row Id=1 from Tbl_Global, Tbl_Contact, Tbl_Address and Tbl_VerifyStatus, in that
        // order. The finally block closes any cursor or database an exception left open.
        Cursor cursor = null, cursor2 = null, cursor3 = null, cursor8 = null;
        try {
            // openOrCreateDatabase creates an empty file if none exists, but the tables must
            // already exist. A missing table makes rawQuery throw, and the catch then shows the
            // error dialog.
            database = this.openOrCreateDatabase("Config", MODE_PRIVATE, null);
            String sql = "SELECT first_name,last_name,company from Tbl_Global where Id=1";
            cursor = database.rawQuery(sql, null);
            // If there is no row with Id=1, moveToFirst returns false and the next getString
            // throws, which leads to the error dialog.
            cursor.moveToFirst();
            firstNameEdit.setText(cursor.getString(0));
            lastNameEdit.setText(cursor.getString(1));
            companyEdit.setText(cursor.getString(2));
            cursor.close();

            String sql2 = "SELECT mobile,phone from Tbl_Contact where Id=1";
            cursor2 = database.rawQuery(sql2, null);
            cursor2.moveToFirst();
            mobileEdit.setText(cursor2.getString(0));
            phoneEdit.setText(cursor2.getString(1));
            cursor2.close();

            String sql3 = "SELECT province,city,address_line,postal_code from Tbl_Address where Id=1";
            cursor3 = database.rawQuery(sql3, null);
            cursor3.moveToFirst();
            provinceEdit.setText(cursor3.getString(0));
            cityEdit.setText(cursor3.getString(1));
            addressEdit.setText(cursor3.getString(2));
            postalCodeEdit.setText(cursor3.getString(3));
            cursor3.close();


            // Column indexes follow the SELECT list: 0 is mobile, 1 is phone and 2 is identity.
            String sql8 = "SELECT mobile,phone,identity from Tbl_VerifyStatus where Id=1";
            cursor8 = database.rawQuery(sql8, null);
            cursor8.moveToFirst();
            // Example: "waiting" disables the field, sets mobileVerified to true and shows cancel
            // text on the rejected style, while the button stays enabled. "yes" also disables the
            // button. A NULL column makes equals throw and leads to the error dialog.
            if (cursor8.getString(0).equals("yes")) {
                mobileVerified = true;
                mobileEdit.setEnabled(false);
                mobileVerifyButton.setBackground(getResources().getDrawable(R.drawable.button_style_done));
                mobileVerifyButton.setText("تایید شده");
                mobileVerifyStatus = "yes";
                mobileVerifyButton.setEnabled(false);
            }
            else if (cursor8.getString(0).equals("no")) {
                mobileEdit.setEnabled(true);
                mobileVerified = false;
                mobileVerifyStatus = "no";
                mobileVerifyButton.setBackground(getResources().getDrawable(R.drawable.button_style_red));
                mobileVerifyButton.setText("درخواست تایید");

            }
            else if (cursor8.getString(0).equals("waiting")) {
                mobileVerified = true;
                mobileEdit.setEnabled(false);
                mobileVerifyStatus = "waiting";
                mobileVerifyButton.setBackground(getResources().getDrawable(R.drawable.button_style_rejected));
                mobileVerifyButton.setText("لغو درخواست");
            }
            // Phone uses the same three-way mapping as mobile. The value stored in
            // phoneVerifyStatus is what requestPhoneVerify later reads to choose its cancel flag.
            if (cursor8.getString(1).equals("yes")) {
                phoneVerifyStatus = "yes";
                phoneVerified = true;
                phoneEdit.setEnabled(false);
                phoneVerifyButton.setBackground(getResources().getDrawable(R.drawable.button_style_done));
                phoneVerifyButton.setText("تایید شده");
                phoneVerifyButton.setEnabled(false);
            }
            else if (cursor8.getString(1).equals("no")) {
                phoneEdit.setEnabled(true);
                phoneVerified = false;
                phoneVerifyStatus = "no";
                phoneVerifyButton.setBackground(getResources().getDrawable(R.drawable.button_style_red));
                phoneVerifyButton.setText("درخواست تایید");
            }
            else if (cursor8.getString(1).equals("waiting")) {
                phoneVerified = true;
                phoneEdit.setEnabled(false);
                phoneVerifyStatus = "waiting";
                phoneVerifyButton.setBackground(getResources().getDrawable(R.drawable.button_style_rejected));
                phoneVerifyButton.setText("لغو درخواست");
            }


            // The identity column is the one saveProfileToDb fills from its verfystatus argument.
            // Only "yes" locks the name fields.
            if (cursor8.getString(2).equals("yes")) {
                firstNameEdit.setEnabled(false);
                lastNameEdit.setEnabled(false);
                companyEdit.setEnabled(false);
                nameLocked = true;
            }
            // The explicit closes cover the normal path. The finally block checks isClosed and
            // isOpen, so closing twice is avoided.
            cursor8.close();

            database.close();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            showErrorDialog(this);
        } finally {
            // Any cursor that was opened before an exception is closed here, along with the
            // database.
            if (cursor != null && !cursor.isClosed()) cursor.close();
            if (cursor2 != null && !cursor2.isClosed()) cursor2.close();
            if (cursor3 != null && !cursor3.isClosed()) cursor3.close();
            if (cursor8 != null && !cursor8.isClosed()) cursor8.close();
            if (database != null && database.isOpen()) database.close();
        }
    }

    /**
     * The Context is cast to Activity. A non-Activity context throws, and the empty catch swallows
     * that, so no dialog appears.
     */
    public void showErrorDialog(final Context context) {
        try {
            if (context != null && !((Activity) context).isFinishing()) {
                errorDialog = new ErrorDialog(context, "متاسفانه برنامه با مشکل مواجه شده است،لطفا برنامه را ببندید و مجددا اجرا نمایید.", null, null);
                // The dialog cannot be cancelled, so it only goes away by being dismissed, and
                // dismissing it always finishes the activity.
                errorDialog.setCancelable(false);
                // Applies the shared dialog animation and a transparent window background.
                errorDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialog) {
                        Activity activity = (Activity) context;
                        // The task is first moved to the background, then the activity finishes,
                        // so the user is not returned to another screen in this task.
                        activity.moveTaskToBack(true);
                        activity.finish();
                    }
                });
                errorDialog.show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Shows a non-cancelable MessageDialog with the given title and body. When it is dismissed,
     * ParentActivity opens with a slide animation and this activity finishes. Nothing in this
     * class calls it.
     */
    public void showMessageDialog(final Context context, String title, String body) {
        try {
            if (context != null && !((Activity) context).isFinishing()) {
                final Dialog dialog = new MessageDialog(context, title, body);
                dialog.setCancelable(false);
                dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialog) {
                        startActivity(new Intent(EditProfileActivity.this, ParentActivity.class));
                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        finish();
                    }
                });
                dialog.show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Takes 28 strings and writes them into five tables. It inserts new rows when Tbl_Global has
     * no row with Id=1, and otherwise updates row Id=1 in each table.
     */
    public void saveProfileToDb(String token, String createdate, String first_name, String last_name, String NCnumber, String company, String last_transaction_time, String wallet, String email, String mobile, String phone, String province, String city, String address, String postalcode, String bankname, String bankholdername, String accountnumber, String cardnumber, String shebanumber, String verfystatus, String emailv, String mobilev, String phonev, String ibanv, String identityv, String addressv, String bankcardv) {
        SQLiteDatabase database = null;
        SQLiteDatabase database5 = null;
        Cursor cursor = null;
        try {
            database = this.openOrCreateDatabase("Config", MODE_PRIVATE, null);
            String sql = "SELECT token,create_at,first_name,last_name,national_code,company,last_transaction,wallet from Tbl_Global where Id=1";
            cursor = database.rawQuery(sql, null);
            // Example: on a fresh database the count is 0 and the insert branch runs. After that
            // first save the count is 1, so every later call takes the update branch.
            int row = cursor.getCount();
            cursor.close();

            if (row == 0) {
                // The inserts leave Id to the table definitions, while every read and update in
                // this class targets Id=1.
                SQLiteStatement sqLiteStatement = database.compileStatement("INSERT INTO Tbl_Global (token,create_at,first_name,last_name,national_code,company,last_transaction,wallet) VALUES(?,?,?,?,?,?,?,?)");
                sqLiteStatement.clearBindings();
                // A null value is bound as NULL, as the update branch below writes it through
                // ContentValues.
                DatabaseUtils.bindObjectToProgram(sqLiteStatement, 1, token);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement, 2, createdate);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement, 3, first_name);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement, 4, last_name);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement, 5, NCnumber);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement, 6, company);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement, 7, last_transaction_time);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement, 8, wallet);
                sqLiteStatement.executeInsert();
                sqLiteStatement.clearBindings();

                // Each insert commits on its own, with no surrounding transaction. If a later
                // insert throws, the earlier rows stay written and the catch shows the error
                // dialog.
                SQLiteStatement sqLiteStatement2 = database.compileStatement("INSERT INTO Tbl_Contact (email,mobile,phone) VALUES(?,?,?)");
                DatabaseUtils.bindObjectToProgram(sqLiteStatement2, 1, email);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement2, 2, mobile);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement2, 3, phone);
                sqLiteStatement2.executeInsert();
                sqLiteStatement2.clearBindings();

                SQLiteStatement sqLiteStatement3 = database.compileStatement("INSERT INTO Tbl_Address (province,city,address_line,postal_code) VALUES(?,?,?,?)");
                DatabaseUtils.bindObjectToProgram(sqLiteStatement3, 1, province);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement3, 2, city);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement3, 3, address);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement3, 4, postalcode);
                sqLiteStatement3.executeInsert();
                sqLiteStatement3.clearBindings();

                SQLiteStatement sqLiteStatement4 = database.compileStatement("INSERT INTO Tbl_FinancialInfo (bank_name,account_holder_name,account_no,card_no,sheba_no) VALUES(?,?,?,?,?)");
                DatabaseUtils.bindObjectToProgram(sqLiteStatement4, 1, bankname);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement4, 2, bankholdername);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement4, 3, accountnumber);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement4, 4, cardnumber);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement4, 5, shebanumber);
                sqLiteStatement4.executeInsert();
                sqLiteStatement4.clearBindings();

                // Values are matched by position: verfystatus goes to identity, ibanv to
                // financial, identityv to id_card, addressv to letter and bankcardv to
                // payment_card.
                SQLiteStatement sqLiteStatement5 = database.compileStatement("INSERT INTO Tbl_VerifyStatus (identity,email,mobile,phone,financial,id_card,letter,payment_card) VALUES(?,?,?,?,?,?,?,?)");
                DatabaseUtils.bindObjectToProgram(sqLiteStatement5, 1, verfystatus);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement5, 2, emailv);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement5, 3, mobilev);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement5, 4, phonev);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement5, 5, ibanv);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement5, 6, identityv);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement5, 7, addressv);
                DatabaseUtils.bindObjectToProgram(sqLiteStatement5, 8, bankcardv);
                sqLiteStatement5.executeInsert();
                sqLiteStatement5.clearBindings();


                // The insert branch ends by closing its single handle. database5 is not opened on
                // this path.
                database.close();
            } else {
                // A second handle to the same Config database is opened for the updates, once the
                // first handle opened above is closed.
                database.close();
                database5 = this.openOrCreateDatabase("Config", MODE_PRIVATE, null);
                ContentValues Values = new ContentValues();
                Values.put("token", token);
                Values.put("create_at", createdate);
                Values.put("first_name", first_name);
                Values.put("last_name", last_name);
                Values.put("national_code", NCnumber);
                Values.put("company", company);
                Values.put("last_transaction", last_transaction_time);
                Values.put("wallet", wallet);
                // Only Tbl_Global is known to have an Id=1 row. If another table lacks one, its
                // update changes zero rows without raising an error.
                database5.update("Tbl_Global", Values, "Id=1", null);

                ContentValues Values2 = new ContentValues();
                Values2.put("email", email);
                Values2.put("mobile", mobile);
                Values2.put("phone", phone);
                database5.update("Tbl_Contact", Values2, "Id=1", null);

                ContentValues Values3 = new ContentValues();
                Values3.put("province", province);
                Values3.put("city", city);
                Values3.put("address_line", address);
                Values3.put("postal_code", postalcode);
                database5.update("Tbl_Address", Values3, "Id=1", null);

                ContentValues Values4 = new ContentValues();
                Values4.put("bank_name", bankname);
                Values4.put("account_holder_name", bankholdername);
                Values4.put("account_no", accountnumber);
                Values4.put("card_no", cardnumber);
                Values4.put("sheba_no", shebanumber);
                database5.update("Tbl_FinancialInfo", Values4, "Id=1", null);

                ContentValues Values5 = new ContentValues();
                // This uses the same positional mapping as the insert branch, so verfystatus lands
                // in the identity column that loadProfileFromDb reads to lock the name fields.
                Values5.put("identity", verfystatus);
                Values5.put("email", emailv);
                Values5.put("mobile", mobilev);
                Values5.put("phone", phonev);
                Values5.put("financial", ibanv);
                Values5.put("id_card", identityv);
                Values5.put("letter", addressv);
                Values5.put("payment_card", bankcardv);
                database5.update("Tbl_VerifyStatus", Values5, "Id=1", null);

                database5.close();
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            showErrorDialog(this);
        } finally {
            // Both handles are checked because the branch taken decides which one may still be
            // open after an exception.
            if (cursor != null && !cursor.isClosed()) cursor.close();
            if (database != null && database.isOpen()) database.close();
            if (database5 != null && database5.isOpen()) database5.close();
        }
    }

    /**
     * Must run after setContentView, because every lookup uses findViewById on the inflated
     * profile layout.
     */
    public void initViews() {
        // Crashlytics is set up here, before authorize runs, so the logException calls made later
        // in this class have a kit to report to.
        Fabric fabric = new Fabric.Builder(this).kits(new Crashlytics()).debuggable(true).build();
        Fabric.with(fabric);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // A pull-to-refresh marks the layout as refreshing and sends authorize again. Its
        // callback, or its no-connection path, clears that flag.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Sets the refreshing flag explicitly before authorize starts.
                swipeRefresh.setRefreshing(true);
                authorize();
            }
        });

        titleText = (TextView) findViewById(R.id.txt_backactionBar_title);
        titleText.setText("اطلاعات شخصی");

        backImage = (ImageView) findViewById(R.id.back_img);
        // This activity is the click listener for each registered view, and onClick tells them
        // apart by view id.
        backImage.setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.btn_sabt_edit_profile);
        submitButton.setOnClickListener(this);

        firstNameEdit = (EditText) findViewById(R.id.Et_name);
        lastNameEdit = (EditText) findViewById(R.id.Et_lastname);
        companyEdit = (EditText) findViewById(R.id.Et_company_name);
        mobileEdit = (EditText) findViewById(R.id.Et_mobile);
        phoneEdit = (EditText) findViewById(R.id.Et_phone);
        provinceEdit = (EditText) findViewById(R.id.Et_ostan);
        cityEdit = (EditText) findViewById(R.id.Et_city);
        addressEdit = (EditText) findViewById(R.id.Et_address);
        postalCodeEdit = (EditText) findViewById(R.id.Et_postal_code);

        mobileVerifyButton = (TextView) findViewById(R.id.Tv_MobileVerify);
        mobileVerifyButton.setOnClickListener(this);

        phoneVerifyButton = (TextView) findViewById(R.id.Tv_PhoneVerify);
        phoneVerifyButton.setOnClickListener(this);

        // This makes authorize show its progress dialog, including on pull-to-refresh, where the
        // swipe spinner is also visible.
        showLoadingDialog = true;
    }

    /**
     * Checks only that the first and last name fields are non-empty, so text made only of spaces
     * passes. Any exception inside the try leaves the result at true.
     */
    public boolean validateForm() {
        boolean result = true;
        try {
            // The progress dialog is cancelled even when validation passes. Each caller then shows
            // a new one before sending its request.
            progressDialog.cancel();
            // Example: first name filled and last name empty gives false, and the helper's message
            // is shown.
            if (firstNameEdit.getText().toString().isEmpty() || lastNameEdit.getText().toString().isEmpty()) {
                connectionHelper.showMessage("لطفا فیلد های ضروری را پر کنید.", this);
                result = false;
            }
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Creates a new non-cancelable LoadingDialog with a transparent window on each call, unless
     * the activity is finishing. Any error while showing it is swallowed.
     */
    public void showProgressDialog() {
        try {
            if (!this.isFinishing()) {
                progressDialog = new LoadingDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * When a touch goes down outside the focused EditText, this clears the focus and hides the
     * soft keyboard.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // hide virtual keyboard
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // getRawX and getRawY are screen coordinates, matching the coordinate space of
                // getGlobalVisibleRect.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so buttons and fields still receive the touch that closed
        // the keyboard.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows a non-cancelable MobileVerifyInfoDialog. When it is dismissed, ParentActivity opens
     * and this activity finishes. Nothing in this class calls it.
     */
    public void showInfoDialog() {
        try {
            if (!this.isFinishing()) {
                final Dialog dialog = new MobileVerifyInfoDialog(this);
                dialog.setCancelable(false);
                dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialog) {
                        startActivity(new Intent(EditProfileActivity.this, ParentActivity.class));
                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        finish();
                    }
                });
                dialog.show();
            }
        } catch (Exception ex) {
        }
    }

    //--------------------Ongoing-functions----------------------------------------//
    @Override public void onBackPressed() {
        // Replaces the default back behaviour: ParentActivity is opened explicitly with a slide
        // animation and this activity finishes.
        startActivity(new Intent(EditProfileActivity.this, ParentActivity.class));
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sabt_edit_profile:
                // The form is saved by ProfileUpdateCallback's request. Validation runs inside
                // updateProfile.
                updateProfile();
                break;

            case R.id.back_img:
                startActivity(new Intent(EditProfileActivity.this, ParentActivity.class));
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;

            case R.id.Tv_MobileVerify:
                // The mobile verify button sends an update-profile request rather than calling
                // requestMobileVerify directly. An empty mobile field shows a message and sends
                // nothing.
                if (!mobileEdit.getText().toString().isEmpty()) {
                    updateMobileProfile();
                } else {
                    connectionHelper.showMessage("لطفا ابتدا شماره تلفن همراه خود را وارد کنید.", this);
                }
                break;

            case R.id.Tv_PhoneVerify:
                // The phone button follows the same rule for the phone field and sends its request
                // through updatePhoneProfile.
                if (!phoneEdit.getText().toString().isEmpty()) {
                    updatePhoneProfile();
                } else {
                    connectionHelper.showMessage("لطفا ابتدا شماره تلفن ثابت خود را وارد کنید.", this);
                }
                break;
        }
    }

    /**
     * The order matters: the layout must be inflated before initViews looks up views, and
     * initViews must set swipeRefresh before authorize can touch it.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);

        initViews();
        authorize();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are closed here so that none stays attached to the window of an activity
        // that has been destroyed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        //---------------------------------------Error dialog --------------------------------------
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        //----------------------------------Connection dialogs---------------------------------------
        if (connectionHelper.secondDialog != null && connectionHelper.secondDialog.isShowing()) {
            connectionHelper.secondDialog.dismiss();
        }
        if (connectionHelper.thirdDialog != null && connectionHelper.thirdDialog.isShowing()) {
            connectionHelper.thirdDialog.dismiss();
        }
        if (connectionHelper.firstDialog != null && connectionHelper.firstDialog.isShowing()) {
            connectionHelper.firstDialog.dismiss();
        }
    }
}
