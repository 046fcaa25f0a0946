/*
 * Lets a signed-in user write a support ticket with a subject, message, department, priority and
 * optional file, and sends it as a multipart request. On creation the views are bound and the
 * department list is fetched in the background. Only when that reply arrives are both spinners
 * filled, and the department ids are kept in departmentIds for submitTicket. Tapping either file
 * view checks read-storage permission and asks for it when missing. The picker's result becomes
 * the attachment part that submitTicket sends. Request code 1 is used by both the permission
 * request and the picker, and each callback checks for it.
 */
package app.pay98.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.pay98.Adapter.MethodAdapter;
import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Model.DepartmentsModel;
import app.pay98.Model.ResModel;
import app.pay98.R;
import app.pay98.Util.FilePathUtil;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Callback;
import retrofit2.Response;

public class NewTicketActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backImage;
    EditText etSubject, etMessage;
    TextView tvSelect, tvFile;
    LoadingDialog loadingDialog;
    Spinner prioritySpinner, groupSpinner;
    LinearLayout priorityFrame, groupFrame;
    /**
     * Filled together from the departments reply, so index i in departmentNames and departmentIds
     * describes the same department. Both stay null until that reply arrives.
     */
    String[] departmentNames;
    String[] departmentIds;
    Button btnSubmit, btnClose;
    /**
     * Multipart file part built in onActivityResult. It stays null when no file has been picked
     * and is passed as it is to CreateNewTicket.
     */
    MultipartBody.Part attachment;
    /**
     * Labels and the keys sent to the server are matched by index, so spinner position 1 sends the
     * key medium. Keep both arrays the same length and in the same order.
     */
    String[] priorityNames = new String[] {"بالا", "متوسط", "پایین"};
    String[] priorityKeys = new String[] {"high", "medium", "low"};
    ConnectionChecker networkHelper = new ConnectionChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ticket);

        setup();
    }

    public void setup() {
        // Views must be bound first, because the departments reply fills groupSpinner and
        // prioritySpinner.
        bindViews();
        loadDepartments();
    }

    /**
     * Asks for the departments with the action value get-ticket-departments. When offline it only
     * shows a toast, so the spinners stay empty and departmentIds stays null.
     */
    private void loadDepartments() {
        try {
            if (networkHelper.isConnected(this))
            {
                IntroApiInterface apiInterface = ApiClient.getClient().create(IntroApiInterface.class);
                Map<String, String> params = new HashMap<>();
                params.put("action","get-ticket-departments");
                apiInterface.GetDepartments(params).enqueue(new Callback<DepartmentsModel>() {

                    @Override
                    public void onResponse(retrofit2.Call<DepartmentsModel> call, Response<DepartmentsModel> response) {
                        try {

                            // A missing body or result throws here and is only logged, which
                            // leaves both spinners unfilled.
                            List<DepartmentsModel.Result> items = response.body().getResult();
                            // The arrays are sized from the reply, so an empty list gives empty
                            // spinners rather than null arrays.
                            departmentNames = new String[items.size()];
                            departmentIds = new String[items.size()];
                            for (int i = 0; i < items.size(); i++) {
                                departmentNames[i] = items.get(i).getName();
                                departmentIds[i] = items.get(i).getId();
                            }
                            // The priority spinner is filled here too, so it also stays empty
                            // until the departments have loaded.
                            populateSpinners();

                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                    }

                    // A failed request leaves both spinners empty and shows no message.
                    @Override
                    public void onFailure(retrofit2.Call<DepartmentsModel> call, Throwable t) {
                    }
                });
            }else{
                Toast.makeText(this.getBaseContext(),getResources().getString(R.string.check_connection),Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public void populateSpinners() {
        try {
            MethodAdapter groupAdapter = new MethodAdapter(this, departmentNames);
            groupSpinner.setAdapter(groupAdapter);
            MethodAdapter priorityAdapter = new MethodAdapter(this, priorityNames);
            prioritySpinner.setAdapter(priorityAdapter);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Checks only READ_EXTERNAL_STORAGE. Both file views call this before opening the picker.
     */
    public boolean hasStoragePermission() {
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        int res = ContextCompat.checkSelfPermission(getApplicationContext(), permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * onRequestPermissionsResult matches request code 1 and opens the picker once permission is
     * granted.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(NewTicketActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    public void bindViews() {
        etSubject = findViewById(R.id.Et_subject);
        etMessage = findViewById(R.id.Et_message);
        tvFile = findViewById(R.id.tv_file);
        tvFile.setOnClickListener(this);
        tvSelect = findViewById(R.id.tv_select);
        tvSelect.setOnClickListener(this);
        prioritySpinner = findViewById(R.id.spinner_priority);
        groupSpinner = findViewById(R.id.spinner_group);
        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        backImage = findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        groupFrame = findViewById(R.id.frm_spinner_group);
        groupFrame.setOnClickListener(this);
        priorityFrame = findViewById(R.id.frm_spinner_priority);
        priorityFrame.setOnClickListener(this);
    }

    /**
     * Creates a new dialog that cannot be cancelled on each call and stores it in loadingDialog,
     * which the submit callbacks cancel. Nothing is shown while the activity is finishing, and any
     * error while showing is ignored.
     */
    public void showLoading() {
        try {
            if (!isFinishing()) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
            }
        } catch (Exception e) {}
    }

    private void openFilePicker() {
        // ACTION_GET_CONTENT with any MIME type and CATEGORY_OPENABLE asks for content that can be
        // opened as a stream. The choice comes back to onActivityResult with request code 1.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"), 1);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.",  Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        // tv_file and tv_select behave the same way. The frame views pass taps to their spinners,
        // so tapping anywhere on a frame opens its dropdown.
        switch (view.getId()) {
            case R.id.btn_submit :
                submitTicket();
                break;
            // The close button becomes visible only after a successful submit, and it returns to
            // the ticket list.
            case R.id.btn_close :
                intent = new Intent(this, TicketListActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_file :
                if (hasStoragePermission()) {
                    openFilePicker();
                } else requestStoragePermission();
                break;
            case R.id.frm_spinner_group :
                groupSpinner.performClick();
                break;
            case R.id.frm_spinner_priority:
                prioritySpinner.performClick();
                break;
            case R.id.back_img:
                intent = new Intent(this, ParentActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_select :
                if (hasStoragePermission()) {
                    openFilePicker();
                } else requestStoragePermission();
                break;
        }
    }

    /**
     * Reads every field when the button is tapped and sends each as a text/plain part together
     * with attachment. The loading dialog is shown before any lookup, so every exit path below
     * cancels it.
     */
    private void submitTicket() {
        try {
            if (networkHelper.isConnected(this)) {
                showLoading();
                IntroApiInterface apiInterface = ApiClient.getClient().create(IntroApiInterface.class);
                HashMap<String, RequestBody> params = new HashMap<>();
                SharedPreferences pre = getBaseContext().getSharedPreferences("LoginData", MODE_PRIVATE);
                // When no login token is stored, the literal text null is sent as the token.
                String token = pre.getString("token", "null");
                String subject = etSubject.getText().toString();
                // If the departments never loaded, departmentIds is null and this line throws. The
                // outer catch then closes the loading dialog and nothing is sent. The same happens
                // when no item is selected and the position is -1.
                String department = departmentIds[groupSpinner.getSelectedItemPosition()];
                String message = etMessage.getText().toString();
                String priority = priorityKeys[prioritySpinner.getSelectedItemPosition()];
                params.put("token", RequestBody.create(MediaType.parse("text/plain"), token));
                params.put("subject", RequestBody.create(MediaType.parse("text/plain"), subject));
                params.put("department", RequestBody.create(MediaType.parse("text/plain"), department));
                params.put("message", RequestBody.create(MediaType.parse("text/plain"), message));
                params.put("priority", RequestBody.create(MediaType.parse("text/plain"), priority));
                // attachment is null here when no file was chosen.
                apiInterface.CreateNewTicket(params, attachment).enqueue(new Callback<ResModel>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResModel> call, Response<ResModel> response) {
                        try {


                            // Both branches close the dialog and show the server's message. Only
                            // success hides submit and shows close, so the same form cannot be
                            // sent a second time.
                            boolean status = response.body().getStatus();
                            if (status) {
                                btnSubmit.setVisibility(View.GONE);
                                btnClose.setVisibility(View.VISIBLE);
                                if (loadingDialog != null)
                                    loadingDialog.cancel();
                                networkHelper.showMessage(response.body().getMessage(), NewTicketActivity.this, null, null);
                            } else {
                                if (loadingDialog != null)
                                    loadingDialog.cancel();
                                networkHelper.showMessage(response.body().getMessage(), NewTicketActivity.this, null, null);
                            }

                        } catch (Exception e) {
                            // A null body ends up here: the dialog closes but no message is shown.
                            if (loadingDialog != null)
                                loadingDialog.cancel();
                            Crashlytics.logException(e);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResModel> call, Throwable t) {
                        // A network failure only closes the dialog and shows no message.
                        if (loadingDialog != null)
                            loadingDialog.cancel();
                    }
                });
            } else  networkHelper.showMessage(getResources().getString(R.string.check_connection), NewTicketActivity.this,  null, null);
        } catch (Exception e) {
            if (loadingDialog != null)
                loadingDialog.cancel();
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With null data nothing changes, and any earlier attachment stays in place.
        if (data != null) {
            if (requestCode == 1) {
                if(resultCode == RESULT_OK){
                    String path = null;
                    Uri selectedFileUri = data.getData();
                    Log.d("uri", "File Uri: " + selectedFileUri.toString());
                    try {
                        // FilePathUtil turns the content URI into a file path. That path is shown
                        // in tvFile, and the file is wrapped under the form field name attachment,
                        // with its media type taken from the URI.
                        path = FilePathUtil.getPath(this, selectedFileUri);
                        tvFile.setText(path);
                        File fileToUpload = new File(path);
                        RequestBody requestFile = RequestBody.create(FilePathUtil.getMediaType(this, selectedFileUri), fileToUpload);
                        attachment = MultipartBody.Part.createFormData("attachment", fileToUpload.getName(), requestFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An unresolved pick leaves no earlier file attached, and says so.
                        attachment = null;
                        networkHelper.showMessage(getString(R.string.file_read_error), this);
                    }
                    Log.d("path", "File Path: " + path);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back always returns to the ticket list and finishes this screen, so the form's contents are
     * discarded.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, TicketListActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Only a grant for request code 1 opens the picker. A denial does nothing, so the user has to
     * tap a file view again to be asked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFilePicker();
                }
            }
        }
    }
}
