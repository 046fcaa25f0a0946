/*
 * Shows and edits the user's bank details (bank name, account holder, account number, card number
 * and sheba number) and drives their financial verification request. onCreate builds the views and
 * calls authorize, which posts the stored login token, and the callback classes handle the
 * server's replies. saveLocalData writes a full profile into the local Config SQLite database.
 * loadFinancialInfo reads the bank row and financial status back from that database, fills the
 * form, sets which controls are enabled and records the status in verifyState. requestVerify reads
 * verifyState to decide whether to file a verification request or withdraw a pending one, and each
 * network call first checks connectivity before showing the loading dialog.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pay98.Class.ConnectionChecker;
import app.pay98.Class.MyPicker;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Model.Verifymodel;
import app.pay98.R;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Acts as the click listener for the back image, the bank name field and the save and verify
 * buttons, all of which are wired in initViews.
 */
public class FinancialActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * loadFinancialInfo opens this and closes it again, so it is only open during a load;
     * saveLocalData uses its own local variable with the same name instead.
     */
    SQLiteDatabase database;

    ImageView backImage;
    TextView bankNameView;
    EditText cardNumberInput;
    EditText accountOwnerInput;
    EditText accountNumberInput;
    EditText shebaInput;
    TextView verifyNoteView;
    Button saveButton;
    Button verifyButton;
    MyPicker bankPicker;

    LoadingDialog loadingDialog;
    ErrorDialog messageDialog;

    /**
     * Holds the financial status last applied by loadFinancialInfo, either "yes", "no" or
     * "waiting". It stays empty until a read succeeds, and requestVerify compares against it.
     */
    String verifyState="";
    /**
     * Set to true after a "yes" or "waiting" status is applied and to false after "no"; an
     * unrecognized status leaves it as it was.
     */
    boolean dataLoaded=false;

    /**
     * Created once with the activity and used by submitFinancialInfo, requestVerify and
     * fetchBankList; authorize builds its own service instance instead.
     */
    IntroApiInterface api = ApiClient.getClient().create(IntroApiInterface.class);

    /**
     * When false, authorize sends its request without showing the loading dialog; initViews sets
     * it back to true.
     */
    boolean loadingEnabled=true;

    SwipeRefreshLayout refreshLayout;

    /**
     * Besides doing the connectivity checks, it owns the messageDialog, alertDialog and dialog
     * fields that onDestroy dismisses.
     */
    ConnectionChecker networkUtil=new ConnectionChecker();

    /**
     * Because it is static, its contents are shared by every instance and outlive a single
     * activity. It starts empty here, and showBankPicker hands it to the picker as it stands.
     */
    static String[] bankNames=new String []{
    };

    /**
     * Reads the stored login token, falling back to the literal string "null" when none is saved,
     * and posts it with action "authorize". The header argument evaluates to "android-130", and
     * FinancialAuthorizeCallback receives the reply for this activity.
     */
    final void authorize() {
        try {
            if (this.networkUtil.isConnected(this)) {
                if (this.loadingEnabled) {
                    showLoading();
                }
                IntroApiInterface service = ApiClient.getClient().create(IntroApiInterface.class);
                Context ctx = getBaseContext();
                String token = ctx.getSharedPreferences("LoginData", MODE_PRIVATE).getString("token", "null");

                HashMap<String, String> data = new HashMap<>();
                data.put("action",  "authorize");
                data.put("token", token);

                service.authorize(data,"android-"+130).enqueue(new FinancialAuthorizeCallback(this));
            } else {
                // Offline, the swipe spinner is stopped here because no response will arrive to
                // stop it.
                Snackbar snackbar = Snackbar.make((RelativeLayout) this.findViewById(R.id.frm_financial), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG);
                snackbar.show();
                this.refreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            // Any failure, such as a view that cannot be found, is logged and turned into the
            // blocking error dialog instead of crashing the activity.
            Crashlytics.logException(e);
            this.showErrorDialog(this);
        }
    }
    /**
     * Must run after initViews, because it writes into the view fields. If row Id=1 is missing,
     * moveToFirst returns false and getString throws, which lands in the catch and shows the error
     * dialog; a null status fails the same way through equals.
     */
    public void loadFinancialInfo() {
        Cursor localInfo = null;
        Cursor queryStatus = null;
        try {
            database = openOrCreateDatabase("Config", MODE_PRIVATE, null);

            localInfo = database.rawQuery("SELECT bank_name,account_holder_name,account_no,card_no,sheba_no from Tbl_FinancialInfo where Id=1",null);

            localInfo.moveToFirst();

            bankNameView.setText(localInfo.getString(0));
            accountOwnerInput.setText(localInfo.getString(1));
            accountNumberInput.setText(localInfo.getString(2));
            cardNumberInput.setText(localInfo.getString(3));
            shebaInput.setText(localInfo.getString(4));
            // Each cursor and the database are closed as soon as they have been read. The finally
            // block checks isClosed and isOpen first, so these early closes are not repeated.
            localInfo.close();

            // The verification status decides which fields and buttons are editable
            queryStatus = database.rawQuery("SELECT financial from Tbl_VerifyStatus where Id=1",null);
            queryStatus.moveToFirst();
            String status = queryStatus.getString(0);
            queryStatus.close();
            database.close();
            // Verified: every field and both buttons are locked and the note is shown. Both
            // buttons are still colored green even though they are disabled.
            if(status.equals("yes")){
                saveButton.setEnabled(false);
                verifyButton.setEnabled(false);
                bankNameView.setEnabled(false);
                accountOwnerInput.setEnabled(false);
                accountNumberInput.setEnabled(false);
                cardNumberInput.setEnabled(false);
                shebaInput.setEnabled(false);
                verifyButton.setText("تایید شده");
                verifyNoteView.setVisibility(View.VISIBLE);
                verifyButton.setBackgroundColor(getResources().getColor(R.color.appGreen));
                saveButton.setBackgroundColor(getResources().getColor(R.color.appGreen));
                verifyState="yes";
            }else if(status.equals("no")){
                // The verify button is enabled only once a card number has been stored. For
                // example, a card_no of "" or of spaces trims to empty and leaves the button
                // disabled and gray, while the form stays editable so a number can be saved first.
                if(!cardNumberInput.getText().toString().trim().isEmpty()){
                    saveButton.setEnabled(true);
                    saveButton.setBackgroundColor(getResources().getColor(R.color.appGreen));
                    verifyButton.setEnabled(true);
                    bankNameView.setEnabled(true);
                    accountOwnerInput.setEnabled(true);
                    accountNumberInput.setEnabled(true);
                    cardNumberInput.setEnabled(true);
                    shebaInput.setEnabled(true);
                    verifyButton.setText("درخواست تایید");
                    verifyButton.setBackgroundColor(getResources().getColor(R.color.appRed));
                    verifyState="no";
                    dataLoaded=false;
                    // This return still runs the finally block, and it skips setting dataLoaded to
                    // true at the end of the try.
                    return;
                }else{
                    saveButton.setEnabled(true);
                    saveButton.setBackgroundColor(getResources().getColor(R.color.appGreen));
                    verifyButton.setEnabled(false);
                    verifyButton.setBackgroundColor(getResources().getColor(R.color.appgray));
                    bankNameView.setEnabled(true);
                    accountOwnerInput.setEnabled(true);
                    accountNumberInput.setEnabled(true);
                    cardNumberInput.setEnabled(true);
                    shebaInput.setEnabled(true);
                    verifyButton.setText("درخواست تایید");
                    verifyState="no";
                    dataLoaded=false;
                    return;
                }
            }else if(status.equals("waiting")){
                saveButton.setEnabled(false);
                saveButton.setBackgroundColor(getResources().getColor(R.color.appgray));
                verifyButton.setEnabled(true);
                verifyButton.setBackgroundColor(getResources().getColor(R.color.appRed));
                bankNameView.setEnabled(false);
                accountOwnerInput.setEnabled(false);
                accountNumberInput.setEnabled(false);
                cardNumberInput.setEnabled(false);
                shebaInput.setEnabled(false);
                verifyButton.setText("لغو درخواست تایید");
                verifyState="waiting";
            }else{
                // An unrecognized status leaves every control, verifyState and dataLoaded
                // unchanged.
                return;
            }
            dataLoaded=true;
        } catch (Exception e) {
            Crashlytics.logException(e);
            this.showErrorDialog(this);
        } finally {
            if (localInfo != null && !localInfo.isClosed()) localInfo.close();
            if (queryStatus != null && !queryStatus.isClosed()) queryStatus.close();
            if (database != null && database.isOpen()) database.close();
        }
    }
    /**
     * The context is cast to Activity, so a context that is not an Activity throws, and the empty
     * catch swallows it without showing anything. The isFinishing check keeps the dialog from
     * being shown over an activity that is closing, and the empty catch keeps a failure here from
     * leading into yet another error dialog.
     */
    public void showErrorDialog(Context ctx) {
        try {
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                // Each call replaces messageDialog, which onDestroy dismisses if it is still
                // showing.
                messageDialog = new ErrorDialog(ctx, "متاسفانه برنامه با مشکل مواجه شده است،لطفا برنامه را ببندید و مجددا اجرا نمایید.", null, null);
                messageDialog.setCancelable(false);
                messageDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // What happens on dismiss is left to ErrorDialogDismissListener, which receives
                // both this activity and the given context.
                messageDialog.setOnDismissListener(new ErrorDialogDismissListener(this, ctx));
                messageDialog.show();
            }
        } catch (Exception e) {
        }

    }
    /**
     * On first save a null value is bound as NULL, as the update branch stores nulls through
     * ContentValues.
     */
    public void saveLocalData(String token,String create_at,String first_name,String last_name,String national_code,String company,String last_transaction,String wallet,String email,String mobile,String phone,String province,String city,String address_line,String postal_code,String bank_name,String account_holder_name,String account_no,String card_no,String sheba_no,String identity,String email_verify,String mobile_verify,String phone_verify,String financial,String id_card,String letter,String payment_card){
        SQLiteDatabase database = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            // All 28 arguments are plain strings written to five tables: Tbl_Global, Tbl_Contact,
            // Tbl_Address, Tbl_FinancialInfo and Tbl_VerifyStatus. The first-save check looks only
            // at Tbl_Global, so the other four tables are expected to follow its state.
            database = openOrCreateDatabase("Config", MODE_PRIVATE, null);

            // Insert the rows when none exist yet, otherwise update row Id=1 of each table
            cursor = database.rawQuery("SELECT token,create_at,first_name,last_name,national_code,company,last_transaction,wallet from Tbl_Global where Id=1",null);
            // Only the row count matters here; the selected columns are never read.
            if(cursor.getCount()==0){

                // No Id value is bound, so the row's Id comes from the table definition.
                SQLiteStatement stmt = database.compileStatement("INSERT INTO Tbl_Global (token,create_at,first_name,last_name,national_code,company,last_transaction,wallet) VALUES(?,?,?,?,?,?,?,?)");
                stmt.clearBindings();
                DatabaseUtils.bindObjectToProgram(stmt,1,token);
                DatabaseUtils.bindObjectToProgram(stmt,2,create_at);
                DatabaseUtils.bindObjectToProgram(stmt,3,first_name);
                DatabaseUtils.bindObjectToProgram(stmt,4,last_name);
                DatabaseUtils.bindObjectToProgram(stmt,5,national_code);
                DatabaseUtils.bindObjectToProgram(stmt,6,company);
                DatabaseUtils.bindObjectToProgram(stmt,7,last_transaction);
                DatabaseUtils.bindObjectToProgram(stmt,8,wallet);
                stmt.executeInsert();
                stmt.clearBindings();


                // The contact values go here, while the *_verify arguments go into
                // Tbl_VerifyStatus columns that share the same names (email, mobile and phone).
                SQLiteStatement stmtContact = database.compileStatement("INSERT INTO Tbl_Contact (email,mobile,phone) VALUES(?,?,?)");
                DatabaseUtils.bindObjectToProgram(stmtContact,1,email);
                DatabaseUtils.bindObjectToProgram(stmtContact,2,mobile);
                DatabaseUtils.bindObjectToProgram(stmtContact,3,phone);
                stmtContact.executeInsert();
                stmtContact.clearBindings();


                SQLiteStatement stmtAddress = database.compileStatement("INSERT INTO Tbl_Address (province,city,address_line,postal_code) VALUES(?,?,?,?)");
                DatabaseUtils.bindObjectToProgram(stmtAddress,1,province);
                DatabaseUtils.bindObjectToProgram(stmtAddress,2,city);
                DatabaseUtils.bindObjectToProgram(stmtAddress,3,address_line);
                DatabaseUtils.bindObjectToProgram(stmtAddress,4,postal_code);
                stmtAddress.executeInsert();
                stmtAddress.clearBindings();


                SQLiteStatement stmtFinancial = database.compileStatement("INSERT INTO Tbl_FinancialInfo (bank_name,account_holder_name,account_no,card_no,sheba_no) VALUES(?,?,?,?,?)");
                DatabaseUtils.bindObjectToProgram(stmtFinancial,1,bank_name);
                DatabaseUtils.bindObjectToProgram(stmtFinancial,2,account_holder_name);
                DatabaseUtils.bindObjectToProgram(stmtFinancial,3,account_no);
                DatabaseUtils.bindObjectToProgram(stmtFinancial,4,card_no);
                DatabaseUtils.bindObjectToProgram(stmtFinancial,5,sheba_no);
                stmtFinancial.executeInsert();
                stmtFinancial.clearBindings();

                // The financial value stored here is the status that loadFinancialInfo later reads
                // to lock or unlock the form.
                SQLiteStatement stmtStatus = database.compileStatement("INSERT INTO Tbl_VerifyStatus (identity,email,mobile,phone,financial,id_card,letter,payment_card) VALUES(?,?,?,?,?,?,?,?)");
                DatabaseUtils.bindObjectToProgram(stmtStatus,1,identity);
                DatabaseUtils.bindObjectToProgram(stmtStatus,2,email_verify);
                DatabaseUtils.bindObjectToProgram(stmtStatus,3,mobile_verify);
                DatabaseUtils.bindObjectToProgram(stmtStatus,4,phone_verify);
                DatabaseUtils.bindObjectToProgram(stmtStatus,5,financial);
                DatabaseUtils.bindObjectToProgram(stmtStatus,6,id_card);
                DatabaseUtils.bindObjectToProgram(stmtStatus,7,letter);
                DatabaseUtils.bindObjectToProgram(stmtStatus,8,payment_card);
                stmtStatus.executeInsert();
                stmtStatus.clearBindings();

                cursor.close();
                database.close();

            }else{
                // The read handle is closed and a second handle is opened for the updates. db is
                // tracked separately so that finally can close whichever handle is still open.
                cursor.close();
                database.close();
                db = openOrCreateDatabase("Config", MODE_PRIVATE, null);

                ContentValues globalValues = new ContentValues();
                globalValues.put("token",token);
                globalValues.put("create_at",create_at);
                globalValues.put("first_name",first_name);
                globalValues.put("last_name",last_name);
                globalValues.put("national_code",national_code);
                globalValues.put("company",company);
                globalValues.put("last_transaction",last_transaction);
                globalValues.put("wallet",wallet);

                // Each update targets only Id=1 and runs on its own. If a later update throws, the
                // earlier tables keep their new values and the error dialog is shown.
                db.update("Tbl_Global", globalValues, "Id=1", null);

                ContentValues contactValues = new ContentValues();
                contactValues.put("email",email);
                contactValues.put("mobile",mobile);
                contactValues.put("phone",phone);

                db.update("Tbl_Contact", contactValues, "Id=1", null);

                ContentValues addressValues = new ContentValues();
                addressValues.put("province",province);
                addressValues.put("city",city);
                addressValues.put("address_line",address_line);
                addressValues.put("postal_code",postal_code);

                db.update("Tbl_Address", addressValues, "Id=1", null);

                ContentValues financinalValues = new ContentValues();
                financinalValues.put("bank_name",bank_name);
                financinalValues.put("account_holder_name",account_holder_name);
                financinalValues.put("account_no",account_no);
                financinalValues.put("card_no",card_no);
                financinalValues.put("sheba_no",sheba_no);

                db.update("Tbl_FinancialInfo", financinalValues, "Id=1", null);

                ContentValues statusValues = new ContentValues();
                statusValues.put("identity",identity);
                statusValues.put("email",email_verify);
                statusValues.put("mobile",mobile_verify);
                statusValues.put("phone",phone_verify);
                statusValues.put("financial",financial);
                statusValues.put("id_card",id_card);
                statusValues.put("letter",letter);
                statusValues.put("payment_card",payment_card);

                db.update("Tbl_VerifyStatus", statusValues, "Id=1", null);

                db.close();
            }
        }catch(Exception e){
            Crashlytics.logException(e);
            showErrorDialog(this);
        }finally{
            // These guarded closes cover the case where an exception skipped the closes in either
            // branch.
            if(cursor != null && !cursor.isClosed()) cursor.close();
            if(database != null && database.isOpen()) database.close();
            if(db != null && db.isOpen()) db.close();
        }

    }
    /**
     * Starts Fabric with the Crashlytics kit in debuggable mode, then binds the views and routes
     * their clicks to onClick. Must run after setContentView, because findViewById needs the
     * inflated layout.
     */
    public void initViews() {

        Fabric.Builder builder = new Fabric.Builder(this);
        builder.kits(new Kit[]{new Crashlytics()});
        builder.debuggable(true);
        Fabric.with(builder.build());

        backImage = (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        // Tapping the bank name does not open the picker directly; onClick sends the tap to
        // fetchBankList.
        bankNameView=findViewById(R.id.Et_BankName);
        bankNameView.setOnClickListener(this);
        accountOwnerInput =findViewById(R.id.Et_AccountOwnَname);
        accountNumberInput =findViewById(R.id.Et_َAccountNumber);
        cardNumberInput = findViewById(R.id.Et_CardNumber);
        shebaInput = findViewById(R.id.Et_shaba);
        saveButton = findViewById(R.id.btn_sabt_bank_data);
        saveButton.setOnClickListener(this);
        verifyButton = findViewById(R.id.btn_verify_bank_data);
        verifyButton.setOnClickListener(this);
        verifyNoteView=findViewById(R.id.tv_verify_note);
        verifyNoteView.setOnClickListener(this);

        loadingEnabled=true;

    }
    /**
     * Sends the five form values exactly as typed, without trimming, together with the stored
     * token under action "update-financial-info", and UpdateInfoCallback receives the reply. No
     * field is checked for emptiness before sending.
     */
    public void submitFinancialInfo(){
        try{
            if (networkUtil.isConnected(this)){
                showLoading();
                Context ctx = getBaseContext();
                String token = ctx.getSharedPreferences("LoginData", MODE_PRIVATE).getString("token", "null");


                HashMap<String, String> data = new HashMap<>();
                data.put("action",  "update-financial-info");
                data.put("token", token);
                data.put("bank_name",bankNameView.getText().toString());
                data.put("account_holder_name",accountOwnerInput.getText().toString());
                data.put("account_no",accountNumberInput.getText().toString());
                data.put("card_no",cardNumberInput.getText().toString());
                data.put("sheba_no",shebaInput.getText().toString());


                api.updateFinancialInfo(data,"android-"+130).enqueue(new UpdateInfoCallback(this));
            }else{
                Snackbar snackbar = Snackbar.make((RelativeLayout) this.findViewById(R.id.frm_financial), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG);
                snackbar.show();
                // On the offline path no new loading dialog was opened, so this only cancels one
                // left over from an earlier call.
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }

        }catch(Exception e){
            Crashlytics.logException(e);
            showErrorDialog(this);
        }


    }
    /**
     * force is always true. cancel is set only for the "waiting" and "no" states: "waiting" gives
     * cancel=true to withdraw the pending request, and "no" gives cancel=false to file a new one.
     * For "yes" or an empty state neither branch runs, and cancel keeps Verifymodel's default.
     */
    public void requestVerify(){
        try{
            if (networkUtil.isConnected(this)){
                showLoading();
                Context ctx = getBaseContext();
                String token = ctx.getSharedPreferences("LoginData", MODE_PRIVATE).getString("token", "null");

                Verifymodel model=new Verifymodel();
                model.setToken(token);
                model.setForce(true);
                if(verifyState.equals("waiting")){
                    model.setCancel(true);
                }else if(verifyState.equals("no")){
                    model.setCancel(false);
                }
                model.setAction("request-financial-info-verify");

                // VerifyRequestCallback handles the reply; the same action name is used for both
                // requesting and cancelling.
                api.financialVerify(model,"android-"+130).enqueue(new VerifyRequestCallback(this));
            }else{
                Snackbar snackbar = Snackbar.make((RelativeLayout) this.findViewById(R.id.frm_financial), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG);
                snackbar.show();
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }

        }catch(Exception e){
            Crashlytics.logException(e);
            showErrorDialog(this);
        }


    }

    /**
     * Hides the soft keyboard when a touch starts outside the text field that currently has focus.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ( v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // The focused field's visible rectangle is compared with the touch's raw
                // coordinates. A touch inside the field keeps focus, so typing can continue.
                if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tapped view still receives it after focus has been
        // cleared.
        return super.dispatchTouchEvent( ev );
    }
    /**
     * Requests the bank list without a token, and BankListCallback receives the reply;
     * showBankPicker is not called here.
     */
    public void fetchBankList(){
        try{
            if (networkUtil.isConnected(this)){
                showLoading();
                HashMap<String, String> data = new HashMap<>();
                data.put("action",  "get-banks-list");

                api.getBankList(data,"android-"+ 130).enqueue(new BankListCallback(this));
            }else{
                Snackbar snackbar = Snackbar.make((RelativeLayout) this.findViewById(R.id.frm_financial), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG);
                snackbar.show();
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }
        }catch(Exception e){
            Crashlytics.logException(e);
            showErrorDialog(this);
        }


    }
    /**
     * Builds a bottom sheet that holds a MyPicker filled from bankNames, pinned to the bottom edge
     * at full width and content height.
     */
    public void showBankPicker() {
        try {
            final Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
            LayoutInflater inflater = this.getLayoutInflater();
            View sheetView = inflater.inflate(R.layout.choosebank_bottom_sheet, null);
            Button cancelButton = sheetView.findViewById(R.id.btn_cancel);
            Button confirmButton = sheetView.findViewById(R.id.btn_confirm);
            this.bankPicker = sheetView.findViewById(R.id.picker);
            // Arrays.asList wraps the static array as a fixed-size list, so the picker is given
            // whatever bankNames holds at this moment.
            this.bankPicker.setData(this, Arrays.asList(bankNames));

            int color = this.getResources().getColor(android.R.color.holo_orange_light);
            this.bankPicker.setTextCorlor(color);
            this.bankPicker.setOnScrollListenner(new BankPickerScrollListener(this));
            this.bankPicker.setOnClickListener(new BankPickerClickListener(this));
            // The confirm and cancel listeners receive the dialog instance, while the scroll and
            // click listeners receive only the activity.
            confirmButton.setOnClickListener(new PickerConfirmListener(this, mBottomSheetDialog));
            cancelButton.setOnClickListener(new PickerCancelListener(this, mBottomSheetDialog));

            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
            mBottomSheetDialog.show();

        } catch (Exception e) {
            Crashlytics.logException(e);
            showErrorDialog(this);
        }

    }
    /**
     * Each call creates a new dialog that cannot be cancelled and replaces the field, so later
     * cancel calls reach only the newest one. Any exception thrown while showing it is ignored.
     */
    public void showLoading(){
        try{
            if (!isFinishing()) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                loadingDialog.show();
            }
        }catch(Exception e){

        }

    }
    /**
     * Does not call super; instead it starts ParentActivity with a slide transition and finishes
     * this activity, the same as tapping the back image.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(FinancialActivity.this, ParentActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    /**
     * Any view id without a case here falls through and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                Intent intent = new Intent(FinancialActivity.this, ParentActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;
            case R.id.Et_BankName:
                fetchBankList();
                break;
            case  R.id.btn_sabt_bank_data:
                submitFinancialInfo();
               break;
            case R.id.btn_verify_bank_data:
                requestVerify();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // FinancialRefreshListener handles the swipe gesture; authorize stops the spinner itself
        // only on the offline path.
        refreshLayout.setOnRefreshListener(new FinancialRefreshListener(this));
        Context ctx = getBaseContext();
        SharedPreferences yesFirstTime = ctx.getSharedPreferences("FirstOpen", MODE_PRIVATE);
        // The hint appears only once: a missing key reads as "yes", and commit writes "no"
        // synchronously before the views are set up.
        String firstTime = yesFirstTime.getString("firsttimeFinancial", "yes");
        if(firstTime.equals("yes")){
            networkUtil.showMessage("تکمیل اطلاعات این بخش برای امنیت در خرید و انجام سفارشات برای مبالغ بیش از 200 هزار تومان ضروری است.",this);
            SharedPreferences.Editor editor1 = yesFirstTime.edit();
            editor1.putString("firsttimeFinancial", "no");
            editor1.commit();
        }
        initViews();
        // initViews runs first, so crash reporting has started and the view fields are bound
        // before the first request is made.
        authorize();
    }

    /**
     * Dismisses every dialog that this activity or networkUtil may still be showing, because a
     * dialog left open after its activity is destroyed leaks its window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        if (networkUtil.messageDialog != null && networkUtil.messageDialog.isShowing()) {
            networkUtil.messageDialog.dismiss();
        }
        if (networkUtil.alertDialog != null && networkUtil.alertDialog.isShowing()) {
            networkUtil.alertDialog.dismiss();
        }
        if (networkUtil.dialog != null && networkUtil.dialog.isShowing()) {
            networkUtil.dialog.dismiss();
        }
    }
}
