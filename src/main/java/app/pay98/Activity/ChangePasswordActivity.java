/*
 * Lets the user change the account password and controls whether a link to the offline PIN screen
 * is shown. initViews sets the switch from the "Setting" preference "offlinePin" (1 means on), and
 * the switch listener only shows or hides the link without saving anything. Tapping submit checks
 * that all three fields are filled and that both new entries match. submitPasswordChange then
 * sends the token with the old and new passwords asynchronously, handing the response to a
 * ChangePasswordCallback that holds this activity. Errors are logged to Crashlytics and shown as a
 * non-cancelable error dialog, and onDestroy closes any dialog still showing.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.R;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    EditText oldPasswordField, newPasswordField, repeatPasswordField;
    Button submitButton;
    /**
     * Used both for the connectivity check and, through showMessage, for the validation messages
     * in onClick.
     */
    ConnectionChecker networkManager = new ConnectionChecker();
    SwitchCompat offlinePinSwitch;
    TextView offlinePinLink;
    LoadingDialog progressDialog;
    /**
     * Set to this in initViews; it is not read within this class.
     */
    Context context;
    /**
     * Built when the activity object is constructed, before onCreate, and reused for every
     * submission.
     */
    IntroApiInterface apiService = ApiClient.getClient().create(IntroApiInterface.class);
    ErrorDialog errorDialog;
    TextView titleView;
    ImageView backImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initViews();
    }
    public void initViews(){
        Fabric fabric = new Fabric.Builder(this).kits(new Crashlytics()).debuggable(true).build();
        Fabric.with(fabric);
        context=this;
        oldPasswordField=(EditText)findViewById(R.id.Et_past_password);
        newPasswordField=(EditText)findViewById(R.id.Et_new_pass);
        repeatPasswordField=(EditText)findViewById(R.id.Et_new_pass_repeat);
        titleView=(TextView)findViewById(R.id.txt_backactionBar_title);
        titleView.setText("\u0631\u0645\u0632 \u0639\u0628\u0648\u0631");
        backImage=(ImageView)findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        submitButton=(Button)findViewById(R.id.btn_sabt_password);
        submitButton.setOnClickListener(this);
        offlinePinLink=(TextView)findViewById(R.id.tv_change_Off_pin);
        offlinePinLink.setOnClickListener(this);
        offlinePinSwitch=(SwitchCompat)findViewById(R.id.offlinePin_switch);
        // The default is 0, so any value other than 1, including no value at all, leaves the
        // switch off.
        int offlinePinStatus=getBaseContext().getSharedPreferences("Setting", MODE_PRIVATE).getInt("offlinePin",0);
        if (offlinePinStatus==1)
        {
            offlinePinSwitch.setChecked(true);
            offlinePinLink.setVisibility(View.VISIBLE);

        }
        else
        {
            offlinePinSwitch.setChecked(false);
            // INVISIBLE keeps the link's space in the layout, so the screen does not shift when
            // the switch is toggled.
            offlinePinLink.setVisibility(View.INVISIBLE);
        }
        // The listener is attached after the initial setChecked, so restoring the saved state does
        // not trigger it.
        offlinePinSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    offlinePinLink.setVisibility(View.VISIBLE);
                }
                else
                {
                    offlinePinLink.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void submitPasswordChange(){
        try {
            if (networkManager.isConnected(this)) {
                // Unlike the card list, this always opens the loading dialog and has no flag to
                // skip it.
                showProgressDialog();
                    // With no stored token, the literal text "null" is sent.
                    String strToken = getBaseContext().getSharedPreferences("LoginData", getBaseContext().MODE_PRIVATE).getString("token", "null");
                    Map<String, String> mapArrayRequest = new HashMap<String, String>();
                    mapArrayRequest.put("action", "change-password");
                    mapArrayRequest.put("token", strToken);
                    // Fields are sent as typed. The repeat field is not sent; it is only compared
                    // in onClick.
                    mapArrayRequest.put("old", oldPasswordField.getText().toString());
                    mapArrayRequest.put("new", newPasswordField.getText().toString());
                    // The call returns at once, and the result reaches ChangePasswordCallback,
                    // which is handed this activity.
                    apiService.changePassword(mapArrayRequest,"android-"+String.valueOf(130)).enqueue(new ChangePasswordCallback(this));
            } else {
                // When offline, only a snackbar on frm_pass is shown; the fields keep their text
                // so the user can retry.
                Snackbar.make((LinearLayout) findViewById(R.id.frm_pass), "\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0686\u06a9 \u06a9\u0646\u06cc\u062f!", Snackbar.LENGTH_LONG).show();
            }
        }catch (Exception ex){
            Crashlytics.logException(ex);
            showErrorDialog(this);
        }
    }
    public void showErrorDialog(Context context){
        try {
            // A non-Activity context makes the cast throw, which the empty catch swallows. A
            // finishing activity gets no dialog.
            if (context != null && !((Activity) context).isFinishing()) {
                errorDialog = new ErrorDialog(context, "\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\u0647 \u0627\u0633\u062a\u060c\u0644\u0637\u0641\u0627 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0628\u0646\u062f\u06cc\u062f \u0648 \u0645\u062c\u062f\u062f\u0627 \u0627\u062c\u0631\u0627 \u0646\u0645\u0627\u06cc\u06cc\u062f.", null, null);
                errorDialog.setCancelable(false);
                errorDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Its dismissal is handled by ChangePasswordErrorDismissListener, which gets this
                // activity and the given context.
                errorDialog.setOnDismissListener(new ChangePasswordErrorDismissListener(this, context));
                errorDialog.show();
            }
        }catch (Exception ex){
        }
    }
    public void showProgressDialog() {
        try {
            // Skips the dialog when the activity is finishing, since its window is about to go.
            if (!isFinishing()) {
                progressDialog = new LoadingDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.show();
            }
        }catch (Exception e)
        {

        }}
    // hides the keyboard when the user touches outside the focused field
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down events are checked, and every event is still passed on below.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ( v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY()))
                {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent( ev );
    }

    @Override
    public void onBackPressed() {
       // The default back handling is not called here. The method starts ParentActivity itself and
       // finishes this screen.
       Intent i=new Intent(this, ParentActivity.class);
        startActivity(i);
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_sabt_password:

                // Empty-field check runs first and returns early. A field holding only spaces
                // counts as filled.
                if (oldPasswordField.getText().toString().isEmpty() || newPasswordField.getText().toString().isEmpty() || repeatPasswordField.getText().toString().isEmpty()) {
                    networkManager.showMessage("\u0644\u0637\u0641\u0627 \u0647\u0645\u0647 \u0641\u06cc\u0644\u062f \u0647\u0627 \u0631\u0627 \u067e\u0631 \u06a9\u0646\u06cc\u062f.", ChangePasswordActivity.this);
                    return;
                }
                // The comparison is exact and case- and space-sensitive. For example, "abc1" and
                // "abc1 " do not match, so nothing is sent.
                if (newPasswordField.getText().toString().equals(repeatPasswordField.getText().toString()))
                {
                    submitPasswordChange();
                }
                else
                {
                    networkManager.showMessage("کلمه عبور و تکرار آن مطابقت ندارد.", ChangePasswordActivity.this);
                }
                break;
            case R.id.back_img:
                Intent i1=new Intent(this, ParentActivity.class);
                startActivity(i1);
                overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                finish();
                break;
            case R.id.tv_change_Off_pin:
                // Opens the offline PIN screen and finishes this one, so the switch state is
                // re-read from preferences when this screen is opened again.
                Intent i2 = new Intent(getApplicationContext(), OfflinePasswordActivity.class);
                startActivity(i2);
                overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                finish();
                break;
        }

    }
    @Override
    protected void onDestroy() {
        // Closes the loading and error dialogs and any dialog held by networkManager so none
        // outlives the destroyed window.
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.cancel();
        }
        if (errorDialog != null && errorDialog.isShowing()){
            errorDialog.dismiss();
        }
        if (networkManager.secondDialog!=null && networkManager.secondDialog.isShowing()){
            networkManager.secondDialog.dismiss();
        }
        if (networkManager.thirdDialog!=null && networkManager.thirdDialog.isShowing()){
            networkManager.thirdDialog.dismiss();
        }
        if (networkManager.firstDialog!=null && networkManager.firstDialog.isShowing()){
            networkManager.firstDialog.dismiss();
        }
    }
}
