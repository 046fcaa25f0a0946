/*
 * Shows one invoice, identified by the "FactorId" intent extra, and lets the user pay it either
 * from the wallet or through a chosen payment gateway. onCreate binds the views in initViews,
 * starts the asynchronous invoice request in loadFactorDetail and reads the wallet balance from a
 * local SQLite table. The invoice row arrays and the gateway arrays are package-visible fields
 * that the methods here only read, in populateItems, the bank picker and the pay checks. Paying
 * runs from onClick through the gateway checks to requestPayment, which first needs
 * READ_PHONE_STATE and resumes from onRequestPermissionsResult once it is granted.
 */
package app.pay98.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pay98.AppConstants;
import app.pay98.Adapter.FactorAdapter;
import app.pay98.Class.ConnectionChecker;
import app.pay98.Class.MyPicker;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.GatewayNoteDialog;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Dialog.NoteDialog;
import app.pay98.Dialog.WarningDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Model.DetailFactorModel;
import app.pay98.Model.FactorModel;
import app.pay98.R;
import app.pay98.Util.DecimalPriceFormatter;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

/**
 * Registered as the click listener for the back image, pay button and bank name field, and as the
 * checked-change listener for the wallet switch, so onClick and onCheckedChanged dispatch on the
 * view id.
 */
public class FactorActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    TextView titleText, totalPriceText, taxText, dateText, typeText, statusText, bankNameText, switchText, referenceText, payDateText, dynamicContentText;
    ImageView backImage;
    SwitchCompat walletSwitch;
    RecyclerView recyclerView;
    String factorId;
    String[] descriptions, totals;
    /**
     * One list shared by every FactorModel built in populateItems; each item receives the same
     * list object.
     */
    List<DetailFactorModel.Datum[]> details;
    LinearLayout taxLayout, gatewayLayout, referenceLayout, payDateLayout;
    AutofitTextView balanceText;
    SQLiteDatabase database;
    /**
     * Parallel arrays, as onCheckedChanged uses them: gatewayCodes[i] is the value sent as the
     * gateway parameter and gatewayNames[i] the label shown in the picker and bank field. A null
     * gatewayCodes means no gateway is available, and the pay button and bank field then show the
     * stored gateway note instead.
     */
    String[] gatewayCodes, gatewayNames;
    CardView cardView;
    Button payButton;
    MyPicker gatewayPicker;
    /**
     * Value sent as "gateway" with request-payment: "-1" means nothing chosen and blocks the pay
     * button, "wallet" is set while the wallet switch is on, otherwise it holds a gateway code.
     */
    String selectedGateway = "-1";
    /**
     * Used here for the network check and showMessage; its message, confirm and alert dialogs are
     * closed in onDestroy.
     */
    ConnectionChecker dialogHelper = new ConnectionChecker();
    LoadingDialog loadingDialog;
    /**
     * Holds the most recent error or result dialog so onDestroy can dismiss it; each new dialog
     * replaces the reference.
     */
    ErrorDialog errorDialog;

    /**
     * Shows a cancelable GatewayNoteDialog with the shared pause animation and a transparent
     * window background; used for the gateway note when no gateway array is loaded.
     */
    final void showInfoDialog(String message) {
        Dialog dialog = new GatewayNoteDialog(this, message);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.windowAnimations = R.style.PauseDialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Same window setup as showInfoDialog, but the message is wrapped in a WarningDialog.
     */
    final void showWarningDialog(String message) {
        Dialog dialog = new WarningDialog(this, message);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.windowAnimations = R.style.PauseDialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Opens the NoteDialog only when the launching intent carries a non-empty "ref" extra; a
     * missing or empty extra shows nothing.
     */
    private void showNoteDialog() {
        String ref=getIntent().getStringExtra("ref");
        if (ref!=null && !ref.isEmpty()){
            FragmentManager fm = getSupportFragmentManager();
            NoteDialog noteDialog = new NoteDialog();
            noteDialog.setup(this, AppConstants.noteMode,this,ref);
            noteDialog.show(fm, "note dialog");
        }
    }

    /**
     * Request code 1 is the value onRequestPermissionsResult matches on to retry requestPayment
     * after a grant.
     */
    private void requestPhonePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
    }

    /**
     * Returns the position of g in gatewayNames, or -1 when it is absent. The loop never breaks,
     * so a name listed twice yields its last position, e.g. names {A, B, A} with g = A gives 2. A
     * null gateway array throws inside the try; the exception is logged, the error dialog is shown
     * and -1 is returned.
     */
    public int indexOfGateway(String g) {
        int index = -1;
        try {
            for (int j = 0; j < gatewayCodes.length; j++) {
                if (g.equals(gatewayNames[j])) index = j;
            }
        } catch (Exception se) {

            Crashlytics.logException(se);
            showErrorDialog(this);

        }
        return index;
    }

    //region Init Functions
    public void initViews() {
        // Runs at the start of initViews, which onCreate calls before any request or database read
        // whose catch block logs through Crashlytics.
        final Fabric fabric = new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)           // Enables Crashlytics debugger
                .build();
        Fabric.with(fabric);
        // Publishes this instance in AppConstants.factorActivity, until onDestroy, so it can be
        // reached from outside the activity.
        AppConstants.factorActivity=this;
        cardView=(CardView)findViewById(R.id.crdView);
        payButton = (Button) findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);
        bankNameText = (TextView) findViewById(R.id.Et_BankName);
        bankNameText.setOnClickListener(this);
        statusText = (TextView) findViewById(R.id.txt_status);
        dateText = (TextView) findViewById(R.id.tv_date);
        typeText = (TextView) findViewById(R.id.tv_type);
        totalPriceText = (TextView) findViewById(R.id.total_price);
        taxText = (TextView) findViewById(R.id.tax);
        taxLayout = (LinearLayout) findViewById(R.id.frm_tax);
        gatewayLayout = (LinearLayout) findViewById(R.id.frm_geteway);
        backImage = (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        // Read here, before onCreate calls loadFactorDetail; it is the id parameter of both the
        // invoice request and the payment request.
        factorId = getIntent().getStringExtra("FactorId");
        titleText = (TextView) findViewById(R.id.txt_backactionBar_title);
        titleText.setText("فاکتور");
        recyclerView = (RecyclerView) findViewById(R.id.recy_factor);
        walletSwitch = (SwitchCompat) findViewById(R.id.switchCompat);
        walletSwitch.setOnCheckedChangeListener(this);
        balanceText = (AutofitTextView) findViewById(R.id.tv_balance);
        switchText = (TextView) findViewById(R.id.tv_switch);
        referenceText = (TextView) findViewById(R.id.tv_reference);
        referenceLayout = (LinearLayout) findViewById(R.id.frm_reference);
        payDateLayout = (LinearLayout) findViewById(R.id.frm_pay_date);
        payDateText = (TextView) findViewById(R.id.tv_paydate);
        dynamicContentText = (TextView) findViewById(R.id.tv_dynamic_content);
        showNoteDialog();
    }

    /**
     * Builds one FactorModel per invoice row from descriptions[i] and totals[i] for i below size,
     * then installs a new FactorAdapter with a linear layout manager. A size larger than either
     * array makes the indexing throw; that is logged and the error dialog shown. Calling it again
     * replaces the adapter rather than appending to it.
     */
    public void populateItems(int size) {

        try {
            final List<FactorModel> items = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                final FactorModel item = new FactorModel();
                item.setDescription(descriptions[i]);
                item.setTotal(totals[i]);
                item.setCustom_Data(details);
                items.add(item);
            }
            FactorAdapter customAdapter = new FactorAdapter(items);
            recyclerView.setAdapter(customAdapter);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
        } catch (Exception se) {

            Crashlytics.logException(se);
            showErrorDialog(this);

        }
    }
    //endregion

    public void showErrorDialog(Context ctx) {
        // Shows the non-cancelable generic error dialog only when ctx is non-null and not
        // finishing. ctx is cast to Activity, so a Context of another type throws, and that
        // exception is only logged. PaymentErrorDismissListener, built from this activity and ctx,
        // reacts when the dialog is dismissed.
        try {
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                errorDialog = new ErrorDialog(ctx, "متاسفانه برنامه با مشکل مواجه شده است،لطفا برنامه را ببندید و مجددا اجرا نمایید.", null, null);
                errorDialog.setCancelable(false);
                WindowManager.LayoutParams lp = errorDialog.getWindow().getAttributes();
                lp.windowAnimations = R.style.PauseDialogAnimation;
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errorDialog.setOnDismissListener(new PaymentErrorDismissListener(this,ctx));
                errorDialog.show();
            }
        } catch (Exception e) {

            Crashlytics.logException(e);

        }
    }

    /**
     * Shows title t and message m in a non-cancelable ErrorDialog that also receives ctx; unlike
     * showErrorDialog it attaches a cancel listener, PaymentCancelListener, rather than a dismiss
     * listener.
     */
    public void showResultDialog(String t, String m, Activity ctx) {
        try {
            if (!this.isFinishing()) {
                errorDialog = new ErrorDialog(this, t, m, ctx);
                errorDialog.setCancelable(false);
                WindowManager.LayoutParams lp = errorDialog.getWindow().getAttributes();
                lp.windowAnimations = R.style.PauseDialogAnimation;
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errorDialog.setOnCancelListener(new PaymentCancelListener(this));
                errorDialog.show();
            }
        } catch (Exception e) {

        }
    }

    //region Methods
    public void requestPayment() {
        try {
            // Without READ_PHONE_STATE this only asks for the permission and returns; the request
            // is then sent from onRequestPermissionsResult after a grant, because getImei reads
            // the device id under that permission.
            if (!hasPhonePermission()) {
                requestPhonePermission();
            } else {
                if (dialogHelper.isNetworkAvailable(this)) {
                    // This method does not close the loading dialog it opens; it stays until other
                    // code closes it or onDestroy cancels it.
                    showLoading();
                    SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("LoginData", getBaseContext().MODE_PRIVATE);
                    // A missing login token is sent as the literal string "null" rather than being
                    // omitted.
                    String token = sharedPreferences.getString("token", "null");
                    Map<String, String> params = new HashMap<>();
                    params.put("action", "request-payment");
                    params.put("token", token);
                    params.put("id", factorId);
                    params.put("gateway", selectedGateway);
                    // May be the ANDROID_ID fallback, or null if both lookups fail or throw.
                    params.put("imei", getImei());
                    final IntroApiInterface apiService = ApiClient.getClient().create(IntroApiInterface.class);
                    // The call is asynchronous; PaymentTokenCallback receives this activity and
                    // handles the response when it arrives.
                    apiService.GetPaymentToken(params, "android-" + String.valueOf(130)).enqueue(new PaymentTokenCallback(this));
                } else
                    Snackbar.make((RelativeLayout) findViewById(R.id.frm_fact), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG).show();
            }

        } catch (Exception se) {

            Crashlytics.logException(se);
            showErrorDialog(this);

        }
    }

    public boolean hasPhonePermission() {
        return (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Returns the telephony device id, falling back to Settings.Secure.ANDROID_ID when that is
     * null or empty. The lint suppression relies on callers checking READ_PHONE_STATE first, as
     * requestPayment does. If an exception is thrown before a value is assigned, it is logged and
     * null is returned.
     */
    @SuppressLint("MissingPermission")
    public String getImei() {
        String imei = null;
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            if (telephonyManager != null)
                imei = telephonyManager.getDeviceId();
            if (imei == null || imei.length() == 0)
                imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception se) {

            Crashlytics.logException(se);

        }
        return imei;
    }

    /**
     * When online, sends the get-invoice request for factorId and leaves the response to
     * FactorDetailCallback. Offline, it shows a Snackbar and disables the bank field, so the
     * gateway picker cannot be opened from it.
     */
    public void loadFactorDetail() {
        try {
            if (dialogHelper.isNetworkAvailable(this)) {
                showLoading();
                SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("LoginData", getBaseContext().MODE_PRIVATE);
                String token = sharedPreferences.getString("token", "null");
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("id", factorId);
                params.put("action", "get-invoice");
                final IntroApiInterface apiService = ApiClient.getClient().create(IntroApiInterface.class);
                apiService.GetFactorDetail(params, "android-" + String.valueOf(130)).enqueue(new FactorDetailCallback(this));
            } else {
                Snackbar.make((RelativeLayout) findViewById(R.id.frm_fact), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG).show();
                bankNameText.setEnabled(false);
            }


        } catch (Exception se) {

            Crashlytics.logException(se);
            showErrorDialog(this);

        }
    }

    /**
     * With gateways loaded, opens a bottom-anchored, full-width sheet whose MyPicker lists
     * gatewayNames. The scroll and click listeners receive this activity, and the confirm and
     * cancel listeners also receive the sheet dialog. With gatewayCodes null, it shows the stored
     * payment_gateway_note instead, or a built-in default when none is stored.
     */
    public void showBankPicker() {
        try {
            if (gatewayCodes != null) {
                final Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
                View sheetView = this.getLayoutInflater().inflate(R.layout.choosebank_bottom_sheet, null);
                Button confirmButton = (Button) sheetView.findViewById(R.id.btn_confirm);
                Button cancelButton = (Button) sheetView.findViewById(R.id.btn_cancel);
                gatewayPicker = (MyPicker) sheetView.findViewById(R.id.picker);
                gatewayPicker.setItems(this, Arrays.asList(gatewayNames));
                gatewayPicker.setTextCorlor(getResources().getColor(android.R.color.holo_orange_light));
                gatewayPicker.setOnScrollListenner(new PickerScrollListener(this));
                gatewayPicker.setOnClickListener(new PickerClickListener(this));
                confirmButton.setOnClickListener(new BankConfirmListener(this, mBottomSheetDialog));
                cancelButton.setOnClickListener(new BankCancelListener(this, mBottomSheetDialog));
                mBottomSheetDialog.setContentView(sheetView);
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();
            } else {
                SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("LoginData", getBaseContext().MODE_PRIVATE);
                String note = sharedPreferences.getString("payment_gateway_note", "امکان پرداخت آنلاین در این ساعت وجود ندارد");
                showInfoDialog(note);
            }
        } catch (Exception se) {

            Crashlytics.logException(se);
            showErrorDialog(this);

        }
    }

    //endregion

    public void loadWalletBalance() {
        // Reads the wallet column of row Id=1 in Tbl_Global of the local "Config" database and
        // shows it formatted by DecimalPriceFormatter with a fixed suffix. An empty result makes
        // moveToFirst return false and getString throw; that is logged and the error dialog shown.
        Cursor cursor = null;
        try {
            database = openOrCreateDatabase("Config", MODE_PRIVATE, null);
            cursor = database.rawQuery("SELECT wallet from Tbl_Global where Id=1", null);
            cursor.moveToFirst();
            String price = cursor.getString(0);
            balanceText.setText(DecimalPriceFormatter.format(price) + " تومان");
            cursor.close();
            database.close();
        } catch (Exception se) {

            Crashlytics.logException(se);
            showErrorDialog(this);

        } finally {
            // Closes the cursor and database only when the try did not already close them, for
            // example after an exception.
            if (cursor != null && !cursor.isClosed()) cursor.close();
            if (database != null && database.isOpen()) database.close();
        }
    }

    //region Dialogs
    public void showLoading() {
        // Each call creates a new LoadingDialog and overwrites the field, so onDestroy can reach
        // only the latest one.
        try {
            if (!this.isFinishing()) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
            }

        } catch (Exception e) {

            Crashlytics.logException(e);

        }
    }
    //endregion

    //region Overrides
    @Override
    public void onBackPressed() {
        // Starts FactorListActivity again with a slide transition and finishes this screen, the
        // same as the back image in onClick.
        super.onBackPressed();
        Intent intent = new Intent(this, FactorListActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        this.finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switchCompat:
                // Switch on locks the bank field and sets the gateway to "wallet". Switch off
                // re-enables the field and resets the selection to the first gateway, or "-1" if
                // none are loaded, replacing any earlier picker choice.
                if (isChecked) {
                    bankNameText.setEnabled(false);
                    selectedGateway = "wallet";
                } else {
                    try {
                        bankNameText.setEnabled(true);
                        selectedGateway = gatewayCodes != null ? gatewayCodes[0] : "-1";
                        if (gatewayNames != null) bankNameText.setText(gatewayNames[0]);
                    } catch (Exception se) {

                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                Intent intent = new Intent(this, FactorListActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                this.finish();
                break;
            // The pay checks run in order: no gateways loaded shows the gateway note, no selection
            // ("-1") asks the user to pick one, otherwise requestPayment runs. Because the null
            // check comes first, wallet payment also needs a loaded gateway array.
            case R.id.btn_pay:
                if (gatewayCodes == null) {
                    SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("LoginData", getBaseContext().MODE_PRIVATE);
                    String note = sharedPreferences.getString("payment_gateway_note", "امکان پرداخت آنلاین در این ساعت وجود ندارد");
                    showInfoDialog(note);
                } else if (selectedGateway.equals("-1")) {
                    dialogHelper.showMessage("لطفا درگاه پرداخت را انتخاب کنید.", this);
                } else {
                    requestPayment();
                }
                break;
            case R.id.Et_BankName:
                showBankPicker();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews binds the views and reads factorId before loadFactorDetail
        // and loadWalletBalance use bankNameText, balanceText and factorId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factor);
        initViews();
        loadFactorDetail();
        loadWalletBalance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this instance, so a newer
        // FactorActivity that has already registered itself keeps its entry.
        if (AppConstants.factorActivity == this)
            AppConstants.factorActivity = null;
        // Closes any dialog still showing, so no dialog window outlives the activity.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.cancel();
        if (errorDialog != null && errorDialog.isShowing())
            errorDialog.dismiss();
        if (dialogHelper.messageDialog != null && dialogHelper.messageDialog.isShowing())
            dialogHelper.messageDialog.dismiss();
        if (dialogHelper.confirmDialog != null && dialogHelper.confirmDialog.isShowing())
            dialogHelper.confirmDialog.dismiss();
        if (dialogHelper.alertDialog != null && dialogHelper.alertDialog.isShowing())
            dialogHelper.alertDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only a grant for request code 1 retries requestPayment. A denial or an empty
                // result leaves the screen unchanged, and the next pay tap calls
                // requestPermissions again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestPayment();
                }
            }
        }
    }
    //endregion
}
