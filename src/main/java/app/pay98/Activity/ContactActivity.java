/*
 * Shows a contact form screen: on creation it wires the form's views, fills the name, email and
 * mobile fields from a local SQLite database, and requests startup data from the server behind a
 * loading dialog. The send button posts a support ticket built from the subject and message fields
 * plus a stored login token. Both network calls first check connectivity and hand the response to
 * a callback that receives this activity. addSocialIcon and addPhoneNumber append views to two
 * frames, and openUrl opens a link. The dialog fields are shared with onDestroy, which dismisses
 * any still showing, while touch and focus handlers clear and restore field hints and hide the
 * keyboard.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Dialog.DismissingMessageDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Model.StartupModel;
import app.pay98.R;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The activity acts as its own click, focus and touch listener, so one instance is registered on
 * every form field and button, and each handler switches on the view id.
 */
public class ContactActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener {

    /**
     * Built in the constructor and used by loadStartupData; sendTicket creates its own service
     * instance instead.
     */
    IntroApiInterface apiService;
    ConnectionChecker networkHelper = new ConnectionChecker();

    Button sendButton ;
    TextView titleText;
    EditText fullNameEdit;
    EditText emailEdit;
    EditText phoneEdit;
    EditText titleEdit;
    EditText messageEdit;
    LinearLayout socialFrame;
    LinearLayout phoneFrame;
    ImageView backImage;

    /**
     * Reassigned by every showLoadingDialog call and cancelled in onDestroy if it is still
     * showing.
     */
    LoadingDialog loadingDialog;
    DismissingMessageDialog pendingDialog;
    ErrorDialog crashDialog;
    SQLiteDatabase database;
    StartupModel startupModel;

    //----------------------------------- initialization -------------------------------------------
    public ContactActivity() {
        // Created at construction, before onCreate, so the service exists by the time
        // loadStartupData runs.
        this.apiService = ApiClient.getClient().create(IntroApiInterface.class);
    }

    // converts a dp value to pixels
    public static int dpToPx(int dp) {
        // Multiplies by the system display density and adds 0.5 before the int cast, so the result
        // is rounded rather than truncated: 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px, and 30 dp
        // at density 2.0 gives 60.5, cast to 60.
        return (int) (0.5f + (dp * Resources.getSystem().getDisplayMetrics().density));
    }

    public void initViews (){

        // Crashlytics is registered first in initViews, so it is in place before loadContactInfo
        // and loadStartupData can call Crashlytics.logException.
        Fabric.Builder builder = new Fabric.Builder(ContactActivity.this);
        builder.kits(new Kit[] { new Crashlytics() });
        builder.debuggable(true);
        Fabric.with(builder.build());

        // action bar
        titleText =(TextView)findViewById(R.id.txt_backactionBar_title);
        titleText.setText("ارتباط با ما");


        //social frame
        socialFrame = (LinearLayout)findViewById(R.id.frm_Social);

        //Edit Text
        fullNameEdit = (EditText)findViewById(R.id.Et_FullName);
        // Each field gets both listeners: onTouch clears the hint and onFocusChange puts it back
        // when focus leaves.
        fullNameEdit.setOnTouchListener(this);
        fullNameEdit.setOnFocusChangeListener(this);
        emailEdit = (EditText)findViewById(R.id.Et_Email);
        emailEdit.setOnTouchListener(this);
        emailEdit.setOnFocusChangeListener(this);
        phoneEdit = (EditText)findViewById(R.id.Et_phone);
        phoneEdit.setOnTouchListener(this);
        phoneEdit.setOnFocusChangeListener(this);
        titleEdit = (EditText)findViewById(R.id.Et_title);
        titleEdit.setOnTouchListener(this);
        titleEdit.setOnFocusChangeListener(this);
        messageEdit = (EditText)findViewById(R.id.Et_Message);
        messageEdit.setOnTouchListener(this);
        messageEdit.setOnFocusChangeListener(this);

        //Button
        sendButton = (Button)findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        //ImageView
        backImage = (ImageView)findViewById(R.id.back_img);
        backImage.setOnClickListener(this);

        //Phone number frame
        phoneFrame = (LinearLayout)findViewById(R.id.frm_phoneNumber);
    }
    //----------------------------------- End initialization ---------------------------------------

    //---------------------------------- methods------------------------------------------

    public void showCrashDialog(final Context context) {
        try {
            // The cast to Activity assumes the context is an activity. Skipping the dialog while
            // the activity is finishing avoids showing a window over a closing screen, and any
            // exception here is swallowed.
            if (context != null && !((Activity) context).isFinishing()) {
                this.crashDialog = new ErrorDialog(context, "متاسفانه برنامه با مشکل مواجه شده است،لطفا برنامه را ببندید و مجددا اجرا نمایید.", null, null);
                // With cancel disabled, back or outside taps cannot close the dialog, so the
                // dismiss listener below only runs when the dialog itself is dismissed.
                this.crashDialog.setCancelable(false);
                this.crashDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                this.crashDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.crashDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        try {
                            Activity activity = (Activity) context;
                            // Dismissing the error dialog closes the screen, and the 0,0
                            // transition suppresses the exit animation.
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                        } catch (Exception e) {
                        }
                    }
                });
                this.crashDialog.show();
            }
        } catch (Exception e) {
        }
    }

    private void loadStartupData() {
        try {
            if (this.networkHelper.isConnected(this)) {
                // The loading dialog is shown before enqueueing, so it covers the screen while the
                // request is in flight.
                showLoadingDialog();
                Map<String, String> requestBodyElements = new HashMap();
                requestBodyElements.put("action", "startup");
                // The form map carries only the action "startup", and the second argument is a
                // fixed client tag built as "android-130". The callback is given this activity.
                this.apiService.getMessages(requestBodyElements,  "android-" + String.valueOf(130)).enqueue(new StartupCallback(this));
                // Returning here skips the offline snackbar below, which is only reached when
                // there is no connection.
                return;
            }
            Snackbar.make((RelativeLayout) findViewById(R.id.frm_contact), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            Crashlytics.logException(e);
            // Any exception while starting the request is logged and then the blocking error
            // dialog is shown, which finishes the activity when dismissed.
            showCrashDialog(this);
        }
    }
    public void showLoadingDialog() {
        try {
            // No dialog is created once the activity is finishing, and any exception from creating
            // or showing it is ignored.
            if (!isFinishing()) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
            }
        }catch (Exception e){

        }
    }
    private void sendTicket() {

        try {
            if (networkHelper.isConnected(this)) {

                SharedPreferences prefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                // If no token has been stored, the default is the four-character string "null",
                // which is sent as is.
                String token = prefs.getString("token", "null");
                showLoadingDialog();
                Map<String, RequestBody> requestBodyElements = new HashMap<>();
                IntroApiInterface apiService = ApiClient.getClient().create(IntroApiInterface.class);
                // Each value is wrapped as a text/plain RequestBody part. Only the title and
                // message fields are sent, with fixed department "other" and priority "high"; the
                // name, email and phone fields are not included.
                requestBodyElements.put("token", RequestBody.create(MediaType.parse("text/plain"), token));
                requestBodyElements.put("subject", RequestBody.create(MediaType.parse("text/plain"), titleEdit.getText().toString()));
                requestBodyElements.put("department", RequestBody.create(MediaType.parse("text/plain"), "other"));
                requestBodyElements.put("message", RequestBody.create(MediaType.parse("text/plain"), messageEdit.getText().toString()));
                requestBodyElements.put("priority", RequestBody.create(MediaType.parse("text/plain"), "high"));
                // The second argument is passed as null, and the response goes to a callback that
                // receives this activity.
                apiService.CreateNewTicket(requestBodyElements, null).enqueue(new CreateTicketCallback(this));
                return;
            }
            // Without a connection the helper shows its message dialog, which onDestroy later
            // dismisses through networkHelper.messageDialog. Exceptions in this method are
            // swallowed without logging.
            networkHelper.showMessage(getResources().getString(R.string.check_connection), ContactActivity.this, null, null);
        }catch (Exception e){
        }
    }

    public void addSocialIcon (String SrcImage,final String LinkUrl){
        try {
            LinearLayout.LayoutParams params;
            ImageView socialImage;
            // Each icon is a 30 by 30 dp square with 5 dp side margins, appended to socialFrame in
            // call order.
            params = new LinearLayout.LayoutParams(dpToPx(30), dpToPx(30));
            params.setMargins(dpToPx(5), dpToPx(0), dpToPx(5), dpToPx(0));
            socialImage = new ImageView(ContactActivity.this);
            socialImage.setLayoutParams(params);
            // When SrcImage is null the ImageView stays empty but is still clickable and still
            // added to the frame.
            if (SrcImage != null) {
                try {
                    Glide.with(ContactActivity.this).load(SrcImage).into(socialImage);
                } catch (Exception e) {
                }
            }
            // The link is captured by a listener given this activity and LinkUrl.
            socialImage.setOnClickListener(new SocialIconClickListener(this, LinkUrl));
            socialFrame.addView(socialImage);
        }catch (Exception e){
            Crashlytics.logException(e);
        }

    }

    public void addPhoneNumber (String phoneNumber){
        try {
            LinearLayout.LayoutParams params;
            TextView phoneNumberTxt;
            // The typeface is loaded from assets on every call, so each number added creates its
            // own Typeface.
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");
            // Full width with wrapped height, so each number sits on its own row in phoneFrame, in
            // white text.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(dpToPx(5), dpToPx(0), dpToPx(5), dpToPx(0));
            phoneNumberTxt = new TextView(this);
            phoneNumberTxt.setLayoutParams(params);
            phoneNumberTxt.setTypeface(font);
            phoneNumberTxt.setTextColor(getResources().getColor(R.color.white));
            phoneNumberTxt.setText(phoneNumber);
            phoneFrame.addView(phoneNumberTxt);
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }
    public void loadContactInfo (){
        Cursor resultSet = null;
        try {
            database = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);
            resultSet = database.rawQuery("SELECT first_name,last_name from Tbl_Global where Id=1", null);
            // moveToFirst must come before getString; the count check keeps the fields untouched
            // when Tbl_Global has no row with Id 1.
            resultSet.moveToFirst();
            if (resultSet.getCount() > 0) {
                // The first and last name are joined with one space, so first "A" and last "B"
                // give "A B".
                fullNameEdit.setText(resultSet.getString(0) + " " + resultSet.getString(1));
                resultSet.close();
                // The contact row is read only when the global row exists. If Tbl_Contact has no
                // row with Id 1, getString throws, the exception is logged, and the finally block
                // closes the cursor and database.
                resultSet = database.rawQuery("SELECT email,mobile from Tbl_Contact where Id=1", null);
                resultSet.moveToFirst();
                emailEdit.setText(resultSet.getString(0));
                phoneEdit.setText(resultSet.getString(1));
            }
            resultSet.close();
            database.close();
        }catch (Exception e){
            Crashlytics.logException(e);
        }finally {
            // The isClosed and isOpen checks let finally run after the normal close in the try
            // block without closing twice.
            if (resultSet != null && !resultSet.isClosed()) resultSet.close();
            if (database != null && database.isOpen()) database.close();
        }
    }
    protected void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // NEW_TASK is set because the intent is started from the base context rather than the
            // activity. A missing handler for the URL is caught and logged.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getBaseContext().startActivity(intent);
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only touch-down is checked, so a tap outside the focused EditText's visible bounds
        // clears its focus and hides the keyboard. Clearing focus also triggers onFocusChange,
        // which restores that field's hint.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tapped view still receives the touch after focus
        // is cleared.
        return super.dispatchTouchEvent(event);
    }
    //------------------------------------------------------------------------------------------
    //----------------------------------- over`rider load  method ----------------------------------------------
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initViews, because initViews looks up every view by id.
        // loadContactInfo then needs the edit fields those lookups assign.
        setContentView(R.layout.activity_contact);
        initViews();
        loadContactInfo();
        loadStartupData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog still on screen is dismissed so no window outlives the activity; the loading
        // dialog is cancelled rather than dismissed.
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        if (crashDialog != null && crashDialog.isShowing()) {
            crashDialog.dismiss();
        }
        // The connection helper owns three dialogs of its own, and each is closed here the same
        // way.
        if (networkHelper.messageDialog != null && networkHelper.messageDialog.isShowing()) {
            networkHelper.messageDialog.dismiss();
        }
        if (networkHelper.confirmDialog != null && networkHelper.confirmDialog.isShowing()) {
            networkHelper.confirmDialog.dismiss();
        }
        if (networkHelper.alertDialog != null && networkHelper.alertDialog.isShowing()) {
            networkHelper.alertDialog.dismiss();
        }

    }
    //---------------------------------- End over`rider load  method ----------------------------------------
    //----------------------------------- event -----------------------------------------------------
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back_img:{
                // Back leaves by starting ParentActivity with a slide transition and finishing
                // this screen, the same steps as onBackPressed.
                startActivity(new Intent(ContactActivity.this,ParentActivity.class));
                overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                finish();
                break;
                }
            case R.id.btn_send:{
                sendTicket();
                break;
                }
        }
    }

    @Override
    public void onBackPressed (){
        // Replaces the default back behaviour, so back always opens ParentActivity instead of
        // returning to whatever screen was below.
        startActivity(new Intent(ContactActivity.this,ParentActivity.class));
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(v.getId()) {
            case R.id.Et_FullName:{
                // The hint is cleared as soon as the field is touched, before focus moves to it.
                fullNameEdit.setHint("");
                break;
            }
            case R.id.Et_Email:{
                emailEdit.setHint("");
                break;
                }
            case R.id.Et_phone:{
                phoneEdit.setHint("");
                break;
                }
            case R.id.Et_title:{
                titleEdit.setHint("");
                break;
                }
            case R.id.Et_Message:{
                messageEdit.setHint("");
                break;
                }
        }
        // Returning false leaves the touch unconsumed, so the EditText still takes focus and
        // places the cursor.
        return false;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch(v.getId()) {
            case R.id.Et_FullName:{
                // Hints are restored only on focus loss, whether it comes from another field or
                // from dispatchTouchEvent clearing focus.
                if (!hasFocus){
                    fullNameEdit.setHint("نام و نام خانوادگی");
                }
                break;
            }
            case R.id.Et_Email:{
                if (!hasFocus){
                    emailEdit.setHint("آدرس ایمیل");
                }
                break;
            }
            case R.id.Et_phone:{
                if (!hasFocus){
                    phoneEdit.setHint("شماره موبایل");
                }
                break;
            }
            case R.id.Et_title:{
                if (!hasFocus){
                    titleEdit.setHint("عنوان");
                }
                break;
            }
            case R.id.Et_Message:{
                if (!hasFocus){
                    messageEdit.setHint("متن پیام");
                }
                break;
            }
        }
    }
    //----------------------------------- Event ------------------------------------------------------
}
