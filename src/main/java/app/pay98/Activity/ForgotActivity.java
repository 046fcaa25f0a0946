/*
 * Runs a screen for recovering account details. A starting card offers password or username
 * recovery, and the password path branches to an email card or a phone card; each step hides one
 * card and shows the next with slide animations. Send buttons first make sure READ_PHONE_STATE is
 * granted, because both requests carry a device identifier, and when the grant arrives the visible
 * card decides which request is resumed. Both requests post a form map through Retrofit, block the
 * screen with a loading dialog until the callback arrives, and show the server's message in a
 * Snackbar. They return to the starting card only when that message matches a fixed success text.
 * Errors open a dialog whose dismissal finishes the activity, and onDestroy closes any dialog
 * still open.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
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
import app.pay98.Entity.GeneralResultEntity;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.R;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.fabric.sdk.android.Fabric;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click, focus and touch listener of its own views, so each of those three
 * callbacks dispatches on the view id.
 */
public class ForgotActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener
{
    /**
     * Holds the most recent loading dialog so the network callbacks and onDestroy can dismiss it;
     * each request replaces it with a new instance.
     */
    LoadingDialog loadingDialog;
    /**
     * Holds the last error dialog shown, so onDestroy can close it if it is still on screen.
     */
    ErrorDialog errorDialog;
    TextView      titleText;
    ImageView     backImage;

    Button forgotPassButton;
    Button forgotUserButton;

    Button    byEmailButton;
    Button    byPhoneButton;
    Button    cancelUserButton;
    Button    cancelPassEmailButton;
    Button    cancelPassPhoneButton;
    Button    sendUserButton;
    Button    sendPassEmailButton;
    Button    sendPassPhoneButton;
    EditText  passEmailInput;
    EditText  passPhoneInput;
    EditText  phoneUserInput;
    EditText  passUsernameInput;
    /**
     * Gates every request on connectivity; onDestroy closes the three dialogs this checker
     * exposes.
     */
    ConnectionChecker connectionChecker = new ConnectionChecker();

    CircularImageView profileImage;
    /**
     * Transitions hide one of these cards and show another, so the visible card records where the
     * user is; requestPasswordReset, onRequestPermissionsResult and the back handling all read
     * that visibility to choose what to do.
     */
    RelativeLayout    cardContainer;
    RelativeLayout    forgotPassCard;
    RelativeLayout    forgotUserCard;
    RelativeLayout    passEmailCard;
    RelativeLayout    passPhoneCard;

    /**
     * Static, so these are shared by every instance of the screen; the slide pair is loaded in
     * startProfileAnimation, which onCreate calls before any click can use it.
     */
    private static Animation scaleUpAnimation;
    private static Animation scaleDownAnimation;
    private static Animation slideInAnimation;
    private static Animation slideOutAnimation;

    @Override
    public void onClick(View view)
    {
        // Dispatches on the id of the clicked view, so only views registered in initViews reach a
        // case; any other id falls through without effect.
        switch (view.getId())
        {
            case R.id.back_img:
            {
                // Back returns to the starting card only from the password-method card; from any
                // other state it opens Login and finishes this activity, like onBackPressed.
                if (forgotPassCard.getVisibility() == View.VISIBLE)
                {
                    forgotPassCard.startAnimation(slideOutAnimation);
                    forgotPassCard.setVisibility(View.GONE);
                    cardContainer.setVisibility(View.VISIBLE);
                    cardContainer.startAnimation(slideInAnimation);
                }
                else
                {
                    // Login is started explicitly rather than just finishing, and the system slide
                    // animations are overridden so the exit slides right.
                    Intent back = new Intent(ForgotActivity.this, Login.class);
                    startActivity(back);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    finish();
                }
                break;
            }
            case R.id.profile_image_pass:
            {
                // Tapping the profile image replays its animation and reloads the slide pair.
                startProfileAnimation();
                break;
            }
            case R.id.btn_forgot_pass:
            {
                // Each transition starts the slide-out on the leaving card, hides it, then shows
                // the arriving card before starting its slide-in.
                cardContainer.startAnimation(slideOutAnimation);
                cardContainer.setVisibility(View.GONE);
                forgotPassCard.setVisibility(View.VISIBLE);
                forgotPassCard.startAnimation(slideInAnimation);
                break;
            }
            case R.id.btn_forgot_user:
            {
                cardContainer.startAnimation(slideOutAnimation);
                cardContainer.setVisibility(View.GONE);
                forgotUserCard.setVisibility(View.VISIBLE);
                forgotUserCard.startAnimation(slideInAnimation);
                break;
            }
            // Email and phone choices both leave the password-method card; which of the two method
            // cards ends up visible later decides which field requestPasswordReset sends.
            case R.id.btn_byEmail:
            {
                forgotPassCard.startAnimation(slideOutAnimation);
                forgotPassCard.setVisibility(View.GONE);
                passEmailCard.setVisibility(View.VISIBLE);
                passEmailCard.startAnimation(slideInAnimation);
                break;
            }
            case R.id.btn_byPhone:
            {
                forgotPassCard.startAnimation(slideOutAnimation);
                forgotPassCard.setVisibility(View.GONE);
                passPhoneCard.setVisibility(View.VISIBLE);
                passPhoneCard.startAnimation(slideInAnimation);
                break;
            }
            // The cancel buttons on the method cards step back one level to the password-method
            // card, not to the starting card.
            case R.id.btn_cancel_passemail:
            {
                passEmailCard.startAnimation(slideOutAnimation);
                passEmailCard.setVisibility(View.GONE);
                forgotPassCard.setVisibility(View.VISIBLE);
                forgotPassCard.startAnimation(slideInAnimation);
                break;
            }
            case R.id.btn_cancel_pass_phone:
            {
                passPhoneCard.startAnimation(slideOutAnimation);
                passPhoneCard.setVisibility(View.GONE);
                forgotPassCard.setVisibility(View.VISIBLE);
                forgotPassCard.startAnimation(slideInAnimation);
                break;
            }
            // Cancelling username recovery goes straight back to the starting card, since that
            // path has only one card.
            case R.id.btn_cancel_user:
            {
                forgotUserCard.startAnimation(slideOutAnimation);
                forgotUserCard.setVisibility(View.GONE);
                cardContainer.setVisibility(View.VISIBLE);
                cardContainer.startAnimation(slideInAnimation);
                break;
            }
            case R.id.btn_send_passemail:
            {
                // Without READ_PHONE_STATE nothing is sent here; the request is resumed from
                // onRequestPermissionsResult once the user grants request code 1.
                if (!hasPhoneStatePermission())
                {
                    requestPhonePermission();
                }
                else
                {
                    requestPasswordReset();
                }
                break;
            }
            case R.id.btn_send_pass_phone:
            {
                if (!hasPhoneStatePermission())
                {
                    requestPhonePermission();
                }
                else
                {
                    requestPasswordReset();
                }
                break;
            }
            // Same permission gate as the password buttons, but a grant resumes the username
            // request because the username card is the one visible.
            case R.id.btn_send_user:
            {
                if (!hasPhoneStatePermission())
                {
                    requestPhonePermission();
                }
                else
                {
                    requestUsernameReminder();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        // initViews must run first, because startProfileAnimation uses profileImage and also loads
        // the slide animations that the click handlers start.
        initViews();
        loadAnimations(this);
        startProfileAnimation();
    }

    public void initViews()
    {
        // Starts Crashlytics through Fabric in debuggable mode, so the logException calls made
        // elsewhere on this screen are reported.
        Fabric fabric = new Fabric.Builder(this).kits(new Crashlytics()).debuggable(true).build();
        Fabric.with(fabric);

        titleText = (TextView) findViewById(R.id.txt_backactionBar_title);
        backImage = (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        titleText.setText("بازیابی اطلاعات کاربری");
        forgotPassButton = (Button) findViewById(R.id.btn_forgot_pass);
        forgotPassButton.setOnClickListener(this);
        forgotUserButton = (Button) findViewById(R.id.btn_forgot_user);
        forgotUserButton.setOnClickListener(this);
        profileImage = (CircularImageView) findViewById(R.id.profile_image_pass);
        profileImage.setOnClickListener(this);
        cardContainer = (RelativeLayout) findViewById(R.id.card_container);
        forgotPassCard = (RelativeLayout) findViewById(R.id.card_forgot_pass);
        forgotUserCard = (RelativeLayout) findViewById(R.id.card_forgot_user);
        passEmailCard = (RelativeLayout) findViewById(R.id.card_forgot_pass_email);
        passPhoneCard = (RelativeLayout) findViewById(R.id.card_forgot_pass_phone);
        byEmailButton = (Button) findViewById(R.id.btn_byEmail);
        byEmailButton.setOnClickListener(this);
        byPhoneButton = (Button) findViewById(R.id.btn_byPhone);
        byPhoneButton.setOnClickListener(this);
        cancelUserButton = (Button) findViewById(R.id.btn_cancel_user);
        cancelUserButton.setOnClickListener(this);
        cancelPassEmailButton = (Button) findViewById(R.id.btn_cancel_passemail);
        cancelPassEmailButton.setOnClickListener(this);
        cancelPassPhoneButton = (Button) findViewById(R.id.btn_cancel_pass_phone);
        cancelPassPhoneButton.setOnClickListener(this);
        // The three recovery fields get focus and touch listeners so their hints disappear while
        // the user types and come back when focus leaves.
        passEmailInput = (EditText) findViewById(R.id.Et_pass_email);
        passEmailInput.setOnFocusChangeListener(this);
        passEmailInput.setOnTouchListener(this);
        passPhoneInput = (EditText) findViewById(R.id.Et_phone_pass_phone);
        passPhoneInput.setOnFocusChangeListener(this);
        passPhoneInput.setOnTouchListener(this);
        phoneUserInput = (EditText) findViewById(R.id.Et_phone_user);
        phoneUserInput.setOnFocusChangeListener(this);
        phoneUserInput.setOnTouchListener(this);
        sendUserButton = (Button) findViewById(R.id.btn_send_user);
        sendUserButton.setOnClickListener(this);
        sendPassEmailButton = (Button) findViewById(R.id.btn_send_passemail);
        sendPassEmailButton.setOnClickListener(this);
        sendPassPhoneButton = (Button) findViewById(R.id.btn_send_pass_phone);
        sendPassPhoneButton.setOnClickListener(this);
        // Read only by the phone path of requestPasswordReset; unlike the other inputs it gets no
        // hint listeners.
        passUsernameInput = (EditText) findViewById(R.id.Et_phone_pass_username);
    }

    /**
     * Sends the forgot-password action, choosing the input from the visible method card. With the
     * phone card visible the map becomes action=forgot-password, input=phone text,
     * username=username text, imei=device id. With the email card visible, input is the email text
     * and no username key is sent.
     */
    public void requestPasswordReset()
    {
        try
        {
            // Offline, only a Snackbar is shown; no loading dialog opens and nothing is enqueued.
            if (connectionChecker.isConnected(ForgotActivity.this))
            {
                // Shown before the call is enqueued; every callback path dismisses it before doing
                // anything else.
                showLoadingDialog();

                IntroApiInterface apiInterface = ApiClient.getClient().create(IntroApiInterface.class);
                Map<String, String> params = new HashMap<>();
                params.put("action", "forgot-password");
                // If neither method card is visible, the map carries no input key at all.
                if (passEmailCard.getVisibility() == View.VISIBLE)
                    params.put("input", passEmailInput.getText().toString());
                else if (passPhoneCard.getVisibility() == View.VISIBLE)
                {
                    params.put("input", passPhoneInput.getText().toString());
                    params.put("username", passUsernameInput.getText().toString());
                }
                params.put("imei", getImei());

                // The header value is built as "android-" plus 130, giving "android-130", and is
                // passed as the second argument of the call.
                int ver = 130;
                String appVersion = "android-" + String.valueOf(ver);

                // The call is asynchronous, and Retrofit on Android delivers these callbacks on
                // the main thread, which is why they can touch views and dialogs directly.
                Call<GeneralResultEntity> call = apiInterface.ForgotUserName(params, appVersion);
                call.enqueue(new Callback<GeneralResultEntity>()
                {
                    @Override
                    public void onResponse(Call<GeneralResultEntity> call, Response<GeneralResultEntity> response)
                    {
                        if (loadingDialog != null && loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        if (response.isSuccessful())
                        {
                            String message = response.body().getMessage();
                            // A successful response with a null or empty message is treated as an
                            // error, so it opens the dialog that closes this screen when
                            // dismissed.
                            if (TextUtils.isEmpty(message))
                            {
                                showErrorDialog(ForgotActivity.this);
                            }
                            else
                            {
                                Snackbar.make((LinearLayout) findViewById(R.id.frm_Forgot), message, Snackbar.LENGTH_LONG).show();
                                // Only an exact match with this fixed success text, ignoring case,
                                // resets the form; any other message is shown in the Snackbar and
                                // leaves the current card and its inputs untouched.
                                if (message.equalsIgnoreCase("رمز عبور جدید به شماره همراه شما پیامک گردید"))
                                {
                                    // The reset hides both method cards and shows the starting
                                    // card without animation, then clears all three password
                                    // inputs so the next attempt starts empty.
                                    passEmailCard.setVisibility(View.GONE);
                                    passPhoneCard.setVisibility(View.GONE);
                                    cardContainer.setVisibility(View.VISIBLE);
                                    passPhoneInput.setText("");
                                    passUsernameInput.setText("");
                                    passEmailInput.setText("");
                                }
                            }
                        }
                        else
                        {
                            // A 401 carries its message in the error body, which is parsed with
                            // Gson into the same entity and shown in a Snackbar. A read failure
                            // here is only logged, with no dialog; the loading dialog is already
                            // dismissed.
                            if (response.code() == 401)
                            {
                                Gson gson = new Gson();
                                TypeAdapter<GeneralResultEntity> adapter = gson.getAdapter(GeneralResultEntity.class);
                                try
                                {
                                    GeneralResultEntity error = adapter.fromJson(response.errorBody().string());
                                    Snackbar.make((LinearLayout) findViewById(R.id.frm_Forgot), error.getMessage(), Snackbar.LENGTH_LONG).show();

                                }
                                catch (IOException f)
                                {
                                    Crashlytics.logException(f);
                                }
                            }
                            else
                            {
                                // Any other non-success status opens the error dialog.
                                showErrorDialog(ForgotActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResultEntity> call, Throwable t)
                    {
                        if (loadingDialog != null && loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        // A transport failure opens the same error dialog as a bad response.
                        showErrorDialog(ForgotActivity.this);
                    }
                });
            }
            else
                Snackbar.make((LinearLayout) findViewById(R.id.frm_Forgot), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG).show();
        }
        catch (Exception e)
        {
            // Any exception raised while building or enqueueing the request is logged and then
            // shown through the error dialog.
            Crashlytics.logException(e);
            showErrorDialog(ForgotActivity.this);
        }
    }

    /**
     * Sends the forgot-username action with the text of the username card's phone field as
     * mobilephone, together with the device id and the same version header as the password
     * request.
     */
    public void requestUsernameReminder()
    {
        try
        {
            if (connectionChecker.isConnected(ForgotActivity.this))
            {
                showLoadingDialog();

                IntroApiInterface apiInterface = ApiClient.getClient().create(IntroApiInterface.class);

                Map<String, String> params = new HashMap<>();
                params.put("action", "forgot-username");
                params.put("mobilephone", phoneUserInput.getText().toString());
                params.put("imei", getImei());
                int ver = 130;
                String appVersion = "android-" + String.valueOf(ver);

                Call<GeneralResultEntity> call = apiInterface.ForgotUserName(params, appVersion);
                call.enqueue(new Callback<GeneralResultEntity>()
                {
                    @Override
                    public void onResponse(Call<GeneralResultEntity> call, Response<GeneralResultEntity> response)
                    {
                        if (loadingDialog != null && loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        if (response.isSuccessful())
                        {
                            String message = response.body().getMessage();
                            if (TextUtils.isEmpty(message))
                                showErrorDialog(ForgotActivity.this);
                            else
                            {
                                Snackbar.make((LinearLayout) findViewById(R.id.frm_Forgot), message, Snackbar.LENGTH_LONG).show();
                                // The username path has its own fixed success text; on a match it
                                // hides only the username card and shows the starting card, and
                                // the phone field keeps its text.
                                if (message.equalsIgnoreCase("نام کاربری به شماره همراه شما پیامک گردید"))
                                {
                                    forgotUserCard.setVisibility(View.GONE);
                                    cardContainer.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        else
                        {
                            // Handles 401 and other failures the same way as the password request:
                            // the parsed message goes to a Snackbar, and everything else opens the
                            // error dialog.
                            if (response.code() == 401)
                            {
                                Gson gson = new Gson();
                                TypeAdapter<GeneralResultEntity> adapter = gson.getAdapter(GeneralResultEntity.class);
                                try
                                {
                                    GeneralResultEntity error = adapter.fromJson(response.errorBody().string());
                                    Snackbar.make((LinearLayout) findViewById(R.id.frm_Forgot), error.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                                catch (IOException f)
                                {
                                    Crashlytics.logException(f);
                                }
                            }
                            else
                                showErrorDialog(ForgotActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResultEntity> call, Throwable t)
                    {
                        // This failure callback also logs the throwable before dismissing the
                        // loading dialog.
                        Crashlytics.logException(t);
                        if (loadingDialog != null && loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        showErrorDialog(ForgotActivity.this);
                    }
                });

            }
            else
                Snackbar.make((LinearLayout) findViewById(R.id.frm_Forgot), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG).show();
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
            showErrorDialog(ForgotActivity.this);
        }
    }

    /**
     * The context is cast to Activity, so it must be one; with a null or finishing context nothing
     * is shown. Because the dismiss listener finishes that activity, any error reported through
     * here closes the screen. Exceptions while building or showing the dialog are swallowed.
     */
    public void showErrorDialog(Context context)
    {
        try
        {
            if (context != null && !((Activity) context).isFinishing())
            {
                errorDialog = new ErrorDialog(context, "متاسفانه برنامه با مشکل مواجه شده است،لطفا برنامه را ببندید و مجددا اجرا نمایید.", null, null);
                errorDialog.setCancelable(false);
                // Applies the dialog window animation style and a transparent background so only
                // the dialog's own layout is drawn.
                errorDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        Activity activity1 = (Activity) context;
                        if (activity1 != null)
                        {
                            activity1.finish();
                        }
                    }
                });
                errorDialog.show();
            }
        }
        catch (Exception ignored)
        {
        }
    }

    /**
     * Creates a new non-cancelable loading dialog on each call and stores it in the field,
     * replacing the previous reference; if the activity is finishing, nothing is shown.
     */
    public void showLoadingDialog()
    {
        try
        {
            if (!ForgotActivity.this.isFinishing())
            {
                loadingDialog = new LoadingDialog(ForgotActivity.this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
            }
        }
        catch (Exception ignored)
        {
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Closes the loading, error and connectivity dialogs, so none is left attached to the
        // window of a destroyed activity.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.cancel();
        if (errorDialog != null && errorDialog.isShowing())
            errorDialog.dismiss();
        if (connectionChecker.messageDialog != null && connectionChecker.messageDialog.isShowing())
            connectionChecker.messageDialog.dismiss();
        if (connectionChecker.promptDialog != null && connectionChecker.promptDialog.isShowing())
            connectionChecker.promptDialog.dismiss();
        if (connectionChecker.connectionDialog != null && connectionChecker.connectionDialog.isShowing())
            connectionChecker.connectionDialog.dismiss();

    }

    /**
     * Example: the email field has focus and the user taps a button outside it. The tap lies
     * outside the field's rectangle, so focus is cleared and the keyboard hidden, and super still
     * delivers the tap, so the button's click runs too.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            if (v instanceof EditText)
            {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw coordinates are screen-based, matching the global visible rectangle filled
                // just above.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY()))
                {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Restores each field's hint when it loses focus; a hint only shows while the field is
        // empty.
        switch (v.getId())
        {
            case R.id.Et_phone_pass_phone:
            {
                if (!hasFocus)
                    passPhoneInput.setHint("شماره تلفن همراه");
                break;
            }
            case R.id.Et_phone_user:
            {
                if (!hasFocus)
                    phoneUserInput.setHint("شماره تلفن همراه");
                break;
            }
            case R.id.Et_pass_email:
            {
                if (!hasFocus)
                    passEmailInput.setHint("آدرس ایمیل");
                break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Clears the hint as soon as the field is touched; returning false lets the EditText still
        // handle the touch, so it gains focus and places the cursor as usual.
        switch (v.getId())
        {
            case R.id.Et_pass_email:
            {
                passEmailInput.setHint("");
                break;
            }
            case R.id.Et_phone_user:
            {
                phoneUserInput.setHint("");
                break;
            }
            case R.id.Et_phone_pass_phone:
            {
                passPhoneInput.setHint("");
                break;
            }
        }
        return false;
    }

    /**
     * Returns the telephony device id, or the ANDROID_ID setting when that id is null or empty.
     * Without the permission it asks for it and returns null. An exception is logged, and whatever
     * value was set before it is returned.
     */
    public String getImei()
    {
        String imei = null;
        if (hasPhoneStatePermission())
        {
            try
            {
                TelephonyManager telephonyManager = (TelephonyManager) ForgotActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null)
                    imei = telephonyManager.getDeviceId();
                // Falls back to the secure ANDROID_ID when the device id is null or empty.
                if (imei == null || imei.length() == 0)
                    imei = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            catch (Exception e)
            {
                Crashlytics.logException(e);
            }
        }
        else
        {
            // Asks for READ_PHONE_STATE; the result comes back through onRequestPermissionsResult.
            requestPhonePermission();
            return imei;
        }
        return imei;
    }

    public boolean hasPhoneStatePermission()
    {
        // Checks READ_PHONE_STATE against the application context; the send handlers and getImei
        // both rely on this check.
        int rc = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE);
        return rc == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPhonePermission()
    {
        // Request code 1 must match the case in onRequestPermissionsResult, or a grant would not
        // resume any request.
        int PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;
        String permission = android.Manifest.permission.READ_PHONE_STATE;

        ActivityCompat.requestPermissions(ForgotActivity.this, new String[]{permission}, PERMISSIONS_REQUEST_READ_PHONE_STATE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {

        switch (requestCode)
        {
            case 1:
            {
                // A grant resumes the request for the visible path: the username reminder if the
                // username card is showing, otherwise the password reset. A denial or an empty
                // result array does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    if (forgotUserCard.getVisibility() == View.VISIBLE)
                        requestUsernameReminder();
                    else
                        requestPasswordReset();
            }
        }
    }

    /**
     * Fills the two static scale animations from resources; the slide pair is loaded separately in
     * startProfileAnimation.
     */
    static private void loadAnimations(Context context)
    {
        scaleUpAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_up);
        scaleDownAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_down);
    }

    /**
     * Loads the slide-in and slide-out animations into the static fields used by every card
     * transition, and attaches the vibration animation to the profile image. It runs from onCreate
     * and on each profile tap.
     */
    public void startProfileAnimation()
    {
        // Grow and shrink scale about the view centre, with pivots at half its own width and
        // height; shrink is offset by grow's 500 ms, so the pair spans 1000 ms.
        ScaleAnimation grow = new ScaleAnimation(0.4f, 0.8f, 0.4f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(500);

        ScaleAnimation shrink = new ScaleAnimation(0.8f, 0.4f, 0.8f, 0.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrink.setDuration(500);
        shrink.setStartOffset(500);
        AnimationSet as = new AnimationSet(true);
        as.setInterpolator(new LinearInterpolator());
        as.addAnimation(grow);
        as.addAnimation(shrink);

        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        Animation vibrate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vibration);
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
        slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_out_right);

        profileImage.setAnimation(vibrate);
    }

    /**
     * Mirrors the back image: from the password-method card it slides back to the starting card,
     * and from any other state it opens Login and finishes this activity.
     */
    @Override
    public void onBackPressed()
    {
        if (forgotPassCard.getVisibility() == View.VISIBLE)
        {
            forgotPassCard.startAnimation(slideOutAnimation);
            forgotPassCard.setVisibility(View.GONE);
            cardContainer.setVisibility(View.VISIBLE);
            cardContainer.startAnimation(slideInAnimation);
        }
        else
        {
            Intent back = new Intent(ForgotActivity.this, Login.class);
            startActivity(back);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            finish();
        }
    }
}
