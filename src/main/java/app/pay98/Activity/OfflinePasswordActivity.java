/*
 * Sets an offline PIN and the fingerprint option, and stores both in the Setting preferences. The
 * switch starts from the saved fingerPrint value and is disabled below Android M. On submit, the
 * two PIN fields must match before PinHash.save stores the PIN. The offlinePin and fingerPrint
 * flags are then written, and the user returns to ChangePasswordActivity. Tapping outside a
 * focused text field closes the soft keyboard.
 */
package app.pay98.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.pay98.Class.ConnectionChecker;
import app.pay98.R;
import app.pay98.Util.PinHash;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class OfflinePasswordActivity extends AppCompatActivity implements View.OnClickListener {


    TextView titleView;
    ImageView backImage;
    Button submitButton;
    EditText pinField, pinRepeatField;
    SwitchCompat fingerprintSwitch;

    /**
     * True below Android M, where the fingerprint switch is disabled.
     */
    boolean legacyDevice = false;
    ConnectionChecker networkHelper = new ConnectionChecker();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_password);

        initViews();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fingerprintSwitch.setEnabled(false);
            legacyDevice = true;
        }

        SharedPreferences preferences = this.getBaseContext().getSharedPreferences("Setting", MODE_PRIVATE);
        // Only the value 1 turns the switch on. A missing key reads as 0.
        int fp = preferences.getInt("fingerPrint", 0);
        if (fp == 1) {
            fingerprintSwitch.setChecked(true);
        }
        else {
            fingerprintSwitch.setChecked(false);
        }
    }

    /**
     * Dismisses any dialog networkHelper still holds, so none outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (networkHelper.warningDialog != null && networkHelper.warningDialog.isShowing())
            networkHelper.warningDialog.dismiss();
        if (networkHelper.infoDialog != null && networkHelper.infoDialog.isShowing())
            networkHelper.infoDialog.dismiss();
        if (networkHelper.messageDialog != null && networkHelper.messageDialog.isShowing())
            networkHelper.messageDialog.dismiss();
    }

    public void initViews() {
        // Crashlytics is started here, before the views are looked up, with debug mode on.
        Fabric.Builder fabricBuilder = new Fabric.Builder(this);
        fabricBuilder.kits(new Kit[]{new Crashlytics()});
        fabricBuilder.debuggable(true);
        Fabric.with(fabricBuilder.build());
        titleView = findViewById(R.id.txt_backactionBar_title);
        titleView.setText("پین آفلاین");
        backImage = findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        submitButton = findViewById(R.id.btn_sabt_offPass);
        submitButton.setOnClickListener(this);
        fingerprintSwitch = findViewById(R.id.fingrprnt_switch);
        pinField = findViewById(R.id.Et_new_pin);
        pinRepeatField = findViewById(R.id.Et_new_pin_repeat);
    }

    /**
     * True when either field is empty. Empty fields mean no PIN is saved and no flag is written.
     */
    public boolean pinsEmpty() {
        return pinRepeatField.getText().toString().isEmpty() || pinField.getText().toString().isEmpty();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On a touch-down outside the visible screen area of the focused EditText, clears focus
        // and hides the keyboard. The event is still passed on afterwards, so the tap reaches its
        // target.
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
        switch (v.getId()) {
            case R.id.back_img:
                Intent intent = new Intent(this, ChangePasswordActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;

            case R.id.btn_sabt_offPass:
                // Empty fields end in this same warning on every device. The final else below
                // covers devices at Android M or later.
                if (pinsEmpty() && legacyDevice) {
                    networkHelper.showWarning("لطفا ابتدا پین را وارد کنید.",OfflinePasswordActivity.this);
                }
                else {
                    if (!pinsEmpty()) {
                        // The two fields must match exactly as text. A mismatch returns before any
                        // setting is written, so the earlier flags stay as they were.
                        if (pinField.getText().toString().equals(pinRepeatField.getText().toString())) {
                            PinHash.save(getBaseContext(), pinField.getText().toString());
                        }
                        else {
                            networkHelper.showMessage("پین و با تکرار آن مطابقت ندارد.",OfflinePasswordActivity.this, null, null);
                            return;
                        }
                    }
                    // Example: a PIN typed the same in both fields with the switch on stores
                    // fingerPrint 1 and offlinePin 1. With the switch off it stores fingerPrint 0
                    // and offlinePin 1. commit writes synchronously before the screen changes.
                    SharedPreferences.Editor settingEditor = this.getBaseContext().getSharedPreferences("Setting", MODE_PRIVATE).edit();
                    if (fingerprintSwitch.isChecked() && !pinsEmpty()) {
                        settingEditor.putInt("fingerPrint", 1);
                        settingEditor.putInt("offlinePin", 1);
                        settingEditor.commit();
                        Intent intent1 = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                        startActivity(intent1);
                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        finish();
                    }
                    else if (!pinsEmpty()) {
                        settingEditor.putInt("fingerPrint", 0);
                        settingEditor.putInt("offlinePin", 1);
                        settingEditor.commit();
                        Intent intent1 = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                        startActivity(intent1);
                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        finish();
                    }
                    else networkHelper.showWarning("لطفا ابتدا پین را وارد کنید.",OfflinePasswordActivity.this);
                }
                break;
        }
    }

    /**
     * Back leaves for ChangePasswordActivity without saving anything.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }
}
