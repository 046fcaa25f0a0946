/*
 * Screen for adding a payment card: the user types a 16-digit number into four 4-digit fields,
 * attaches a photo of the card from the camera or gallery, and submits both as one multipart
 * upload. onCreate must load the owner name from the local Config database before initViews,
 * because initViews copies ownerName into its label. Photo selection goes through
 * startActivityForResult, and onActivityResult stores the chosen picture in imagePath and
 * imageFile, which onClick checks before uploadCard sends it. Dialogs opened by the screen are
 * kept in fields so onDestroy can dismiss any that are still showing.
 */
package app.pay98.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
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
import android.graphics.Typeface;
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Dialog.DismissingMessageDialog;
import app.pay98.Internet.UploadApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.MyApplication;
import app.pay98.R;
import app.pay98.Util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AddCardActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built once in the constructor from UploadApiClient and used by uploadCard to send the card.
     */
    IntroApiInterface apiInterface;
    /**
     * Absolute path of the current photo. It is set by createImageFile before a camera capture, or
     * by onActivityResult from the returned data, and Glide loads it into uploadImageView for the
     * preview.
     */
    String imagePath;
    String ownerName;

    /**
     * Checks connectivity and shows short messages. Its three dialogs are dismissed in onDestroy.
     */
    ConnectionChecker dialogHelper;
    SharedPreferences firstOpenPrefs;
    LoadingDialog loadingDialog;
    ErrorDialog errorDialog;
    DismissingMessageDialog messageDialog;

    //    Card number digits
    EditText firstDigit;
    EditText secondDigit;
    EditText thirdDigit;
    EditText fourthDigit;

    //TextView
    TextView titleView;
    TextView cardOwnerName;

    //    ImageView
    ImageView backImageView;
    ImageView uploadImageView;
    ImageView cancelImageView;

    //    Buttons
    Button submitButton;

    //    Images
    File imageFile;

    int extraInt1;
    int extraInt2;
    int extraInt3;
    int extraInt4;

    /**
     * Runs at construction, before onCreate, so apiInterface and dialogHelper are non-null for
     * every later method.
     */
    public AddCardActivity() {
        this.apiInterface = UploadApiClient.getClient().create(IntroApiInterface.class);
        this.dialogHelper = new ConnectionChecker();
    }

    /**
     * Makes an empty .jpg in the app's external Pictures directory and records its path in
     * imagePath. The prefix is IMG_ plus a yyyyMMdd_HHmmss timestamp and an underscore.
     * createTempFile adds a unique number before the suffix, so two captures in the same second
     * still get different files.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Launches the camera with its output written to a file from createImageFile, shared through
     * the FileProvider authority made of the package name plus ".provider". Nothing starts if no
     * app handles the intent or the file can't be made, and an exception while launching shows a
     * toast. The result comes back to onActivityResult under request code 1888.
     */
    final void openCamera() {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (intent.resolveActivity(getPackageManager()) != null) {
                File file = null;
                try {
                    file = createImageFile();
                } catch (IOException ignored) {
                }
                if (file != null) {
                    Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                    intent.putExtra("output", uri);
                    startActivityForResult(intent, 1888);
                }
            }

        } catch (Exception anfe) {
            Toast.makeText(getBaseContext(), "There are no camera applications installed.", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Opens the system picker for images on external storage, limited to local content. The result
     * arrives in onActivityResult under request code 1, and any failure to launch is ignored.
     */
    final void openGallery() {
        try {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivityForResult(galleryIntent, 1);

        } catch (Exception ignore) {
        }
    }

    /**
     * Asks for camera and storage access together under request code 1. The array order makes
     * grant index 0 the camera and index 1 storage, which is how onRequestPermissionsResult reads
     * them.
     */
    final void requestCameraPermissions() {
        ActivityCompat.requestPermissions(AddCardActivity.this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);

    }

    /**
     * Resolves a content Uri to a file path by reading the MediaStore DATA column of the first
     * row. Any failure, such as an empty cursor or a missing column, returns null.
     */
    public String getPathFromUri(Uri uri) {
        Cursor cursor;
        try {
            cursor = this.getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
            return path;
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Reads the path for the Uri in the first intent's data from MediaStore's DATA column, and
     * only params[0] is used. On any failure the exception goes to Crashlytics, the cursor is
     * closed, and the empty string is returned rather than null.
     */
    protected String getPathFromIntent(Intent... params) {
        Cursor cursor = null;
        String path = "";
        try {
            Uri uri = params[0].getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            ContentResolver contentResolver = MyApplication.getInstance().getContentResolver();
            cursor = contentResolver.query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            path = cursor.getString(columnIndex);
            cursor.close();

        } catch (Exception e) {
            Crashlytics.logException(e);
            if (cursor != null) cursor.close();
        }
        return path;
    }


    /**
     * Sends the card only when online; otherwise it shows a snackbar on the screen's root layout.
     * The four fields are joined in order, so "1111", "2222", "3333" and "4444" become card_no
     * "1111222233334444". The text parts token, card_no and action ("payment-card") go in a map,
     * the photo goes as part "image" under its own file name, and the call is enqueued with
     * AddCardCallback. The loading dialog is shown before the request is built.
     */
    public void uploadCard() {
        try {
            if (dialogHelper.isConnected(AddCardActivity.this)) {

                showLoading();
                SharedPreferences loginPrefs = getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                // A missing token is sent as the literal text "null" rather than being left out.
                String token = loginPrefs.getString("token", "null");
                String actionType = "payment-card";

                RequestBody tokenBody = RequestBody.create(MediaType.parse("text/plain"), token);
                RequestBody cardNumberBody = RequestBody.create(MediaType.parse("text/plain"),
                        firstDigit.getText().toString() + secondDigit.getText().toString() + thirdDigit.getText().toString() + fourthDigit.getText().toString());

                HashMap<String, RequestBody> hashMap = new HashMap<>();
                hashMap.put("token", tokenBody);
                hashMap.put("card_no", cardNumberBody);
                hashMap.put("action", RequestBody.create(MediaType.parse("text/plain"), actionType));

                // imageFile must be non-null here, and onClick only calls uploadCard after
                // checking that.
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
                MultipartBody.Part file = MultipartBody.Part.createFormData("image", imageFile.getName(), fileBody);
                apiInterface.AddCard(hashMap, file, "android-" + String.valueOf(130)).enqueue(new AddCardCallback(AddCardActivity.this));

            } else {
                Snackbar.make((RelativeLayout) findViewById(R.id.frm_add_card), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any failure while building or enqueuing the request is logged and turned into the
            // error dialog.
            Crashlytics.logException(e);
            showErrorDialog(AddCardActivity.this);
        }
    }

    /**
     * Shows a non-cancelable error dialog only while the context is a live Activity. The cast
     * means a non-Activity context throws, and that exception is caught and ignored like any other
     * failure.
     */
    public void showErrorDialog(Context context) {
        try {
            if (context != null && !((Activity) context).isFinishing()) {
                errorDialog = new ErrorDialog(context, "متاسفانه برنامه با مشکل مواجه شده است،لطفا برنامه را ببندید و مجددا اجرا نمایید.", null, AddCardActivity.this);
                errorDialog.setCancelable(false);
                errorDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errorDialog.setOnDismissListener(new AddCardErrorDismissListener(AddCardActivity.this, context));
                errorDialog.show();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Same pattern as showErrorDialog, but it shows the given text and uses its own dismiss
     * listener.
     */
    public void showMessageDialog(String title, Context context) {
        try {
            if (context != null && !((Activity) context).isFinishing()) {
                messageDialog = new DismissingMessageDialog(context, title);
                messageDialog.setCancelable(false);
                messageDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                messageDialog.setOnDismissListener(new CloseScreenDismissListener(AddCardActivity.this));
                messageDialog.show();
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Starts Crashlytics through Fabric in debuggable mode, then binds the views, the click
     * handlers and one text watcher per digit field. It must run after setContentView, because it
     * looks views up in the inflated layout, and after loadOwnerName, because it copies ownerName
     * into the label. A null name gives an empty label.
     */
    public void initViews() {
        Fabric.Builder builder = new Fabric.Builder(AddCardActivity.this);
        builder.kits(new Kit[]{new Crashlytics()});
        builder.debuggable(true);
        Fabric.with(builder.build());
        submitButton = (Button) findViewById(R.id.btn_sabt_new_card);
        submitButton.setOnClickListener(this);
        backImageView = (ImageView) findViewById(R.id.back_img);
        backImageView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.txt_backactionBar_title);
        titleView.setText("افزودن کارت");
        uploadImageView = (ImageView) findViewById(R.id.img_upload_Card);
        uploadImageView.setOnClickListener(this);
        cancelImageView = (ImageView) findViewById(R.id.img_IdCard_cancel);
        cancelImageView.setOnClickListener(this);
        cardOwnerName = (TextView) findViewById(R.id.tv_cardOwnerName);
        cardOwnerName.setText(ownerName);
        firstDigit = (EditText) findViewById(R.id.first_digit);
        firstDigit.addTextChangedListener(new FirstDigitWatcher(AddCardActivity.this));
        secondDigit = (EditText) findViewById(R.id.second_digit);
        secondDigit.addTextChangedListener(new SecondDigitWatcher(AddCardActivity.this));
        thirdDigit = (EditText) findViewById(R.id.third_digit);
        thirdDigit.addTextChangedListener(new ThirdDigitWatcher(AddCardActivity.this));
        fourthDigit = (EditText) findViewById(R.id.fourth_digit);
        fourthDigit.addTextChangedListener(new FourthDigitWatcher(AddCardActivity.this));

        // Long-press listeners are added only when the manufacturer string is exactly "samsung".
        // The comparison is case-sensitive, so other spellings get no listeners.
        if (android.os.Build.MANUFACTURER.equals("samsung")) {
            firstDigit.setOnLongClickListener(new FirstDigitLongClickListener(AddCardActivity.this));
            secondDigit.setOnLongClickListener(new SecondDigitLongClickListener(AddCardActivity.this));
            thirdDigit.setOnLongClickListener(new ThirdDigitLongClickListener(AddCardActivity.this));
            fourthDigit.setOnLongClickListener(new FourthDigitLongClickListener(AddCardActivity.this));
        }

    }

    /**
     * Spotlights the first digit field, using a title and description from string resources and
     * the bundled font. The spotlight is cancelable, and CardNumberTargetListener receives its
     * events.
     */
    public void showCardNumberTarget() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");
        final TapTarget target = TapTarget.forView(findViewById(R.id.first_digit),
                getResources().getString(R.string.TitleCardNumber),
                getResources().getString(R.string.TargetCardNumber));
        target.outerCircleAlpha(0.9F);
        target.textTypeface(typeface);
        target.outerCircleColor(R.color.Taptarget1);
        target.titleTextSize(30);
        target.titleTextColor(R.color.white);
        target.descriptionTextSize(20);
        target.descriptionTextColor(R.color.white);
        target.textColor(R.color.white);
        target.dimColor(R.color.black);
        target.drawShadow(true);
        target.cancelable(true);
        target.tintTarget(false);
        target.transparentTarget(true);
        target.targetRadius(60);

        TapTargetView.showFor(AddCardActivity.this, target, new CardNumberTargetListener(AddCardActivity.this));
    }

    /**
     * Same spotlight as showCardNumberTarget, aimed at the upload image with its own colour and
     * texts.
     */
    public void showUploadTarget() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");
        final TapTarget target = TapTarget.forView(findViewById(R.id.img_upload_Card),
                getResources().getString(R.string.TitleUploadCard),
                getResources().getString(R.string.TargetUploadCard));
        target.outerCircleAlpha(0.9F);
        target.textTypeface(typeface);
        target.outerCircleColor(R.color.Taptarget2);
        target.titleTextSize(30);
        target.titleTextColor(R.color.white);
        target.descriptionTextSize(20);
        target.descriptionTextColor(R.color.white);
        target.textColor(R.color.white);
        target.dimColor(R.color.black);
        target.drawShadow(true);
        target.cancelable(true);
        target.tintTarget(false);
        target.transparentTarget(true);
        target.targetRadius(60);

        TapTargetView.showFor(AddCardActivity.this, target, new UploadTargetListener(AddCardActivity.this));
    }

    /**
     * On each touch-down, if an EditText has focus and the touch lands outside its on-screen
     * rectangle, focus is cleared and the keyboard is hidden. Raw coordinates are used because
     * getGlobalVisibleRect reports screen coordinates. The event is always passed on to super, so
     * the tapped view still receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();

            if (v instanceof EditText) {
                Rect outR = new Rect();
                v.getGlobalVisibleRect(outR);

                if (!outR.contains((int) event.getRawX(), (int) event.getRawY())) {

                    v.clearFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                }
            }

        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * True only when camera and external-storage write access are both granted; if either is
     * missing it returns false.
     */
    public boolean checkPermissions() {
        int CameraPermissionStatus = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
        int WriteExternalStorage = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return CameraPermissionStatus == PackageManager.PERMISSION_GRANTED &&
                WriteExternalStorage == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds ownerName as first_name, a space, then last_name, from the Tbl_Global row with Id 1
     * in the Config database that MyApplication creates. With no such row ownerName stays null.
     * Errors are logged and shown through the error dialog.
     */
    public void loadOwnerName() {
        try {
            SQLiteDatabase myDB = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);
            Cursor c = myDB.rawQuery("SELECT first_name,last_name from Tbl_Global where Id=1", null);
            c.moveToFirst();
            if (c.getCount() > 0) {
                ownerName = c.getString(0) + " " + c.getString(1);
            }
            c.close();
            myDB.close();
        } catch (Exception e) {
            Crashlytics.logException(e);
            showErrorDialog(AddCardActivity.this);
        }

    }

    /**
     * Shows a bottom sheet with camera and gallery choices, full width and pinned to the bottom of
     * the screen. The same dialog instance is handed to both click listeners.
     */
    public void showPhotoChooser() {
        View view = getLayoutInflater().inflate(R.layout.choosephoto_bottom_sheet, null);
        TextView camera_btn = (TextView) view.findViewById(R.id.camera_photo);
        TextView galery_btn = (TextView) view.findViewById(R.id.galery_photo);

        final Dialog dialog = new Dialog(AddCardActivity.this, R.style.MaterialDialogSheet);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        //show it
        dialog.show();
        camera_btn.setOnClickListener(new CameraClickListener(AddCardActivity.this, dialog));
        galery_btn.setOnClickListener(new GalleryClickListener(AddCardActivity.this, dialog));
    }

    /**
     * Creates a fresh non-cancelable loading dialog on each call and keeps it in loadingDialog,
     * which onDestroy cancels. Nothing is shown once the activity is finishing.
     */
    public void showLoading() {
        try {
            if (!isFinishing()) {
                loadingDialog = new LoadingDialog(AddCardActivity.this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Plain camera launch with no output file, so it does not set imagePath. It uses the same
     * request code, 1888, as openCamera.
     */
    public void openCameraIntent() {
        try {
            Intent pictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(pictureIntent,
                    1888);
        } catch (Exception anfe) {
            Toast.makeText(getBaseContext(), "There are no camera applications installed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Request code 1 here belongs to the permission request. It is a separate callback from the
     * gallery's request code 1 in onActivityResult, so the two do not collide.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    int cameraResult = grantResults[0];
                    int storageResult = grantResults[1];
                }
                return;
            }
        }
    }

    /**
     * Handles both photo sources. Code 1888 is the camera: on API 24 and later the picture is
     * taken from imagePath, the file made before capture, while older versions read the path from
     * the returned intent's data. Code 1 is the gallery: below KitKat the path comes from
     * FileUtils.getPath, otherwise from getPathFromUri. Results other than RESULT_OK leave the
     * previous picture in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 1888) {
                if (resultCode == RESULT_OK) {

                    try {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try {
                                if (imagePath != null) {
                                    Glide.with(AddCardActivity.this).load(imagePath)
                                            .into(uploadImageView);
                                }
                            } catch (Exception ignore) {
                            }
                            imageFile = new File(imagePath.toString());

                        } else {
                            try {
                                imagePath = getPathFromIntent(data);
                            } catch (Exception e) {
                                Crashlytics.logException(e);
                            }
                            try {
                                imageFile = new File(imagePath.toString());
                            } catch (Exception ignore) {
                            }
                            try {
                                if (imagePath != null) {
                                    Glide.with(AddCardActivity.this).load(imagePath)
                                            .into(uploadImageView);
                                }
                            } catch (Exception ignore) {
                            }
                        }
                        cancelImageView.setVisibility(View.VISIBLE);

                    } catch (Exception ignore) {
                    }

                }
            } else if (requestCode == 1) {
                if (resultCode == RESULT_OK) {

                    try {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            try {
                                imagePath = FileUtils.getPath(AddCardActivity.this, data.getData());
                            } catch (Exception ignore) {
                            }
                        } else {
                            try {
                                imagePath = getPathFromUri(data.getData());
                            } catch (Exception ignore) {
                            }
                        }
                        try {
                            // Each step has its own try. If imagePath is null, building the File
                            // throws and is swallowed, so imageFile keeps its earlier value and
                            // the preview and cancel icon are still attempted.
                            imageFile = new File(imagePath.toString());
                        } catch (Exception ignore) {
                        }
                        try {
                            if (imagePath != null) {
                                Glide.with(AddCardActivity.this).load(imagePath)
                                        .into(uploadImageView);

                            }
                        } catch (Exception ignore) {
                        }
                        cancelImageView.setVisibility(View.VISIBLE);
                    } catch (Exception ignore) {
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Back opens CardListActivity with a slide animation and finishes this screen, so the screen
     * is not left on the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(AddCardActivity.this, CardListActivity.class);
        startActivity(i);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();

    }

    /**
     * Submit needs all four fields to hold exactly four characters and a photo to be chosen, and
     * each failed check shows its own message through dialogHelper. The back icon does the same as
     * onBackPressed, and the upload image opens the photo chooser.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sabt_new_card:
                if (firstDigit.length() == 4 && secondDigit.length() == 4 && thirdDigit.length() == 4
                        && fourthDigit.length() == 4) {
                    //Check if picture selected
                    if (imageFile != null) {
                        uploadCard();
                    } else {
                        dialogHelper.showMessage("لطفا تصویر کارت را انتخاب کنید.", AddCardActivity.this);
                    }

                } else {
                    dialogHelper.showMessage("لطفا شماره کارت را به درستی وارد کنید.", AddCardActivity.this);
                }
                break;
            case R.id.back_img:
                Intent i = new Intent(AddCardActivity.this, CardListActivity.class);
                startActivity(i);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;
            case R.id.img_upload_Card:
                showPhotoChooser();
                break;
            case R.id.img_IdCard_cancel:
                // Clearing imageFile and restoring the placeholder means submit is refused until a
                // new photo is picked.
                imageFile = null;
                uploadImageView.setImageResource(R.drawable.upload);
                cancelImageView.setVisibility(View.INVISIBLE);
                break;
        }

    }

    /**
     * The owner name is loaded before initViews so the label can be filled. The card-number
     * spotlight is shown when the FirstOpen preference firsttimeTargetCard is "yes". A missing key
     * defaults to "yes", so the spotlight also appears on a fresh install.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);

        loadOwnerName();
        initViews();

        firstOpenPrefs = getBaseContext().getSharedPreferences("FirstOpen", Context.MODE_PRIVATE);
        if (firstOpenPrefs.getString("firsttimeTargetCard", "yes").equals("yes")) {
            showCardNumberTarget();
        }

    }

    /**
     * Dismisses every dialog still showing, including dialogHelper's three, so none outlives the
     * activity's window, which Android would report as a leaked window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        if (dialogHelper.firstDialog != null && dialogHelper.firstDialog.isShowing()) {
            dialogHelper.firstDialog.dismiss();
        }
        if (dialogHelper.secondDialog != null && dialogHelper.secondDialog.isShowing()) {
            dialogHelper.secondDialog.dismiss();
        }
        if (dialogHelper.thirdDialog != null && dialogHelper.thirdDialog.isShowing()) {
            dialogHelper.thirdDialog.dismiss();
        }
    }

}
