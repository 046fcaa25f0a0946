/*
 * Runs a launch screen that looks up server hosts, sends a startup request to them and stores the
 * signed-in user's profile in a local SQLite database named Config. onCreate sets up Crashlytics,
 * reads the offline PIN setting, animates an icon and calls fetchHost, which hands over to
 * fetchHostRetry and then fetchHostFallback, each on its own API client, whenever setting up the
 * call throws. connectWithHost fills the hosts field from Tbl_HostNames, and requestStartup tries
 * those hosts in index order, sharing retryCount and maxRetries to know when all have failed.
 * saveHosts and saveLoginData write the host table and the profile tables, and onDestroy dismisses
 * the dialogs that showMessage, showAlert and showErrorDialog keep in fields.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.pay98.AppConstants;
import app.pay98.Class.ConnectionChecker;
import app.pay98.Globals;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.ApiClientQuaternary;
import app.pay98.Internet.ApiClientSecondary;
import app.pay98.Internet.ApiClientTertiary;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Model.GetinfoModel;
import app.pay98.Model.RoutesModel;
import app.pay98.R;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AuthorizeActivity extends AppCompatActivity {
    /**
     * Read from the Setting preferences by loadOfflinePin, which sets it to -1 when no value is
     * stored.
     */
    int offlinePin;
    /**
     * Set to this only by loadOfflinePin; showAlert shows nothing while it is null, and
     * setRegisterIcon needs it for the drawable lookup.
     */
    Context activityContext;
    /**
     * Besides checking connectivity it holds three dialogs of its own, which onDestroy dismisses.
     */
    ConnectionChecker connectionChecker = new ConnectionChecker();
    app.pay98.Dialog.ErrorDialog errorDialog;
    /**
     * Shared by showMessage and showAlert, so it only ever points at the most recent of those
     * dialogs.
     */
    app.pay98.Dialog.CancelingMessageDialog messageDialog;
    /**
     * Index into hosts of the host requestStartup uses next; it goes up by one each time building
     * a startup request throws.
     */
    int retryCount = 0;
    /**
     * Set to the number of rows loaded from Tbl_HostNames and stays 0 until then.
     */
    int maxRetries = 0;
    /**
     * Null until connectWithHost reads Tbl_HostNames; saveHosts takes its own list and never
     * assigns this field.
     */
    List<RoutesModel.Route> hosts = null;

    /**
     * Builds a one-off Retrofit client for the given base URL with a lenient Gson converter, so
     * each host gets its own client rather than the shared ApiClient ones, and enqueues a startup
     * call answered by StartupCallback. If any step throws, for example Retrofit rejecting a
     * malformed base URL, the next host is tried. With three hosts, failures move retryCount
     * 0→1→2, trying hosts 1 and 2, and the third failure makes it 3, equal to maxRetries, so the
     * exception is logged and the error dialog shown.
     */
    private void requestStartup(String host) {
        if (connectionChecker.isConnected(this)) {
            try {
                // Lenient parsing lets the converter accept JSON that strict Gson would reject.
                Gson gson = new GsonBuilder().setLenient().create();

                OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                        .build();

                IntroApiInterface apiService = new Retrofit
                        .Builder()
                        .baseUrl(host)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .client(okHttpClient)
                        .build()
                        .create(IntroApiInterface.class);

                /**
                 * چک وصل بودن اینترنت
                 */
                if (connectionChecker.isConnected(this)) {

                    // The request body is just the startup action; the version goes as a separate
                    // argument.
                    Map<String, String> params = new HashMap<>();
                    params.put("action", "startup");

                    // The same 130 is sent as the v parameter of the get-host requests.
                    String version = "android-" + String.valueOf(130);

                    apiService.getMessages(params, version).enqueue(new StartupCallback(this));

                } else {
                    // Reached only if the connection drops between the two checks; this path uses
                    // a snackbar on the intro frame instead of a dialog.
                    Snackbar.make((RelativeLayout) findViewById(R.id.frm_intro), "لطفا اتصال اینترنت خود را بررسی نمایید!", Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                // Advances to the next host index before deciding whether any hosts remain.
                retryCount++;

                if (retryCount >= maxRetries)
                {
                    Crashlytics.logException(ex);
                    showErrorDialog(this);
                }
                else
                {
                    // connectWithHost reads hosts.get(retryCount); the retryCount < maxRetries
                    // check above keeps that index inside the list.
                    connectWithHost();
                }
            }
        } else {
            // No request is made, and retryCount is left unchanged.
            showMessage("لطفا اتصال اینترنت خود را چک کنید!");
        }
    }

    /**
     * Sends an authorize action with the stored login token through the shared ApiClient, and
     * LauncherAuthorizeCallback handles the response. When offline it goes through showAlert,
     * whose cancel listener is AuthorizeRetryListener rather than DialogCancelListener. Any
     * exception while building the call is logged and ends in the error dialog.
     */
    final void requestAuthorize() {
        try {
            if (connectionChecker.isConnected(this)) {


                IntroApiInterface apiService = ApiClient.getClient().create(IntroApiInterface.class);
                SharedPreferences sharedPref = getBaseContext().getSharedPreferences("LoginData", MODE_PRIVATE);
                // A missing token is sent as the literal string null, not left out of the
                // parameters.
                String token = sharedPref.getString("token", "null");

                Map<String, String> params = new HashMap<>();
                params.put("action", "authorize");
                params.put("token", token);

                String version = "android-" + String.valueOf(130);
                apiService.authorize(params, version).enqueue(new LauncherAuthorizeCallback(this));
            } else {
                showAlert("لطفا اتصال اینترنت خود را بررسی نمایید");
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            showErrorDialog(this);
        }
    }

    /**
     * First of three get-host attempts, each on a different client: this one uses
     * ApiClientSecondary and passes the response to HostCallback. Only an exception thrown while
     * setting up the call moves on to fetchHostRetry.
     */
    public void fetchHost() {
        if (connectionChecker.isConnected(this)) {
            try {
                Map<String, String> params = new HashMap<>();
                params.put("action", "get-host");
                params.put("v", String.valueOf(130));

                IntroApiInterface apiService = ApiClientSecondary.getClient().create(IntroApiInterface.class);
                apiService.getHost(params).enqueue(new HostCallback(this));

            } catch (Exception e) {
                fetchHostRetry();
            }
        } else {
            showMessage("لطفا اتصال اینترنت خود را بررسی نمایید!");
        }
    }

    /**
     * Shows the error dialog only when the context is an activity that is not finishing; a context
     * that is not an Activity makes the cast throw, and that is just logged. DialogDismissListener
     * gets both this activity and the given context. Since setCancelable(false) stops back presses
     * from cancelling it, the follow-up is attached to dismissal rather than cancellation.
     */
    public void showErrorDialog(Context context) {
        try {
            //make sure activity is not finishing
            if (context != null && !((Activity) context).isFinishing()) {
                //show dialog
                errorDialog =
                        new app.pay98.Dialog.ErrorDialog(context, "متاسفانه برنامه با مشکل مواجه شده است،لطفا برنامه را ببندید و مجددا اجرا نمایید.", null, null);

                errorDialog.setCancelable(false);
                // Window attributes are set before show so the PauseDialogAnimation style applies
                // to the dialog's entry.
                errorDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                // A transparent window background means only the dialog's own layout is drawn,
                // without the default window frame.
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errorDialog.setOnDismissListener(new DialogDismissListener(this, context));

                errorDialog.show();
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Same dialog setup as showAlert, but it checks this activity's own finishing state rather
     * than activityContext, so it works before loadOfflinePin runs. Cancelling it goes to
     * DialogCancelListener.
     */
    public void showMessage(String message) {

        try {
            if (!isFinishing()) {

                // Replaces any earlier messageDialog reference, so onDestroy can dismiss only the
                // latest message or alert.
                messageDialog = new app.pay98.Dialog.CancelingMessageDialog(AuthorizeActivity.this, message);

                messageDialog.setCancelable(false);
                messageDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                messageDialog.setOnCancelListener(new DialogCancelListener(this));

                messageDialog.show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    /**
     * Persists the signed-in profile in three places: a few values in the LoginData preferences, a
     * few in static globals, and the rest across five tables of the Config database. Tbl_Global
     * alone decides between insert and update: with no Id=1 row there, every table gets a new row;
     * otherwise the Id=1 row of every table is updated. Any exception is logged and shows the
     * error dialog, and finally closes whatever cursor or handle is still open.
     */
    public void saveLoginData(String token, String createAt, String firstName, String lastName, String nationalCode, String company, String lastTransaction, String walletSTR, String email, String mobile, String phone, String province, String city, String addressLine, String postalCode, String bankName, String accountHolderName, String accountNo, String cardNo, String shebaNo, String identity, String identityEmail, String identityMobile, String identityPhone, String financial, String idcard, String letter, String paycard, String level_id, String discount_level, String discountLevelNum, String googleplayReviewed, String googleplayStatus, String refId, String refLink, int refCount, String unreadMessage, GetinfoModel.ReviewAlert reviewAlert, String verificationMessage) {

        SQLiteDatabase db = null;
        SQLiteDatabase db1 = null;
        Cursor cursor = null;
        Cursor mCursor = null;
        try {

            SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("LoginData", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The preference named level holds discountLevelNum, while the level column in
            // Tbl_Global gets level_id, a different argument.
            editor.putString("level", discountLevelNum);

            editor.putString("googleplay_reviewed", googleplayReviewed);
            editor.putString("ref_id", refId);
            editor.putString("ref_link", refLink);
            editor.putInt("ref_count", refCount);
            editor.putString("unread_message", unreadMessage);
            // commit writes synchronously, so these preferences are saved before any database work
            // starts.
            editor.commit();

            // These static values last only for the running process; this method does not store
            // them anywhere else.
            AppConstants.googleplayReviewed = googleplayReviewed;
            AppConstants.googleplayStatus = googleplayStatus;
            Globals.reviewAlert = reviewAlert;
            AppConstants.CHAT_REF = verificationMessage;

            /**
             * مشخصات کاربر و مقادیر آن در جدول ها ذخیره شود
             */

            db = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);

            // SELECT * reports the table's columns even when no row matches, so the column check
            // works on an empty table too.
            cursor = db.rawQuery("SELECT * from Tbl_VerifyStatus where Id=1", null);
            // getColumnIndex returns -1 when the column is missing, and that triggers adding it.
            int interview = cursor.getColumnIndex("interview");
            cursor.close();
            if (interview == -1)
            {
                // Adds the interview column to an existing table in place; neither branch below
                // writes to it.
                db.execSQL("ALTER TABLE Tbl_VerifyStatus ADD COLUMN interview NVARCHAR");
            }

            String sql = "SELECT token,create_at,first_name,last_name,national_code,company,last_transaction,wallet,level from Tbl_Global where Id=1";

            // Only the row count of this query is used; none of the selected columns are read.
            mCursor = db.rawQuery(sql, null);

            /**
             * اگر جدول خالی بود لرید اینسرت شود در غیر اینصورت آپدیت انجام شود
             */

            if (mCursor.getCount() == 0) {
                // Closed before the inserts; the isClosed check in finally stops it from being
                // closed twice.
                mCursor.close();

                // No Id is given, so the new row's Id comes from the table's own definition, while
                // the update branch only ever targets Id=1.
                String insertSQLAccount = "INSERT INTO Tbl_Global (token,create_at,first_name,last_name,national_code,company,last_transaction,wallet,level,discount_level) VALUES(?,?,?,?,?,?,?,?,?,?)";
                SQLiteStatement statement = db.compileStatement(insertSQLAccount);
                statement.clearBindings();
                // bindObjectToProgram binds a null argument as SQL NULL, so missing fields do not
                // make the bind throw.
                DatabaseUtils.bindObjectToProgram(statement, 1, token);
                DatabaseUtils.bindObjectToProgram(statement, 2, createAt);
                DatabaseUtils.bindObjectToProgram(statement, 3, firstName);
                DatabaseUtils.bindObjectToProgram(statement, 4, lastName);
                DatabaseUtils.bindObjectToProgram(statement, 5, nationalCode);
                DatabaseUtils.bindObjectToProgram(statement, 6, company);
                DatabaseUtils.bindObjectToProgram(statement, 7, lastTransaction);
                DatabaseUtils.bindObjectToProgram(statement, 8, walletSTR);
                // The level column takes level_id, not discountLevelNum.
                DatabaseUtils.bindObjectToProgram(statement, 9, level_id);
                DatabaseUtils.bindObjectToProgram(statement, 10, discount_level);

                statement.executeInsert();
                statement.clearBindings();

                //قسمت دوم
                String insertSQLContact = "INSERT INTO Tbl_Contact (email,mobile,phone) VALUES(?,?,?)";
                // The contact, address, financial and verify-status rows follow the same pattern,
                // each inserted once together with the Tbl_Global row.
                SQLiteStatement statement1 = db.compileStatement(insertSQLContact);
                DatabaseUtils.bindObjectToProgram(statement1, 1, email);
                DatabaseUtils.bindObjectToProgram(statement1, 2, mobile);
                DatabaseUtils.bindObjectToProgram(statement1, 3, phone);
                statement1.executeInsert();
                statement1.clearBindings();

                //قسمت سوم
                String insertSQLAddress = "INSERT INTO Tbl_Address (province,city,address_line,postal_code) VALUES(?,?,?,?)";
                SQLiteStatement statement2 = db.compileStatement(insertSQLAddress);
                DatabaseUtils.bindObjectToProgram(statement2, 1, province);
                DatabaseUtils.bindObjectToProgram(statement2, 2, city);
                DatabaseUtils.bindObjectToProgram(statement2, 3, addressLine);
                DatabaseUtils.bindObjectToProgram(statement2, 4, postalCode);
                statement2.executeInsert();
                statement2.clearBindings();

                //قسمت چهارم
                String insertSQLFinancial = "INSERT INTO Tbl_FinancialInfo (bank_name,account_holder_name,account_no,card_no,sheba_no) VALUES(?,?,?,?,?)";
                SQLiteStatement statement3 = db.compileStatement(insertSQLFinancial);
                DatabaseUtils.bindObjectToProgram(statement3, 1, bankName);
                DatabaseUtils.bindObjectToProgram(statement3, 2, accountHolderName);
                DatabaseUtils.bindObjectToProgram(statement3, 3, accountNo);
                DatabaseUtils.bindObjectToProgram(statement3, 4, cardNo);
                DatabaseUtils.bindObjectToProgram(statement3, 5, shebaNo);
                statement3.executeInsert();
                statement3.clearBindings();

                //قسمت پنجم
                String insertSQLVerifyStatus = "INSERT INTO Tbl_VerifyStatus (identity,email,mobile,phone,financial,id_card,letter,payment_card) VALUES(?,?,?,?,?,?,?,?)";
                // The verify-status email, mobile and phone columns take the identity arguments,
                // not the contact values written to Tbl_Contact.
                SQLiteStatement statement4 = db.compileStatement(insertSQLVerifyStatus);
                DatabaseUtils.bindObjectToProgram(statement4, 1, identity);
                DatabaseUtils.bindObjectToProgram(statement4, 2, identityEmail);
                DatabaseUtils.bindObjectToProgram(statement4, 3, identityMobile);
                DatabaseUtils.bindObjectToProgram(statement4, 4, identityPhone);
                DatabaseUtils.bindObjectToProgram(statement4, 5, financial);
                DatabaseUtils.bindObjectToProgram(statement4, 6, idcard);
                DatabaseUtils.bindObjectToProgram(statement4, 7, letter);
                DatabaseUtils.bindObjectToProgram(statement4, 8, paycard);

                statement4.executeInsert();
                statement4.clearBindings();

                // The isOpen check in finally stops this handle from being closed a second time.
                db.close();
            } else {
                mCursor.close();
                //قسمت اول
                db1 = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);
                // The update branch writes through a second handle, db1, on the same Config file
                // while db is still open; both are closed at the end.
                ContentValues values = new ContentValues();
                // As in the insert branch, a null argument is stored as NULL.
                values.put("token", token);
                values.put("create_at", createAt);
                values.put("first_name", firstName);
                values.put("last_name", lastName);
                values.put("national_code", nationalCode);
                values.put("company", company);
                values.put("last_transaction", lastTransaction);
                values.put("wallet", walletSTR);
                values.put("level", level_id);
                values.put("discount_level", discount_level);
                // update changes nothing and raises no error when a table has no Id=1 row, so
                // these calls never create a missing row.
                db1.update("Tbl_Global", values, "Id=1", null);

                //قسمت دوم
                ContentValues values2 = new ContentValues();
                values2.put("email", email);
                values2.put("mobile", mobile);
                values2.put("phone", phone);
                db1.update("Tbl_Contact", values2, "Id=1", null);


                //قسمت سوم
                ContentValues values3 = new ContentValues();
                values3.put("province", province);
                values3.put("city", city);
                values3.put("address_line", addressLine);
                values3.put("postal_code", postalCode);
                db1.update("Tbl_Address", values3, "Id=1", null);

                //قسمت چهارم
                ContentValues values4 = new ContentValues();
                values4.put("bank_name", bankName);
                values4.put("account_holder_name", accountHolderName);
                values4.put("account_no", accountNo);
                values4.put("card_no", cardNo);
                values4.put("sheba_no", shebaNo);
                db1.update("Tbl_FinancialInfo", values4, "Id=1", null);

                //قسمت پنجم
                ContentValues values5 = new ContentValues();
                values5.put("identity", identity);
                // As in the insert branch, the verify-status contact columns come from the
                // identity arguments.
                values5.put("email", identityEmail);
                values5.put("mobile", identityMobile);
                values5.put("phone", identityPhone);
                values5.put("financial", financial);
                values5.put("id_card", idcard);
                values5.put("letter", letter);
                values5.put("payment_card", paycard);
                db1.update("Tbl_VerifyStatus", values5, "Id=1", null);

                db1.close();
                db.close();
            }

        } catch (Exception ex) {
            // The statements run without a transaction, so writes made before a failure stay in
            // place, and the preferences were already committed.
            Crashlytics.logException(ex);
            showErrorDialog(this);
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
            if (mCursor != null && !mCursor.isClosed()) mCursor.close();
            if (db1 != null && db1.isOpen()) db1.close();
            if (db != null && db.isOpen()) db.close();
        }
    }

    /**
     * ذخیره نام هاست ها در دیتابیس
     */
    public void saveHosts(List<RoutesModel.Route> hosts) {
        // Upserts each route into Tbl_HostNames keyed by host_id: an unknown id is inserted, and
        // an existing one has its host_name rewritten. A null list throws on size() and, like any
        // other failure, is logged and shown as the generic retry message; an empty list writes
        // nothing.
        SQLiteDatabase db2 = null;
        Cursor mCursor = null;
        try {
            db2 = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);
            for (int i = 0; i < hosts.size(); i++) {

                /**
                 * چک کردن جدول برای وجود لینک
                 */

                String sql = "SELECT host_name,host_id from Tbl_HostNames where host_id = ?";
                // mCursor is reassigned on every pass, and each branch closes it first, so no
                // cursor from an earlier route stays open.
                mCursor = db2.rawQuery(sql, new String[]{hosts.get(i).getId()});

                /**
                 * اگر خالی بود آنگاه لرید انجام میشود
                 */
                if (mCursor.getCount() == 0) {
                    mCursor.close();
                    String insertSQLHosts = "INSERT INTO Tbl_HostNames (host_name,host_id) VALUES(?,?)";
                    SQLiteStatement statement3 = db2.compileStatement(insertSQLHosts);
                    statement3.clearBindings();
                    // bindString throws on null, so a route with a null host or id ends the loop
                    // through the catch, keeping the routes written before it.
                    statement3.bindString(1, hosts.get(i).getHost());
                    statement3.bindString(2, hosts.get(i).getId());
                    statement3.executeInsert();
                    statement3.clearBindings();

                } else {
                    mCursor.close();
                    // The handle is closed and reopened before the update, and later passes keep
                    // using the reopened handle.
                    db2.close();
                    db2 = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);
                    ContentValues valuesHosts = new ContentValues();
                    valuesHosts.put("host_name", hosts.get(i).getHost());
                    valuesHosts.put("host_id", hosts.get(i).getId());
                    // host_id is written back with its own value, so only host_name actually
                    // changes.
                    db2.update("Tbl_HostNames", valuesHosts, "host_id=?", new String[]{hosts.get(i).getId()});
                }
            }
            db2.close();
        } catch (Exception ex) {
            showMessage(getResources().getString(R.string.tryMsg));
            Crashlytics.logException(ex);
        } finally {
            if (mCursor != null && !mCursor.isClosed()) mCursor.close();
            if (db2 != null && db2.isOpen()) db2.close();
        }
    }

    /**
     * The only place activityContext is set, so it has to run before showAlert or setRegisterIcon,
     * as onCreate does.
     */
    public void loadOfflinePin() {
        activityContext = this;
        SharedPreferences settings = getBaseContext().getSharedPreferences("Setting", MODE_PRIVATE);
        offlinePin = settings.getInt("offlinePin", -1);
    }

    /**
     * Unlike showMessage, it depends on activityContext, so nothing appears before loadOfflinePin
     * has run; cancelling goes to AuthorizeRetryListener.
     */
    public void showAlert(String msg) {
        try {
            if (activityContext != null && !((Activity) activityContext).isFinishing()) {
                messageDialog = new app.pay98.Dialog.CancelingMessageDialog(activityContext, msg);

                messageDialog.setCancelable(false);
                messageDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                messageDialog.setOnCancelListener(new AuthorizeRetryListener(this));

                messageDialog.show();
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }


    /**
     * Second get-host attempt, on ApiClientTertiary with HostRetryCallback; an exception while
     * setting up the call moves on to fetchHostFallback.
     */
    public void fetchHostRetry() {
        if (connectionChecker.isConnected(this)) {
            try {
                Map<String, String> params = new HashMap<>();
                params.put("action", "get-host");
                params.put("v", String.valueOf(130));

                IntroApiInterface apiService = ApiClientTertiary.getClient().create(IntroApiInterface.class);
                apiService.getHost(params).enqueue(new HostRetryCallback(this));

            } catch (Exception e) {
                fetchHostFallback();
            }
        } else {
            showMessage("لطفا اتصال اینترنت خود را بررسی نمایید!");
        }
    }

    /**
     * Makes hosts.get(retryCount) the current host and starts requestStartup with it. On the first
     * call hosts is null, so the routes are read from Tbl_HostNames, maxRetries is set to their
     * count, and the method calls itself once with the list filled. If the table is empty, nothing
     * is requested and no message is shown. An index past the end of the list throws, and the
     * outer catch only logs it.
     */
    public void connectWithHost() {

        if (connectionChecker.isConnected(this)) {
            try {
                if (hosts != null) {
                    // AppConstants.currentHost is set to the host being tried before its request
                    // is built.
                    AppConstants.currentHost = hosts.get(retryCount).getHost().toString();
                    requestStartup(hosts.get(retryCount).getHost().toString());

                } else {

                    SQLiteDatabase db = null;
                    Cursor mCursor = null;
                    try {
                        db = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);
                        mCursor = db.rawQuery("SELECT host_name,host_id from Tbl_HostNames", null);
                        if (mCursor.getCount() != 0) {
                            hosts = new ArrayList<>();
                            // Column indexes follow the SELECT order: 0 is host_name and 1 is
                            // host_id.
                            for (int j = 0; j < mCursor.getCount(); j++) {
                                mCursor.moveToPosition(j);
                                RoutesModel.Route route = new RoutesModel.Route();
                                route.setId(mCursor.getString(1));
                                route.setHost(mCursor.getString(0));
                                hosts.add(route);
                            }
                            // This is where requestStartup stops: three stored hosts give indexes
                            // 0 to 2 before the error dialog appears.
                            maxRetries = hosts.size();
                            // The recursive call runs while this cursor and database are still
                            // open; the finally block closes them after it returns.
                            connectWithHost();
                        }
                    } catch (Exception ex) {
                        // Database failures here are shown to the user but not sent to
                        // Crashlytics.
                        showMessage(getResources().getString(R.string.tryMsg));
                    } finally {
                        if (mCursor != null && !mCursor.isClosed()) mCursor.close();
                        if (db != null && db.isOpen()) db.close();
                    }
                }
            } catch (Exception ex) {
                Crashlytics.logException(ex);
            }
        } else {
            showMessage("لطفا اتصال اینترنت خود را بررسی نمایید!");
        }
    }

    /**
     * On a touch down outside the focused EditText's visible bounds, it clears focus and hides the
     * soft keyboard. The event is always passed on to super, so the tap still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Last get-host attempt, on ApiClientQuaternary with HostFallbackCallback. The return after
     * enqueue skips the message, so showMessage is reached only when offline or when setup threw,
     * with the connection text or the generic retry text.
     */
    public void fetchHostFallback() {
        String message;
        if (connectionChecker.isConnected(this)) {
            try {
                Map<String, String> params = new HashMap<>();
                params.put("action", "get-host");
                params.put("v", String.valueOf(130));

                IntroApiInterface apiService = ApiClientQuaternary.getClient().create(IntroApiInterface.class);
                apiService.getHost(params).enqueue(new HostFallbackCallback(this));
                return;

            } catch (Exception e) {
                message = getResources().getString(R.string.tryMsg);
            }
        } else {
            message = "لطفا اتصال اینترنت خود را بررسی نمایید!";
        }

        showMessage(message);
    }

    /**
     * Starts the frame animation and sets it on image2. Any failure, such as a missing view or a
     * drawable that is not an AnimationDrawable, is ignored and the image stays as laid out.
     */
    public void setRegisterIcon()
    {
        try
        {
            ImageView imageView = (ImageView) findViewById(R.id.image2);

            AnimationDrawable animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(activityContext, R.drawable.payregistericon);
            animationDrawable.start();
            imageView.setImageDrawable(animationDrawable);

        } catch (Exception ex)
        {

        }
    }

    /**
     * Crashlytics is registered first so the logException calls that follow have a kit to report
     * to. loadOfflinePin has to come before setRegisterIcon, which needs activityContext.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric fabric = new Fabric.Builder(this)
                .kits(new Kit[]{new Crashlytics()})
                .debuggable(true)
                .build();
        Fabric.with(fabric);
        setContentView(R.layout.activity_authorize);

        loadOfflinePin();
        setRegisterIcon();

        // The host lookup is the only network call started from onCreate.
        fetchHost();
    }

    /**
     * Dismisses every dialog still showing, the two held by this activity and the three held by
     * connectionChecker, so none keeps a window after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (errorDialog != null && errorDialog.isShowing())
            errorDialog.dismiss();

        if (messageDialog != null && messageDialog.isShowing())
            messageDialog.dismiss();

        if (connectionChecker.warningDialog != null && connectionChecker.warningDialog.isShowing())
            connectionChecker.warningDialog.dismiss();

        if (connectionChecker.alertDialog != null && connectionChecker.alertDialog.isShowing())
            connectionChecker.alertDialog.dismiss();

        if (connectionChecker.connectionDialog != null && connectionChecker.connectionDialog.isShowing())
            connectionChecker.connectionDialog.dismiss();
    }
}
