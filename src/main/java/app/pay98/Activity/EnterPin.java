/*
 * Shows a four-digit PIN keypad and lets the user in once PinHash.matches accepts the entered PIN,
 * and can also start fingerprint authentication. onCreate inflates the layout and initViews makes
 * this activity the click listener for every key. When the "Setting" preference fingerPrint is 1,
 * onCreate also runs checkFingerprint. That path checks hardware, permission, enrolled prints and
 * a secure lock screen in that order, then calls createKey before initCipher, because initCipher
 * loads the keyStore field that createKey assigns and reads the key it generates. The ready cipher
 * is wrapped in a CryptoObject and handed, with errorText, to FingerprintAuthHandler.
 */
package app.pay98.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import app.pay98.Class.ConnectionChecker;
import app.pay98.R;
import app.pay98.Util.PinHash;
import app.pay98.Util.FingerprintAuthHandler;
import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class EnterPin extends AppCompatActivity implements View.OnClickListener {

    /**
     * Digit keys, all routed to onClick, which appends the matching digit to pinText.
     */
    android.widget.Button keyOne;
    android.widget.Button keyTwo;
    android.widget.Button keyThree;
    android.widget.Button keyFour;
    android.widget.Button keyFive;
    android.widget.Button keySix;
    android.widget.Button keySeven;
    android.widget.Button keyEight;
    android.widget.Button keyNine;
    android.widget.Button keyZero;
    android.widget.ImageButton backspaceButton;
    android.widget.ImageButton lookButton;
    android.widget.Button loginButton;

    /**
     * pinText and pinInput are both bound to R.id.txt_pin, so the digits the keypad appends
     * through pinText are exactly what the login branch reads through pinInput.
     */
    android.widget.TextView pinText;
    EditText pinInput;

    /**
     * Whether the PIN is currently shown as plain digits; only the btn_look branch of onClick
     * flips it.
     */
    boolean pinVisible = false;
/**
 * Assigned only in createKey; initCipher calls load on it, so createKey has to run first.
 */
private KeyStore keyStore;
    /**
     * Set up by initCipher and wrapped into the CryptoObject that fingerprint authentication uses.
     */
    private Cipher cipher;
    /**
     * Bound in checkFingerprint rather than initViews; receives the message for whichever
     * fingerprint precondition fails and is also handed to FingerprintAuthHandler.
     */
    private TextView errorText;
    private TextView titleText;
/**
 * Shows the warning and error dialogs and keeps references to them, which onDestroy uses to
 * dismiss any still on screen.
 */
ConnectionChecker dialogHelper=new ConnectionChecker();
    /**
     * Builds an AES/CBC/PKCS7 cipher and initialises it for encryption with the "androidHive" key
     * from createKey, returning true when it is ready. The transformation has to match the block
     * mode and padding the key was generated with. A KeyPermanentlyInvalidatedException returns
     * false, so checkFingerprint skips authentication; any other keystore or key failure is logged
     * and rethrown as a RuntimeException.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean initCipher() {
        try {
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
          Crashlytics.logException(e);
            throw new RuntimeException("Failed to get Cipher", e);
        }

        try {
            // AndroidKeyStore is opened by loading with null parameters; there is no stream or
            // password.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("androidHive",
                    null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
          Crashlytics.logException(e);
            return false;
        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            Crashlytics.logException(e);
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }
    /**
     * Checks fingerprint preconditions in a fixed order, stops at the first one that fails and
     * writes a message to errorText; only when all pass does it generate the key, initialise the
     * cipher and start authentication. Below API 23 it returns silently, because
     * FingerprintManager and KeyGenParameterSpec are only available from that level.
     */
    public void checkFingerprint(){
        errorText=(TextView) findViewById(R.id.errorText);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        final KeyguardManager keyguardManager =
                (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager =
                (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            errorText
                    .setText("دستگاه شما قابلیت استفاده از احراز هویت با اثر انگشت را ندارد.");
        } else {
            // The permission is checked before hasEnrolledFingerprints because that call requires
            // USE_FINGERPRINT.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.USE_FINGERPRINT) !=
                    PackageManager.PERMISSION_GRANTED) {
                errorText
                        .setText("مجوز تأیید هویت با اثر انگشت فعال نشده است.");
                return;
            }
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                errorText.setText(
                        "لطفا ابتدا اثر انگشت خود را در تنظیمات ثبت کنید.");
            } else {
                if (!keyguardManager.isKeyguardSecure()) {
                    errorText.setText(
                            "امنیت صفحه قفل در تنظیمات فعال نیست.");
                } else {
                    // A key is generated under the alias on every pass through here, just before
                    // initCipher reads it.
                    createKey();
                    // When initCipher returns false, no authentication starts and errorText keeps
                    // whatever it already showed.
                    if (initCipher()) {
                        FingerprintManager.CryptoObject cryptoObject = new
                                FingerprintManager.CryptoObject(cipher);
                        FingerprintAuthHandler helper = new
                                FingerprintAuthHandler(this, errorText);
                        helper.startAuth(fingerprintManager, cryptoObject);
                    }
                }
            }
        }

    }
    /**
     * Stores the AndroidKeyStore in keyStore, then generates an AES key under "androidHive" for
     * encryption and decryption with CBC and PKCS7. Because user authentication is required with
     * no validity window, every use of the key needs an authentication. A failure to obtain the
     * KeyStore is only logged and printed and execution continues; generator failures are logged
     * and rethrown.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void createKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        }
        catch (Exception ex)
        {
         Crashlytics.logException(ex);
            ex.printStackTrace();
        }
        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException |
                NoSuchProviderException e) {
            Crashlytics.logException(e);
            throw new RuntimeException(
                    "Failed to get KeyGenerator instance", e);
        }

        try {
            keyStore.load(null);
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder("androidHive",
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exc) {
            Crashlytics.logException(exc);
            throw new RuntimeException(exc);
        }
    }
    /**
     * Starts Crashlytics through Fabric first, so later logException calls in this class have a
     * kit to report to. It then looks up the views and registers this activity as the click
     * listener for the ten digits, the visibility toggle, backspace and login. It has to run after
     * setContentView, otherwise findViewById finds nothing.
     */
    public void initViews() {
        final Fabric fabric = new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)
                .build();
        Fabric.with(fabric);
        pinText = findViewById(R.id.txt_pin);
        titleText = findViewById(R.id.tv_title);


        backspaceButton = findViewById(R.id.btn_backspace);
        lookButton = findViewById(R.id.btn_look);

        keyOne = findViewById(R.id.key_one);
        keyTwo = findViewById(R.id.key_two);
        keyThree = findViewById(R.id.key_three);

        keyFour = findViewById(R.id.key_four);
        keyFive = findViewById(R.id.key_five);
        keySix = findViewById(R.id.key_six);

        keySeven = findViewById(R.id.key_seven);
        keyEight = findViewById(R.id.key_eight);
        keyNine = findViewById(R.id.key_nine);

        keyZero = findViewById(R.id.key_zero);

loginButton = findViewById(R.id.btnLogin);
        keyOne.setOnClickListener(this);
        keyTwo.setOnClickListener(this);
        keyThree.setOnClickListener(this);
        keyFour.setOnClickListener(this);
        keyFive.setOnClickListener(this);
        keySix.setOnClickListener(this);
        keySeven.setOnClickListener(this);
        keyEight.setOnClickListener(this);
        keyNine.setOnClickListener(this);
        keyZero.setOnClickListener(this);
        lookButton.setOnClickListener(this);
        backspaceButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        pinInput = findViewById(R.id.txt_pin);


    }


    /**
     * On a touch-down outside the on-screen bounds of a focused EditText, clears its focus and
     * hides the soft keyboard. Raw coordinates are used because getGlobalVisibleRect is also
     * screen-based. The event always goes on to super, so normal handling still happens.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
    /**
     * Dispatches on view id. Each digit key appends its digit only while fewer than four are
     * present, which caps the PIN at four characters: "123" plus key_four gives "1234", and any
     * further digit press is ignored.
     */
    @Override
    public void onClick(View v) {

        CharSequence text;
        switch (v.getId()) {
         case R.id.btn_look:
                // Switches between the password mask and plain display, and swaps the icon to
                // match the new state.
                if (pinVisible) {
                    pinVisible = false;
                    lookButton.setImageResource(R.drawable.unlook);
                    pinText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    pinVisible = true;
                    lookButton.setImageResource(R.drawable.look);
                    pinText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                break;
         case R.id.key_one:
                if(pinText.length()<4) pinText.setText(pinText.getText()+"1");
                break;
         case R.id.key_two:
                if(pinText.length()<4) pinText.setText(pinText.getText()+"2");
                break;
         case R.id.key_three:
                if(pinText.length()<4) pinText.setText(pinText.getText()+"3");
                break;
           case R.id.key_four:
                if(pinText.length()<4) pinText.setText(pinText.getText()+"4");
                break;
           case R.id.key_five:
                if(pinText.length()<4) pinText.setText(pinText.getText()+"5");
                break;
           case R.id.key_six:
                if(pinText.length()<4) pinText.setText(pinText.getText()+"6");
                break;
           case R.id.key_seven:
                if(pinText.length()<4) pinText.setText(pinText.getText()+"7");
                break;
           case R.id.key_eight:
                if(pinText.length()<4) pinText.setText(pinText.getText()+"8");
                break;
           case R.id.key_nine:
                if(pinText.length()<4) pinText.setText(pinText.getText()+"9");
                break;
           case R.id.key_zero:
               if(pinText.length()<4) pinText.setText(pinText.getText()+"0");

                break;
           case R.id.btn_backspace:
               // Returning on an empty field keeps subSequence(0, -1) from ever being reached;
               // otherwise the last digit is dropped, so "1234" becomes "123".
               if(pinText.length()==0) return;
               text = pinText.getText().subSequence(0, pinText.getText().length() - 1);
               pinText.setText(text);
                break;
            case R.id.btnLogin:
                // An empty PIN only shows a warning and PinHash is not consulted. Otherwise
                // PinHash.matches decides between opening ParentActivity and showing an error
                // dialog; a rejected PIN stays in the field.
                if (pinInput.getText().toString().isEmpty()) {
                    dialogHelper.showWarning("لطفا ابتدا پین را وارد کنید.", this);
                } else {
                    if(PinHash.matches(getBaseContext(), pinInput.getText().toString())) {
                        startActivity(new Intent(getBaseContext(), ParentActivity.class));
                        overridePendingTransition(android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right);
                        // Finishing takes the PIN screen off the back stack, so pressing back in
                        // ParentActivity does not come back here.
                        finish();
                    }
                    else dialogHelper.showError("پین اشتباه است.",this,null,null);
                }
                break;
        }
    }

    /**
     * Inflates enter_pin before initViews so the view lookups succeed. Fingerprint checking and
     * the alternate title run only when the "Setting" preference fingerPrint equals 1; a missing
     * key reads as -1 and leaves PIN-only entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_pin);
        initViews();
        if(getBaseContext().getSharedPreferences("Setting",MODE_PRIVATE).getInt("fingerPrint",-1)==1)
        {
checkFingerprint();
            titleText.setText("ورود با استفاده از اثر انگشت یا پین");
        }

    }
/**
 * Dismisses any dialog from dialogHelper that is still showing, so none outlives this activity's
 * window.
 */
@Override
    protected void onDestroy() {
        super.onDestroy();
        if(dialogHelper.warningDialog!=null&&dialogHelper.warningDialog.isShowing()) dialogHelper.warningDialog.dismiss();
        if(dialogHelper.infoDialog!=null&&dialogHelper.infoDialog.isShowing()) dialogHelper.infoDialog.dismiss();
        if(dialogHelper.errorDialog!=null&&dialogHelper.errorDialog.isShowing()) dialogHelper.errorDialog.dismiss();
    }
}
