/*
 * Collects a manual wallet top-up (amount, reference, payer name, payment method, Persian date,
 * time, comment and an optional file) and posts it as one multipart request. onCreate builds the
 * screen through initialize, which binds views, fills the method spinner, creates the date
 * listener and requests notes from the server. All clicks go through the single onClick. File
 * picking passes a storage-permission check, then the system chooser, and onActivityResult turns
 * the picked Uri into the attachment part that submitPayment later sends. Amount formatting, date
 * selection and server responses are handled by separate watcher, listener and callback classes
 * that each receive this activity.
 */
package app.pay98.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import app.pay98.Adapter.MethodAdapter;
import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.R;
import app.pay98.Util.FilePathUtil;

import com.crashlytics.android.Crashlytics;

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

public class OfflineWalletActivity extends AppCompatActivity implements View.OnClickListener {
    EditText amountEdit, referenceEdit, payerNameEdit, commentEdit;
    TextView selectView, dateView, fileNameView, timeView, headerView, warningView;
    Spinner methodSpinner;
    LoadingDialog loadingDialog;
    Button submitButton, closeButton;
    CheckBox confirmCheckBox;
    /**
     * Multipart file part built in onActivityResult; it stays null until a file is read and is set
     * back to null when reading fails, and submitPayment sends whatever it holds at that moment.
     */
    MultipartBody.Part attachment;
    ConnectionChecker helper = new ConnectionChecker();
    LinearLayout spinnerFrame;
    TextView accountView, titleView;
    /**
     * Filled in bindViews and handed to MethodAdapter, so spinner positions and array indices line
     * up; submitPayment sends the name at the selected position.
     */
    String[] methodNames;
    CardView accountCard;
    CardView headerCard;
    ImageView backImage;
    /**
     * Created once in initDateListener and kept for the life of the activity.
     */
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Holds the most recently shown Persian picker; every showDatePicker call builds a new dialog
     * and replaces it.
     */
    private PersianDatePickerDialog datePickerDialog;
    final Calendar myCalendar = Calendar.getInstance();


    /**
     * Each call returns a new watcher bound to this activity and to the given field, so the
     * watcher knows which edit it is formatting.
     */
    private TextWatcher createAmountWatcher(EditText editText) {
        return new OfflineWalletAmountWatcher(this, editText);
    }

    /**
     * Guards run in a fixed order: the confirm box must be ticked first, then the device must be
     * online. Only then is the loading dialog shown and the request queued. Dismissing the dialog
     * and handling the response are left to OfflineWalletSubmitCallback.
     */
    private void submitPayment() {
        try {
            if (confirmCheckBox.isChecked()) {
                if (helper.isConnected(this)) {
                    showLoading();
                    IntroApiInterface service = ApiClient.getClient().create(IntroApiInterface.class);
                    // A missing login token is sent as the literal text "null" rather than being
                    // left out.
                    String token = getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("token", "null");
                    // Every form field is wrapped as a text/plain part, so the server receives a
                    // single multipart form that also holds the attachment part.
                    HashMap<String, RequestBody> map = new HashMap<>();
                    map.put("token", RequestBody.create(MediaType.parse("text/plain"), token));
                    map.put("value", RequestBody.create(MediaType.parse("text/plain"), amountEdit.getText().toString()));
                    map.put("reference", RequestBody.create(MediaType.parse("text/plain"), referenceEdit.getText().toString()));
                    map.put("payer_name", RequestBody.create(MediaType.parse("text/plain"), payerNameEdit.getText().toString()));
                    // Relies on methodNames having the same order as the adapter items; for
                    // example, spinner position 2 sends the third resource string.
                    map.put("payment_method", RequestBody.create(MediaType.parse("text/plain"), methodNames[methodSpinner.getSelectedItemPosition()]));
                    // Date and time are sent as the current text of the views, with no parsing or
                    // check that a value was picked.
                    map.put("date", RequestBody.create(MediaType.parse("text/plain"), dateView.getText().toString()));
                    map.put("time", RequestBody.create(MediaType.parse("text/plain"), timeView.getText().toString()));
                    map.put("comment", RequestBody.create(MediaType.parse("text/plain"), commentEdit.getText().toString()));
                    // A fixed action value tells the shared endpoint which operation this form
                    // performs.
                    map.put("action", RequestBody.create(MediaType.parse("text/plain"), "offline-wallet-add-funds"));

                    // The call is asynchronous; the callback receives this activity so it can
                    // update the screen when the reply arrives.
                    service.AddFunds(map, attachment).enqueue(new OfflineWalletSubmitCallback(this));
                } else
                    helper.showAlert(getResources().getString(R.string.check_connection), this, null, null);
            } else {
                helper.showMessage(getResources().getString(R.string.check_confirm), this);
            }
        } catch (Exception e) {
            // Any exception here is only reported to Crashlytics; the user gets no message.
            Crashlytics.logException(e);
        }
    }

    /**
     * Asks the server for notes with an empty parameter map and no token;
     * OfflineWalletNotesCallback handles the reply. When offline, a toast is shown instead of an
     * alert.
     */
    private void loadNotes() {
        try {
            if (helper.isConnected(this)) {
                IntroApiInterface apiService = ApiClient.getClient().create(IntroApiInterface.class);
                apiService.GetNotes(new HashMap<>()).enqueue(new OfflineWalletNotesCallback(this));
            } else {
                Toast.makeText(this.getBaseContext(), getResources().getString(R.string.check_connection), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    /**
     * Has to run after setContentView. initialize calls it before setupMethodSpinner because that
     * method reads methodSpinner and methodNames, which are set here.
     */
    private void bindViews() {
        amountEdit = (EditText) findViewById(R.id.Et_mablaq_varizi);
        // The watcher is attached as soon as the field is found, so every edit, including the
        // first, goes through it.
        amountEdit.addTextChangedListener(createAmountWatcher(amountEdit));
        referenceEdit = (EditText) findViewById(R.id.Et_shomare_resid);
        payerNameEdit = (EditText) findViewById(R.id.Et_payer_name);
        dateView = (TextView) findViewById(R.id.tv_date);
        dateView.setOnClickListener(this);
        timeView = (TextView) findViewById(R.id.tv_time);
        timeView.setOnClickListener(this);
        commentEdit = (EditText) findViewById(R.id.Et_comment);
        closeButton = (Button) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        selectView = (TextView) findViewById(R.id.tv_select);
        // selectView and fileNameView both lead to the same permission check and file chooser in
        // onClick.
        selectView.setOnClickListener(this);
        fileNameView = (TextView) findViewById(R.id.tv_file);
        fileNameView.setOnClickListener(this);

        methodSpinner = (Spinner) findViewById(R.id.spinner_method);

        confirmCheckBox = (CheckBox) findViewById(R.id.check_confirm);
        headerView = (TextView) findViewById(R.id.tv_header);
        warningView = (TextView) findViewById(R.id.tv_warning);
        accountView = (TextView) findViewById(R.id.tv_account);
        titleView = (TextView) findViewById(R.id.txt_backactionBar_title);
        titleView.setText(getResources().getString(R.string.sharj_by_offline_wallet));
        // The order of these three strings fixes which name each spinner position sends.
        methodNames = new String[]{
                getResources().getString(R.string.method_item1),
                getResources().getString(R.string.method_item2),
                getResources().getString(R.string.method_item3)
        };

        backImage = (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(this);

        spinnerFrame = (LinearLayout) findViewById(R.id.frm_spinner);
        // A tap anywhere on the frame is passed on to the spinner through performClick, so the
        // whole row opens the list.
        spinnerFrame.setOnClickListener(this);

        accountCard = (CardView) findViewById(R.id.card_account);
        headerCard = (CardView) findViewById(R.id.card_header);


    }

    /**
     * Builds a fresh Persian date picker on each tap. It starts on today, allows years from 1300
     * up to the current Persian year, and hands the chosen date to
     * OfflineWalletDateSelectListener.
     */
    private void showDatePicker() {
        // The font is loaded from the app assets on every call.
        Typeface fontStyle = Typeface.createFromAsset(getAssets(),
                "fonts/iran_sans_light.ttf");

        PersianCalendar today = new PersianCalendar();
        PersianDatePickerDialog persianDatePickerDialog = new PersianDatePickerDialog(this);
        persianDatePickerDialog.setPositiveButtonString("انتخاب");
        persianDatePickerDialog.setNegativeButton("بستن");
        // The today button is made visible but given an empty label.
        persianDatePickerDialog.setTodayButton("");
        persianDatePickerDialog.setTodayButtonVisible(true);
        persianDatePickerDialog.setInitDate(today);
        persianDatePickerDialog.setMaxYear(PersianDatePickerDialog.THIS_YEAR);
        persianDatePickerDialog.setMinYear(1300);
        persianDatePickerDialog.setActionTextColor(Color.GRAY);
        persianDatePickerDialog.setTypeFace(fontStyle);
        persianDatePickerDialog.setListener(new OfflineWalletDateSelectListener(this));
        datePickerDialog = persianDatePickerDialog;
        datePickerDialog.show();

    }

    /**
     * Opens a 24-hour time picker (the last argument true) that starts at the current hour and
     * minute.
     */
    private void showTimePicker() {
        final Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Launch Time Picker Dialog
        TimePickerDialog tpd = new TimePickerDialog(this,

                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        // The hour and minute are joined without zero padding, so 09:05 is shown
                        // and later sent as "9:5".
                        timeView.setText(hourOfDay + ":" + minute);
                    }
                }, hour, minute, true);
        tpd.setTitle("Select Time");
        tpd.show();
    }

    private void setupMethodSpinner() {
        MethodAdapter methodAdapter = new MethodAdapter(this, methodNames);
        methodSpinner.setAdapter(methodAdapter);
    }

    /**
     * Returns true only when the permission is granted; both file-pick click paths call it before
     * opening the chooser.
     */
    private boolean hasStoragePermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void initialize() {
        bindViews();
        setupMethodSpinner();
        initDateListener();
        loadNotes();
    }

    private void initDateListener() {
        dateSetListener = new OfflineWalletDateSetListener(this);
    }

    private void requestStoragePermission() {
        // Request code 1 is the code that onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Asks for any MIME type, limited to openable content so the result can be read as a stream.
     * Request code 1 links the result to onActivityResult. If no app can handle the request, a
     * toast is shown instead.
     */
    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"),
                    1);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends each click to its handler by view id. The close button and the back image both start
     * ParentActivity and finish this screen, so the form does not stay on the back stack.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_submit:
                submitPayment();
                break;
            case R.id.tv_date:
                showDatePicker();
                break;
            case R.id.tv_time:
                showTimePicker();
                break;
            case R.id.tv_select:
                if (hasStoragePermission()) {
                    openFileChooser();
                } else {
                    requestStoragePermission();
                }
                break;
            case R.id.tv_file:
                if (hasStoragePermission()) {
                    openFileChooser();
                } else {
                    requestStoragePermission();
                }
                break;
            case R.id.btn_close:
                intent = new Intent(this, ParentActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.frm_spinner:
                methodSpinner.performClick();
                break;

            case R.id.back_img:
                intent = new Intent(this, ParentActivity.class);
                startActivity(intent);
                finish();
                break;

        }

    }

    /**
     * The layout has to be set before initialize, because bindViews looks up views in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_wallet);
        initialize();
    }

    /**
     * Skipped while the activity is finishing. The dialog cannot be cancelled, so it stays up
     * until the submit callback closes it. Each call replaces the field, and exceptions are
     * ignored.
     */
    private void showLoading() {
        try {
            if (!isFinishing()) {
                loadingDialog = new LoadingDialog(OfflineWalletActivity.this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();


            }
        } catch (Exception e) {
        }
    }

    /**
     * Acts only on request code 1 with RESULT_OK and non-null data. FilePathUtil resolves the Uri
     * to a file path, the path is shown in fileNameView, and a part named "attachment" is built
     * from the file name and the media type of the Uri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                // Get the Uri of the selected file

                // Get the path
                String path = null;
                Uri uri = data.getData();
                Log.d("uri", "File Uri: " + uri.toString());
                // Get the File path from the Uri
                try {
                    path = FilePathUtil.getPath(this, uri);
                    fileNameView.setText(path);
                    File file = new File(path);
                    // The media type comes from the Uri rather than the file extension, and the
                    // file itself is the request body.
                    RequestBody requestFile = RequestBody.create(
                            FilePathUtil.getMediaType(this, uri), file);
                    attachment = MultipartBody.Part.createFormData("attachment", file.getName(),
                            requestFile);

                } catch (Exception e) {
                    e.printStackTrace();
                    // The file picked before is dropped, so a submit sends no file the user replaced.
                    attachment = null;
                    fileNameView.setText("");
                    helper.showMessage(getResources().getString(R.string.file_read_error), this);
                }

                Log.d("path", "File Path: " + path);

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * When the permission is granted for code 1, the chooser opens right away, so the user does
     * not have to tap again; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFileChooser();
            }
        }
    }

    /**
     * Starts ParentActivity with a slide animation instead of returning to whatever was
     * underneath, then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ParentActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        finish();
    }
}
