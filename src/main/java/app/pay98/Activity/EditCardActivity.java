/*
 * Lets the user correct a saved payment card. It prefills four four-character number inputs from
 * the launching intent, requires a new card photo from the camera or the gallery, and uploads the
 * joined number, card id, login token and photo as one multipart request. onCreate calls
 * loadUserName before initViews, so ownerName is already read when the name label is filled. A
 * picked photo goes from the picker sheet through onActivityResult into imagePath and imageFile,
 * which onClick checks before submitCard builds the request. Dialogs opened along the way are kept
 * in fields so onDestroy can close them.
 */
package app.pay98.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.pay98.AppConstants;
import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Dialog.DismissingMessageDialog;
import app.pay98.Internet.UploadApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.MyApplication;
import app.pay98.R;
import app.pay98.Util.FileUtils;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * One listener serves every tappable view on the screen: initViews registers this activity on each
 * of them, and onClick picks the action by view id.
 */
public class EditCardActivity extends AppCompatActivity implements View.OnClickListener {


    //globals
    ImageView backImageView;
    /**
     * Each input holds one block of the card number. onClick accepts only exactly four characters
     * per block, and submitCard joins the blocks in this order into a single number.
     */
    EditText firstDigitInput, secondDigitInput, thirdDigitInput, fourthDigitInput;
    /**
     * Card id taken from the "id" extra and sent back unchanged as the "id" form field, so the
     * request edits this card.
     */
    String cardId;
    String firstDigits;
    String fourthDigits;
    String secondDigits;
    String ownerName;
    String holderName;
    String thirdDigits;
    /**
     * Absolute path of the chosen photo. createImageFile sets it before the camera opens, because
     * on Android N and newer onActivityResult reads the picture back from this path. Gallery
     * results and older camera results overwrite it.
     */
    String imagePath;

    Button submitButton;
    //APIS
    IntroApiInterface apiService = UploadApiClient.getClient().create(IntroApiInterface.class);
    //Dialogs
    DismissingMessageDialog messageDialog;
    ErrorDialog errorDialog;
    LoadingDialog loadingDialog;
    //Views
    ImageView uploadImageView;
    ImageView cancelImageView;
    TextView ownerNameView;
    /**
     * Null until a photo has been picked. The cancel icon and a failed pick set it back to null,
     * and onClick refuses to submit while it is null.
     */
    File imageFile;
    int permissionRequestCode;
    int galleryRequestCode;
    int cameraRequestCode;
    int imageRequestCode;
    /**
     * Used for the connectivity check and the warning and message dialogs. Its dialog fields are
     * closed in onDestroy.
     */
    ConnectionChecker dialogHelper = new ConnectionChecker();
    TextView titleView;
    LinearLayout ticketLayout;
    /**
     * Status extra from the launching intent. initViews compares it with one fixed status text to
     * decide whether the ticket row is shown.
     */
    String status;
    TextView ticketButton;

    //submitting a card
    private void submitCard() {
        // Any exception while reading the inputs, the preferences or the file is logged to
        // Crashlytics and ends in the blocking error dialog, so nothing is sent.
        try {
            //if connected
            if (dialogHelper.isConnected(EditCardActivity.this)) {
                //show loading dialog
                showLoadingDialog();
                //prepare request
                SharedPreferences pref = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                // The token saved at login in "LoginData". If no token is stored, the literal text
                // "null" is sent in its place.
                String personalToken = pref.getString("token", "null");
                //preparing request fields
                RequestBody token = RequestBody.create(MediaType.parse("text/plain"), personalToken);
                String concatenatedString = "";
                // Blocks "6037", "9912", "3456" and "7890" become "6037991234567890". The length
                // checks in onClick keep the result at sixteen characters.
                concatenatedString = (firstDigitInput.getText().toString()) + (secondDigitInput.getText().toString()) + (thirdDigitInput.getText().toString()) + (fourthDigitInput.getText().toString());
                RequestBody cardNo = RequestBody.create(MediaType.parse("text/plain"), concatenatedString);
                RequestBody idValue = RequestBody.create(MediaType.parse("text/plain"), cardId);
                RequestBody versionCode = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(130));
                HashMap<String, RequestBody> dataMap = new HashMap<>();
                dataMap.put("token", token);
                dataMap.put("card_no", cardNo);
                dataMap.put("id", idValue);
                // Fixed action value that goes with the token, card number and id in the text part
                // of the multipart body.
                dataMap.put("action", RequestBody.create(MediaType.parse("text/plain"), "payment-card"));
                RequestBody imageRequestBody = RequestBody.create(
                        MediaType.parse("image/*"), imageFile);
                // The photo is sent as the form part "image", under the file's own name and with a
                // generic image media type.
                MultipartBody.Part imageBody = MultipartBody.Part.createFormData("image", imageFile.getName(), imageRequestBody);
                //enqueueing API request
                apiService.AddCard(dataMap, imageBody, "android-" + String.valueOf(130)).enqueue(new EditCardCallback(this));
            } else {
                //if not connected
                Snackbar.make((RelativeLayout) findViewById(R.id.frm_add_card), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            //catching unexpected exceptions
            Crashlytics.logException(e);
            showErrorDialog(this);
        }
    }


    //methods
    //creating a temp file for the captured image
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The name stamp uses the pattern yyyyMMdd_HHmmss with the device locale. createTempFile
        // adds a unique suffix, so two captures in the same second still get different files.
        String imageFileName = "IMG_" + timeStamp + "_";
        // App-specific pictures directory on external storage. The provider URI built in
        // launchCameraWithFile points the camera at this directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The empty .jpg is created before the camera starts, so the camera has a target file to
        // write into.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // Save the file path for use in onActivityResult
        imagePath = image.getAbsolutePath();
        return image;
    }


    /**
     * Opens the camera only if some app can handle the capture intent. If creating the file fails,
     * the IOException is swallowed and no camera is opened. Request code 1888 routes the result to
     * the camera branch of onActivityResult.
     */
    final void launchCameraWithFile() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                // The authority is the package name plus ".provider", which must match a
                // FileProvider declared for this app. Otherwise getUriForFile throws.
                Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
                // With EXTRA_OUTPUT the camera writes the full picture to photoFile rather than
                // returning it in the result intent. That is why onActivityResult reads imagePath.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, 1888);
            }
        }
    }

    /**
     * Request code 1 routes the pick to the gallery branch of onActivityResult. EXTRA_LOCAL_ONLY
     * asks the picker for items already on the device.
     */
    final void openGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.putExtra(android.content.Intent.EXTRA_LOCAL_ONLY, true);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, 1);
        } catch (Exception ignored) {
            ignored.getMessage();
        }
    }

    final void requestPermissions() {
        // Camera comes first and storage second, so grantResults index 0 is the camera and index 1
        // is storage in onRequestPermissionsResult.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(EditCardActivity.this, permissions, 1);
    }

    /**
     * Reads the media store file-path column from the first row of the content URI. The path is
     * only as good as what the provider records.
     */
    public String getPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        cursor.close();
        return path;
    }

    /**
     * Only the first intent is read. Any failure, such as a URI without a path column, is logged
     * and returns an empty string, which onActivityResult then passes to new File.
     */
    protected String getPathFromIntent(Intent... data) {
        String imagePath = "";
        try {
            Uri selectedImage = data[0].getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = MyApplication.getInstance().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            imagePath = cursor.getString(columnIndex);
            cursor.close();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return imagePath;
    }

    //initializing views and values
    public void initViews() {
        //crashlytics configurations
        Fabric.Builder fabricBuilder = new Fabric.Builder(this);
        // Registers Crashlytics as the only Fabric kit, in debuggable mode, so later logException
        // calls are reported.
        fabricBuilder.kits(new Kit[]{new Crashlytics()});
        fabricBuilder.debuggable(true);
        Fabric.with(fabricBuilder.build());
        //assigning values received with the intent
        Intent intent = getIntent();
        // The launching intent must carry an extras bundle, because getExtras is dereferenced
        // directly for every value.
        cardId = intent.getExtras().getString("id");
        firstDigits = intent.getExtras().getString("first");
        secondDigits = intent.getExtras().getString("second");
        thirdDigits = intent.getExtras().getString("third");
        fourthDigits = intent.getExtras().getString("fourth");
        holderName = intent.getExtras().getString("name");
        status = intent.getExtras().getString("status");
        //Button events handlers
        submitButton = (Button) findViewById(R.id.btn_sabt_new_card);
        submitButton.setOnClickListener(this);
        backImageView = findViewById(R.id.back_img);
        backImageView.setOnClickListener(this);
        titleView = findViewById(R.id.txt_backactionBar_title);
        ticketLayout = findViewById(R.id.frm_ticket);
        ticketButton = findViewById(R.id.btn_view_ticket);
        ticketButton.setOnClickListener(this);
        //Assigning properties
        titleView.setText("\u0648\u06cc\u0631\u0627\u06cc\u0634 \u06a9\u0627\u0631\u062a");
        submitButton.setText("\u0648\u06cc\u0631\u0627\u06cc\u0634 \u06a9\u0627\u0631\u062a");
        uploadImageView = findViewById(R.id.img_upload_Card);
        uploadImageView.setOnClickListener(this);
        cancelImageView = findViewById(R.id.img_IdCard_cancel);
        cancelImageView.setOnClickListener(this);
        ownerNameView = findViewById(R.id.tv_cardOwnerName);
        // Shows the name that loadUserName read from the local database. It stays empty if that
        // read found no row.
        ownerNameView.setText(ownerName);
        firstDigitInput = (EditText) findViewById(R.id.first_digit);
        firstDigitInput.setText(firstDigits);
        // Each input gets its own watcher object, built with this activity.
        firstDigitInput.addTextChangedListener(new FirstDigitWatcher(this));
        secondDigitInput = (EditText) findViewById(R.id.second_digit);
        secondDigitInput.setText(secondDigits);
        secondDigitInput.addTextChangedListener(new SecondDigitWatcher(this));
        thirdDigitInput = (EditText) findViewById(R.id.third_digit);
        thirdDigitInput.setText(thirdDigits);
        thirdDigitInput.addTextChangedListener(new ThirdDigitWatcher(this));
        fourthDigitInput = (EditText) findViewById(R.id.fourth_digit);
        fourthDigitInput.setText(fourthDigits);
        fourthDigitInput.addTextChangedListener(new FourthDigitWatcher(this));
        // status must be non-null here. Only an exact match with this status text reveals the
        // ticket row, whose button opens the chat screen.
        if (status.equals("\u0631\u062f \u0634\u062f\u0647 - \u0646\u06cc\u0627\u0632 \u0628\u0647 \u0627\u0635\u0644\u0627\u062d")) {
            ticketLayout.setVisibility(View.VISIBLE);
        }
    }

    //showing a non-cancelable error dialog
    public void showErrorDialog(Context context) {
        try {
            //if the context is available
            if (context != null && !((Activity) context).isFinishing()) {
                this.errorDialog = new ErrorDialog(context, "\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\u0647 \u0627\u0633\u062a\u060c\u0644\u0637\u0641\u0627 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0628\u0646\u062f\u06cc\u062f \u0648 \u0645\u062c\u062f\u062f\u0627 \u0627\u062c\u0631\u0627 \u0646\u0645\u0627\u06cc\u06cc\u062f.", null, null);
                errorDialog.setCancelable(false);
                // The window is changed before show() so the animation style and the transparent
                // background apply on first display.
                errorDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errorDialog.setOnDismissListener(new ErrorDialogDismissListener(this, context));
                errorDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    //showing a non-cancelable message dialog
    public void showMessageDialog(String message, final Context context) {
        try {
            // Shown only while the Activity is still alive. This avoids attaching a window to a
            // finishing activity, which Android rejects.
            if (context != null && !((Activity) context).isFinishing()) {
                this.messageDialog = new DismissingMessageDialog(context, message);
                messageDialog.setCancelable(false);
                messageDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                messageDialog.setOnDismissListener(new MessageDialogDismissListener(this));
                messageDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    //check camera and storage permissions
    public boolean hasCameraPermissions() {
        // Both the camera and the storage permission must be granted for this to return true.
        int isCameraPermitted = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int isStoragePermitted = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return isCameraPermitted == PackageManager.PERMISSION_GRANTED &&
                isStoragePermitted == PackageManager.PERMISSION_GRANTED;
    }

    //load the user's name from the local database
    public void loadUserName() {
        try {
            // Reads the row with Id 1 from Tbl_Global in the private "Config" database.
            SQLiteDatabase dbs = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);
            Cursor credentials = dbs.rawQuery("SELECT first_name,last_name from Tbl_Global where Id=1", null);
            credentials.moveToFirst();
            if (credentials.getCount() != 0) {
                // First and last name are joined with a single space. If the table has no rows,
                // ownerName keeps its previous value, which is null on first launch.
                ownerName = credentials.getString(0) + " " + credentials.getString(1);
            }
            credentials.close();
            dbs.close();
        } catch (Exception e) {
            Crashlytics.logException(e);
            showErrorDialog(this);
        }
    }

    //showing a sheet containing some options (a camera and a gallery)
    public void showImagePickerSheet() {
        try {
            // Inflates the sheet with its two options. Each option's listener receives the dialog
            // so it can close the sheet.
            View sheetView = this.getLayoutInflater().inflate(R.layout.choosephoto_bottom_sheet, null);
            TextView camera = (TextView) sheetView.findViewById(R.id.camera_photo);
            TextView gallery = (TextView) sheetView.findViewById(R.id.galery_photo);
            final Dialog mBottomSheetDialog = new Dialog(EditCardActivity.this, R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.setCancelable(true);
            // Full width and pinned to the bottom, so the dialog looks like a bottom sheet.
            mBottomSheetDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
            mBottomSheetDialog.show();
            camera.setOnClickListener(new CameraClickListener(this, mBottomSheetDialog));
            gallery.setOnClickListener(new GalleryClickListener(this, mBottomSheetDialog));
        } catch (Exception e) {
            Crashlytics.logException(e);
            showErrorDialog(this);
        }
    }


    //hide the keyboard when touching outside the focused input
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked. Moves and lifts pass through untouched.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw screen coordinates are compared with the field's on-screen rectangle. For
                // example, a field at (0,100)-(300,160) and a tap at (150,400) means the tap is
                // outside, so focus is cleared and the keyboard is hidden.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tapped view still handles it.
        return super.dispatchTouchEvent(ev);
    }

    //show non-cancelable loading dialog
    public void showLoadingDialog() {
        try {
            // The loading dialog cannot be cancelled by the user. onDestroy cancels it if it is
            // still showing.
            if (!isFinishing()) {
                this.loadingDialog = new LoadingDialog(this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    //to start camera
    public void startCameraIntent() {
        // Uses the same 1888 request code as launchCameraWithFile but sets no output file, so this
        // path does not set imagePath.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, 1888);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches resolve a file path, store it in imagePath and imageFile, show a preview
        // and reveal the cancel icon. Other request codes and non-OK results leave the current
        // selection unchanged.
        try {
            //if from camera
            if (requestCode == 1888 && resultCode == RESULT_OK) {
                //checking the current android version
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On N and newer the picture is in the file created before launch. A null
                    // imagePath makes the File constructor throw, and the outer catch resets the
                    // selection.
                    imageFile = new File(imagePath);
                    try {
                        if (imagePath != null)
                            Glide.with(this).load(imagePath).into(uploadImageView);
                    } catch (Exception e) {

                    }
                    //if low android version
                } else {
                    // Below N the path comes from the returned intent's data URI through the media
                    // store. An empty path from getPathFromIntent creates a File with an empty
                    // path.
                    imagePath = getPathFromIntent(data);
                    imageFile = new File(imagePath);
                    Toast.makeText(getBaseContext(), imagePath, Toast.LENGTH_SHORT).show();
                    try {
                        if (imagePath != null)
                            Glide.with(this).load(imagePath).into(uploadImageView);
                    } catch (Exception ignored) {

                    }
                }
                //after camera fetch
                cancelImageView.setVisibility(View.VISIBLE);
                //if from gallery
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                //if low android version
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    // Below KitKat the URI is resolved through FileUtils.getPath. Newer versions
                    // query the media store directly through getPathFromUri.
                    imagePath = FileUtils.getPath(this, data.getData());
                    imageFile = new File(imagePath);
                    uploadImageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    //if normal android version
                } else {
                    imagePath = getPathFromUri(data.getData());
                    imageFile = new File(imagePath);
                    uploadImageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                }
                //after gallery fetch
                cancelImageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            // A pick that gives no usable file clears the earlier one, as the cancel icon does,
            // and says so.
            imageFile = null;
            uploadImageView.setImageResource(R.drawable.upload);
            cancelImageView.setVisibility(View.INVISIBLE);
            // The failure is reported through dialogHelper with the file_read_error string, so the
            // user knows the pick was dropped.
            dialogHelper.showMessage(getString(R.string.file_read_error), this);
        }
    }

    //on request permission response
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
                if (!(grantResults.length > 0 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {

                }
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the card list is reopened with a left-slide transition,
        // matching the back icon in onClick.
        super.onBackPressed();
        startActivity(new Intent(this, CardListActivity.class));
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                startActivity(new Intent(this, CardListActivity.class));
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;
            case R.id.img_upload_Card:
                showImagePickerSheet();
                break;
            case R.id.img_IdCard_cancel:
                // Clears the picked photo and restores the placeholder. Submitting is then blocked
                // until a new photo is picked.
                imageFile = null;
                uploadImageView.setImageResource(R.drawable.upload);
                cancelImageView.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_sabt_new_card:
                // Each block must be exactly four characters. For example, "6037", "991", "3456",
                // "7890" fails on the second block and shows the number warning. Only when all
                // four pass is the photo checked.
                if (firstDigitInput.length() == 4 && secondDigitInput.length() == 4 && thirdDigitInput.length() == 4 && fourthDigitInput.length() == 4) {
                    if (imageFile != null) {
                        submitCard();
                    } else {
                        dialogHelper.showWarning("\u0622\u067e\u0644\u0648\u062f \u0645\u062c\u062f\u062f \u0639\u06a9\u0633 \u06a9\u0627\u0631\u062a \u0628\u0631\u0627\u06cc \u062b\u0628\u062a \u062a\u063a\u06cc\u06cc\u0631\u0627\u062a \u0627\u0644\u0632\u0627\u0645\u06cc \u0645\u06cc\u0628\u0627\u0634\u062f.", this);
                    }
                } else {
                    dialogHelper.showWarning("\u0644\u0637\u0641\u0627 \u0634\u0645\u0627\u0631\u0647 \u06a9\u0627\u0631\u062a \u0631\u0627 \u0628\u0647 \u062f\u0631\u0633\u062a\u06cc \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.", this);
                }
                break;
            case R.id.btn_view_ticket:
                // Opens the support chat, passing AppConstants.CHAT_REF as the "ref" extra.
                Intent chatIntent = new Intent(EditCardActivity.this, ChatActivity.class);
                chatIntent.putExtra("ref", AppConstants.CHAT_REF);
                startActivity(chatIntent);
        }
    }

    //on creating this activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        // The name must be loaded first, because initViews copies ownerName into its label.
        loadUserName();
        initViews();
    }


    //on destroying this activity
    @Override
    protected void onDestroy() {
        // Any dialog still showing is closed so no window stays attached to the destroyed
        // activity. The loading dialog uses cancel, which also runs any cancel listener it has.
        super.onDestroy();
        //cancelling displayed dialogs
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        if (dialogHelper.warningDialog != null && dialogHelper.warningDialog.isShowing())
            dialogHelper.warningDialog.dismiss();
        if (dialogHelper.noticeDialog != null && dialogHelper.noticeDialog.isShowing())
            dialogHelper.noticeDialog.dismiss();
        if (dialogHelper.internetDialog != null && dialogHelper.internetDialog.isShowing())
            dialogHelper.internetDialog.dismiss();
    }
}
