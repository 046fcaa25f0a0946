/*
 * Lets a signed-in user pick photos for three identity documents (ID card, bank payment card and
 * letter), preview them, upload them in one multipart request, and see each document's
 * verification state. onCreate binds the views and calls checkAuthorization, which queues an
 * authorize request; updateVerifyStatus turns per-document status strings into enabled flags,
 * labels and colours. Tapping a document slot stores the target ImageView and its cancel icon in
 * selectedImage and selectedCancelImage, then opens a bottom-sheet chooser that leads to the
 * camera (request code 1888) or the gallery (request code 1). onActivityResult then fills the
 * matching File field and preview, and the send button uploads whichever of the three File fields
 * are non-null. saveUserData writes profile data into the local SQLite database "Config",
 * inserting a first row or updating row Id=1.
 */
package app.pay98.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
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
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.FragmentDialog;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Dialog.PauseDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.UploadApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Model.GetinfoModel;
import app.pay98.MyApplication;
import app.pay98.R;
import app.pay98.Util.FileUtils;
import com.crashlytics.android.Crashlytics;
import com.bumptech.glide.Glide;
import io.fabric.sdk.android.Fabric;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UploadDocumentActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in the constructor from UploadApiClient and used only by uploadDocuments.
     */
    IntroApiInterface apiInterface;
    /**
     * updateVerifyStatus compares this with "yes", "no" and "waiting". The video call button
     * forwards it as the "interview" extra only when it is non-null and non-empty.
     */
    String interviewStatus;
    TextView titleText;
    /**
     * selectedImage and selectedCancelImage point to one of the three slot pairs, chosen in
     * onClick before the chooser opens. onActivityResult uses selectedImage's id to pick the File
     * field to fill, and shows selectedCancelImage afterwards.
     */
    ImageView backImage, idCardImage, letterImage, paymentCardImage, idCardCancelImage, letterCancelImage, paymentCardCancelImage,
            selectedImage, selectedCancelImage, exampleLetterImage, exampleCardImage;
    Button sendDocumentButton, nationalCardButton, letterButton, bankCardButton, videoCallButton;
    LoadingDialog loadingDialog;
    ErrorDialog alertDialog;
    SwipeRefreshLayout refreshLayout;
    Context activityContext;
    TextView idCardStatusText, letterStatusText, paymentCardStatusText, videoStatusText;
    /**
     * A null field means no picture is chosen for that slot. The send button needs at least one
     * non-null field, and each cancel icon sets its field back to null.
     */
    File idCardFile, letterFile, paymentCardFile;
    /**
     * Set by createImageFile before the camera starts, or taken from the result intent on older
     * releases and for gallery picks. onActivityResult reads it to build the File and load the
     * preview.
     */
    String currentPhotoPath;
    /**
     * Handles the connectivity check and the message dialogs. onDestroy dismisses its three dialog
     * fields if they are still showing.
     */
    ConnectionChecker connectionHelper = new ConnectionChecker();
    /**
     * Runs before onCreate, so the upload interface exists before any view is bound.
     */
    public UploadDocumentActivity() {
        apiInterface = UploadApiClient.getClient().create(IntroApiInterface.class);
    }

    /**
     * While true, checkAuthorization shows the loading dialog before sending its request.
     * initViews sets it back to true.
     */
    boolean isFirstLoad = true;
    CardView videoCard;

    /**
     * The offline branch calls setRefreshing on refreshLayout, so onCreate must bind refreshLayout
     * before the first call. Any exception on the way is logged and replaced by the generic error
     * dialog.
     */
    final void checkAuthorization() {
        try {
            if (connectionHelper.isConnected(UploadDocumentActivity.this)) {
                if (isFirstLoad){
                    showLoading();
                }
                IntroApiInterface introApiInterface = ApiClient.getClient().create(IntroApiInterface.class);
                // When no token was saved this yields the four-character string "null", not a Java
                // null, so the request is still sent.
                String token = getBaseContext().getSharedPreferences("LoginData", MODE_PRIVATE).getString("token", "null");
                Map<String, String> map = new HashMap<>();
                map.put("action", "authorize");
                map.put("token", token);
                // "android-" + 130 builds the literal "android-130", the same client value that
                // the example and upload requests send. The request is queued, and its outcome is
                // handled by the callback object, which is given this activity.
                introApiInterface.authorize(map, "android-" + 130).enqueue(new UploadDocumentAuthorizeCallback(this));
            } else {
                Snackbar.make((RelativeLayout) findViewById(R.id.frm_document),
                        "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG).show();
                // No request was sent, so nothing else would stop the pull-to-refresh spinner.
                refreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            showErrorDialog(UploadDocumentActivity.this);
        }
    }

    /**
     * The name takes the form IMG_yyyyMMdd_HHmmss_ plus a random part added by createTempFile,
     * then ".jpg", in the app's own external Pictures directory. The absolute path is also kept in
     * currentPhotoPath, because the camera result carries no path when EXTRA_OUTPUT is used.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Launches the camera only if an app can handle ACTION_IMAGE_CAPTURE and the temporary file
     * was created; otherwise it returns without feedback. FileProvider.getUriForFile needs a
     * provider registered with the authority packageName + ".provider" that covers the Pictures
     * directory. If none matches, it throws and the outer catch shows the toast.
     */
    final void openCameraWithFile() {
        try {
            Intent pictureActionIntent;
            pictureActionIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            if (pictureActionIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    Uri photoURI = FileProvider.getUriForFile(this,
                            getPackageName() + ".provider",
                            photoFile);
                    pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // Request code 1888 is the one onActivityResult treats as a camera result.
                    startActivityForResult(pictureActionIntent, 1888);
                }
            }
        } catch (Exception anfe) {
            // Any exception in the block ends here, not only a missing camera app.
            Toast toast = Toast
                    .makeText(getBaseContext(), "There are no camera applications installed.", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Request code 1 is the one onActivityResult treats as a gallery pick.
     */
    final void openGallery() {
        try {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPickerIntent, 1);
        } catch (Exception x) {}
    }

    /**
     * Asks for both permissions together under request code 1. onRequestPermissionsResult receives
     * the results in the same order: CAMERA first, then WRITE_EXTERNAL_STORAGE.
     */
    final void requestCameraPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , 1);
    }

    /**
     * The isFinishing check keeps the dialog from being added to a window that is going away.
     */
    final void showPauseDialog() {
        final Dialog pauseDialog = new PauseDialog(this);
        try {
            if (!isFinishing()) {
                pauseDialog.setCancelable(true);
                pauseDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                pauseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pauseDialog.show();
            }
        } catch (Exception exception) {
            Crashlytics.logException(exception);
        }
    }

    /**
     * Reads the DATA column of the first row for the uri. A null cursor, an empty result or a
     * missing column throws inside the try, so every failure returns null.
     */
    public String getRealPathFromUri(Uri uri) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String mediaPath = cursor.getString(column_index);
            cursor.close();
            return mediaPath;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only the first intent passed is read. On any failure the exception is logged and the empty
     * string is returned instead of null.
     */
    protected String getPathFromIntent(Intent... intent) {
        Cursor cursor = null;
        String picturePath = "";
        try {
            Uri selectedImage = intent[0].getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Queries through the application-wide content resolver rather than this activity's.
            cursor = MyApplication.getInstance().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            cursor.close();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return picturePath;
    }

    /**
     * Starts Crashlytics through Fabric in debuggable mode, then binds the views. Every clickable
     * view registers this activity as its listener, so each id must have a case in onClick. The
     * status texts and videoCard get no listener.
     */
    public void initViews() {
        Fabric.Builder builder = new Fabric.Builder(this);
        builder.kits(new Crashlytics());
        builder.debuggable(true);
        Fabric.with(builder.build());
        titleText = findViewById(R.id.txt_backactionBar_title);
        titleText.setText("ارسال مدارک");
        backImage = findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        idCardImage = findViewById(R.id.img_upload_IdCard);
        idCardImage.setOnClickListener(this);
        paymentCardImage = findViewById(R.id.img_upload_PaymentCard);
        paymentCardImage.setOnClickListener(this);
        letterImage = findViewById(R.id.img_upload_letter);
        letterImage.setOnClickListener(this);
        idCardCancelImage = findViewById(R.id.img_IdCard_cancel);
        idCardCancelImage.setOnClickListener(this);
        paymentCardCancelImage = findViewById(R.id.img_PaymentCard_cancel);
        paymentCardCancelImage.setOnClickListener(this);
        letterCancelImage = findViewById(R.id.img_letter_cancel);
        letterCancelImage.setOnClickListener(this);
        sendDocumentButton = findViewById(R.id.btn_sabt_send_document);
        sendDocumentButton.setOnClickListener(this);
        nationalCardButton = findViewById(R.id.btn_national_card);
        nationalCardButton.setOnClickListener(this);
        bankCardButton = findViewById(R.id.btn_bank_card);
        bankCardButton.setOnClickListener(this);
        letterButton = findViewById(R.id.btn_letter);
        letterButton.setOnClickListener(this);
        exampleLetterImage = findViewById(R.id.img_example_letter);
        exampleLetterImage.setOnClickListener(this);
        idCardStatusText = findViewById(R.id.tv_waiting_national_card);
        paymentCardStatusText = findViewById(R.id.tv_waiting_bank_card);
        letterStatusText = findViewById(R.id.tv_waiting_letter);
        exampleCardImage = findViewById(R.id.img_example_card);
        exampleCardImage.setOnClickListener(this);
        videoCard = findViewById(R.id.card_video);
        videoCallButton = findViewById(R.id.btn_video_call);
        videoCallButton.setOnClickListener(this);
        videoStatusText = findViewById(R.id.tv_video_status);
        // checkAuthorization reads this flag right after initViews returns, so the first authorize
        // request shows the loading dialog.
        isFirstLoad = true;

    }

    /**
     * index is 0 for the letter example and 1 for the card example; onClick chooses it and it is
     * handed to the callback. The loading dialog is shown without a connectivity check, unlike
     * checkAuthorization and uploadDocuments.
     */
    public void loadExamples(final int index) {
        try {
            showLoading();
            IntroApiInterface introApiInterface = ApiClient.getClient().create(IntroApiInterface.class);
            Map<String, String> map = new HashMap<>();
            map.put("action", "get-document-examples");
            introApiInterface.GetLetterExample("android-" + 130, map).enqueue(new UploadDocumentExamplesCallback(this,index));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * The cast needs an Activity. Another Context type throws ClassCastException, which the catch
     * logs without showing anything. The dialog cannot be cancelled, so the user must dismiss it,
     * and dismissing it runs the listener that holds both this activity and the given context.
     */
    public void showErrorDialog(Context activityContext) {
        try {
            if (activityContext != null && !((Activity) activityContext).isFinishing()) {
                alertDialog = new ErrorDialog(activityContext, "متاسفانه برنامه با مشکل مواجه شده است،لطفا برنامه را ببندید و مجددا اجرا نمایید.", null, null);
                alertDialog.setCancelable(false);
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.setOnDismissListener(new UploadDocumentErrorDismissListener(this,activityContext));
                alertDialog.show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Shows a cancelable FragmentDialog through this activity's support fragment manager, unless
     * the activity is finishing.
     */
    public void showFragmentDialog(final AppCompatActivity activity) {
        try {
            if (!isFinishing()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentDialog fragmentDialog = new FragmentDialog();
                fragmentDialog.setCancelable(true);
                fragmentDialog.setMessage("test");
                fragmentDialog.show(fragmentManager, "Dialog no name");
            }
        } catch (Exception exception) {
            Crashlytics.logException(exception);
        }
    }

    /**
     * For each document, "no" and "rejected" show a red label, "waiting" a yellow one and "yes" a
     * green one. "yes" also shows a check mark in the cancel slot and disables that slot's image
     * and button. A value other than these four leaves the views as they were.
     */
    public void updateVerifyStatus(GetinfoModel.VerifyStatus verifyStatus) {
        try {
            // getDocs() is read again for every comparison. A null document status makes equals
            // throw, which skips the rest of the method and ends in the catch below.
            if (verifyStatus.getDocs().getIdCard().equals("no")) {
                idCardImage.setEnabled(true);
                idCardStatusText.setVisibility(View.VISIBLE);
                idCardStatusText.setText(R.string.not_verify);
                idCardStatusText.setTextColor(getResources().getColor(R.color.appRed));
            } else if (verifyStatus.getDocs().getIdCard().equals("waiting")) {
                idCardImage.setEnabled(true);
                nationalCardButton.setEnabled(true);
                idCardStatusText.setVisibility(View.VISIBLE);
                idCardStatusText.setText(R.string.waiting);
                idCardStatusText.setTextColor(getResources().getColor(R.color.appYellow));
            } else if (verifyStatus.getDocs().getIdCard().equals("yes")) {
                // The check mark appears in the cancel icon's place. Tapping it does nothing while
                // idCardFile is null, so the mark stays.
                idCardCancelImage.setVisibility(View.VISIBLE);
                idCardCancelImage.setImageResource(R.drawable.checked);
                idCardImage.setEnabled(false);
                nationalCardButton.setEnabled(false);
                idCardStatusText.setVisibility(View.VISIBLE);
                idCardStatusText.setText(R.string.Confirm);
                idCardStatusText.setTextColor(getResources().getColor(R.color.appGreen));
            } else if (verifyStatus.getDocs().getIdCard().equals("rejected")) {
                idCardImage.setEnabled(true);
                idCardStatusText.setVisibility(View.VISIBLE);
                idCardStatusText.setText(R.string.rejected);
                idCardStatusText.setTextColor(getResources().getColor(R.color.appRed));
            }
            if (verifyStatus.getDocs().getLetter().equals("no")) {
                letterImage.setEnabled(true);
                letterButton.setEnabled(true);
                letterStatusText.setVisibility(View.VISIBLE);
                letterStatusText.setText(R.string.not_verify);
                letterStatusText.setTextColor(getResources().getColor(R.color.appRed));
            } else if (verifyStatus.getDocs().getLetter().equals("waiting")) {
                letterImage.setEnabled(true);
                letterButton.setEnabled(true);

                letterStatusText.setVisibility(View.VISIBLE);
                letterStatusText.setText(R.string.waiting);
                letterStatusText.setTextColor(getResources().getColor(R.color.appYellow));
            } else if (verifyStatus.getDocs().getLetter().equals("yes")) {
                letterCancelImage.setVisibility(View.VISIBLE);
                letterCancelImage.setImageResource(R.drawable.checked);
                letterImage.setEnabled(false);
                letterButton.setEnabled(false);
                letterStatusText.setVisibility(View.VISIBLE);
                letterStatusText.setText(R.string.Confirm);
                letterStatusText.setTextColor(getResources().getColor(R.color.appGreen));
            } else if (verifyStatus.getDocs().getLetter().equals("rejected")) {
                letterImage.setEnabled(true);
                letterButton.setEnabled(true);
                letterStatusText.setVisibility(View.VISIBLE);
                letterStatusText.setText(R.string.rejected);
                letterStatusText.setTextColor(getResources().getColor(R.color.appRed));
            }
            if (verifyStatus.getDocs().getPaymentCard().equals("no")) {
                paymentCardImage.setEnabled(true);
                bankCardButton.setEnabled(true);
                paymentCardStatusText.setVisibility(View.VISIBLE);
                paymentCardStatusText.setText(R.string.not_verify);
                paymentCardStatusText.setTextColor(getResources().getColor(R.color.appRed));
            } else if (verifyStatus.getDocs().getPaymentCard().equals("waiting")) {
                paymentCardImage.setEnabled(true);
                bankCardButton.setEnabled(true);
                paymentCardStatusText.setVisibility(View.VISIBLE);
                paymentCardStatusText.setText(R.string.waiting);
                paymentCardStatusText.setTextColor(getResources().getColor(R.color.appYellow));
            } else if (verifyStatus.getDocs().getPaymentCard().equals("yes")) {
                paymentCardCancelImage.setVisibility(View.VISIBLE);
                paymentCardCancelImage.setImageResource(R.drawable.checked);
                paymentCardImage.setEnabled(false);
                bankCardButton.setEnabled(false);
                paymentCardStatusText.setVisibility(View.VISIBLE);
                paymentCardStatusText.setText(R.string.Confirm);
                paymentCardStatusText.setTextColor(getResources().getColor(R.color.appGreen));
            } else if (verifyStatus.getDocs().getPaymentCard().equals("rejected")) {
                paymentCardImage.setEnabled(true);
                bankCardButton.setEnabled(true);
                paymentCardStatusText.setVisibility(View.VISIBLE);
                paymentCardStatusText.setText(R.string.rejected);
                paymentCardStatusText.setTextColor(getResources().getColor(R.color.appRed));
            }
            // interviewStatus must hold a value before this line runs. A null value makes equals
            // throw, and control moves to the catch, which shows the error dialog.
            if (interviewStatus.equals("yes")) {
                videoStatusText.setText("تایید شده");
                videoStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.checked), null);
                videoStatusText.setTextColor(getResources().getColor(R.color.appGreen));
                videoCallButton.setEnabled(false);
                // Once the interview is confirmed, the greyed and disabled button keeps onClick
                // from reaching the video call case.
                videoCallButton.setBackgroundColor(getResources().getColor(R.color.appgray));
            } else if (interviewStatus.equals("no")) {
                // "no" only clears the label. The text colour and the button stay as they were.
                videoStatusText.setText("");

            } else if (interviewStatus.equals("waiting")) {
                videoStatusText.setText("منتظر بررسی");

                videoStatusText.setTextColor(getResources().getColor(R.color.appYellow));

            }
        } catch (Exception exception) {
            Crashlytics.logException(exception);
            showErrorDialog(UploadDocumentActivity.this);
        }
    }

    /**
     * Opens the private database "Config". The presence of row Id=1 in Tbl_Global alone decides
     * whether all five tables get a new row or an update of row Id=1. Each parameter maps to one
     * column of the same name pattern, grouped by table.
     */
    public void saveUserData(String token, String create_at, String first_name, String last_name, String national_code, String company,
                             String last_transaction, String wallet,
                             String contact_email, String contact_mobile, String contact_phone,
                             String address_province, String address_city, String address_line, String address_postalCode,
                             String financialInfo_bankName, String financialInfo_account_holder_name, String financialInfo_account_no, String financialInfo_card_no, String financialInfo_sheba_no,
                             String verifyStatus_identity, String verifyStatus_email, String verifyStatus_mobile, String verifyStatus_phone, String verifyStatus_financial, String verifyStatus_idCard, String verifyStatus_letter, String verifyStatus_paymentCard) {
        SQLiteDatabase myDB = null;
        SQLiteDatabase mydb = null;
        Cursor c = null;
        try {
            myDB = openOrCreateDatabase("Config", MODE_PRIVATE, null);
            c = myDB.rawQuery("SELECT token,create_at,first_name,last_name,national_code,company,last_transaction,wallet from Tbl_Global where Id=1", null);
            // The query only checks whether the row exists, and its columns are never read. A
            // count of zero chooses inserting into every table.
            if (c.getCount() == 0) {
                //insert new rows
                SQLiteStatement st = myDB.compileStatement("INSERT INTO Tbl_Global (token,create_at,first_name,last_name,national_code,company,last_transaction,wallet) VALUES(?,?,?,?,?,?,?,?)");
                // Clears any earlier bindings so each of the eight placeholders gets this call's
                // values.
                st.clearBindings();
                // A null argument is bound as NULL, as the update branch below writes it.
                DatabaseUtils.bindObjectToProgram(st, 1, token);
                DatabaseUtils.bindObjectToProgram(st, 2, create_at);
                DatabaseUtils.bindObjectToProgram(st, 3, first_name);
                DatabaseUtils.bindObjectToProgram(st, 4, last_name);
                DatabaseUtils.bindObjectToProgram(st, 5, national_code);
                DatabaseUtils.bindObjectToProgram(st, 6, company);
                DatabaseUtils.bindObjectToProgram(st, 7, last_transaction);
                DatabaseUtils.bindObjectToProgram(st, 8, wallet);
                // Each statement is run once and then cleared. The five inserts are not grouped in
                // a transaction, so a failure part way leaves the earlier tables written.
                st.executeInsert();
                st.clearBindings();
                SQLiteStatement st2 = myDB.compileStatement("INSERT INTO Tbl_Contact (email,mobile,phone) VALUES(?,?,?)");
                DatabaseUtils.bindObjectToProgram(st2, 1, contact_email);
                DatabaseUtils.bindObjectToProgram(st2, 2, contact_mobile);
                DatabaseUtils.bindObjectToProgram(st2, 3, contact_phone);
                st2.executeInsert();
                st2.clearBindings();
                SQLiteStatement st3 = myDB.compileStatement("INSERT INTO Tbl_Address (province,city,address_line,postal_code) VALUES(?,?,?,?)");
                DatabaseUtils.bindObjectToProgram(st3, 1, address_province);
                DatabaseUtils.bindObjectToProgram(st3, 2, address_city);
                DatabaseUtils.bindObjectToProgram(st3, 3, address_line);
                DatabaseUtils.bindObjectToProgram(st3, 4, address_postalCode);
                st3.executeInsert();
                st3.clearBindings();
                SQLiteStatement st4 = myDB.compileStatement("INSERT INTO Tbl_FinancialInfo (bank_name,account_holder_name,account_no,card_no,sheba_no) VALUES(?,?,?,?,?)");
                DatabaseUtils.bindObjectToProgram(st4, 1, financialInfo_bankName);
                DatabaseUtils.bindObjectToProgram(st4, 2, financialInfo_account_holder_name);
                DatabaseUtils.bindObjectToProgram(st4, 3, financialInfo_account_no);
                DatabaseUtils.bindObjectToProgram(st4, 4, financialInfo_card_no);
                DatabaseUtils.bindObjectToProgram(st4, 5, financialInfo_sheba_no);
                st4.executeInsert();
                st4.clearBindings();
                SQLiteStatement st5 = myDB.compileStatement("INSERT INTO Tbl_VerifyStatus (identity,email,mobile,phone,financial,id_card,letter,payment_card) VALUES(?,?,?,?,?,?,?,?)");
                DatabaseUtils.bindObjectToProgram(st5, 1, verifyStatus_identity);
                DatabaseUtils.bindObjectToProgram(st5, 2, verifyStatus_email);
                DatabaseUtils.bindObjectToProgram(st5, 3, verifyStatus_mobile);
                DatabaseUtils.bindObjectToProgram(st5, 4, verifyStatus_phone);
                DatabaseUtils.bindObjectToProgram(st5, 5, verifyStatus_financial);
                DatabaseUtils.bindObjectToProgram(st5, 6, verifyStatus_idCard);
                DatabaseUtils.bindObjectToProgram(st5, 7, verifyStatus_letter);
                DatabaseUtils.bindObjectToProgram(st5, 8, verifyStatus_paymentCard);
                st5.executeInsert();
                st5.clearBindings();
                // Both are closed here, and the finally block then sees them closed and skips
                // them.
                c.close();
                myDB.close();
            } else {
                //update rows
                c.close();
                myDB.close();
                // The update branch works through a second handle, opened after the first one has
                // been closed.
                mydb = openOrCreateDatabase("Config", MODE_PRIVATE, null);
                // ContentValues accepts null, so in this update branch too a null argument becomes
                // a NULL column.
                ContentValues user = new ContentValues();
                user.put("token", token);
                user.put("create_at", create_at);
                user.put("first_name", first_name);
                user.put("last_name", last_name);
                user.put("national_code", national_code);
                user.put("company", company);
                user.put("last_transaction", last_transaction);
                user.put("wallet", wallet);
                // The where clause "Id=1" takes no arguments. If a table has no such row, its
                // update changes nothing and raises no error.
                mydb.update("Tbl_Global", user, "Id=1", null);
                ContentValues contact = new ContentValues();
                contact.put("email", contact_email);
                contact.put("mobile", contact_mobile);
                contact.put("phone", contact_phone);
                mydb.update("Tbl_Contact", contact, "Id=1", null);
                ContentValues address = new ContentValues();
                address.put("province", address_province);
                address.put("city", address_city);
                address.put("address_line", address_line);
                address.put("postal_code", address_postalCode);
                mydb.update("Tbl_Address", address, "Id=1", null);
                ContentValues financialInfo = new ContentValues();
                financialInfo.put("bank_name", financialInfo_bankName);
                financialInfo.put("account_holder_name", financialInfo_account_holder_name);
                financialInfo.put("account_no", financialInfo_account_no);
                financialInfo.put("card_no", financialInfo_card_no);
                financialInfo.put("sheba_no", financialInfo_sheba_no);
                mydb.update("Tbl_FinancialInfo", financialInfo, "Id=1", null);
                ContentValues verifyStatus = new ContentValues();
                verifyStatus.put("identity", verifyStatus_identity);
                verifyStatus.put("email", verifyStatus_email);
                verifyStatus.put("mobile", verifyStatus_mobile);
                verifyStatus.put("phone", verifyStatus_phone);
                verifyStatus.put("financial", verifyStatus_financial);
                verifyStatus.put("id_card", verifyStatus_idCard);
                verifyStatus.put("letter", verifyStatus_letter);
                verifyStatus.put("payment_card", verifyStatus_paymentCard);
                // The five updates run one after another without a transaction, like the inserts.
                mydb.update("Tbl_VerifyStatus", verifyStatus, "Id=1", null);
                mydb.close();
            }
        } catch (Exception exception) {
            Crashlytics.logException(exception);
            showErrorDialog(UploadDocumentActivity.this);
        } finally {
            // Each handle is closed only if it is still open, so the early closes in both branches
            // and the failure paths all end with nothing left open.
            if (c != null && !c.isClosed()) c.close();
            if (myDB != null && myDB.isOpen()) myDB.close();
            if (mydb != null && mydb.isOpen()) mydb.close();
        }
    }

    /**
     * Returns true only when CAMERA and WRITE_EXTERNAL_STORAGE are both granted.
     */
    public boolean hasCameraPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA);
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (cameraPermission == PackageManager.PERMISSION_GRANTED &&
                writePermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Shows a full-width bottom sheet. Each row's listener receives the dialog so it can dismiss
     * it, and receives this activity so it can open the camera or the gallery. selectedImage must
     * already be set by onClick, because the result is written into that slot.
     */
    public void showPhotoChooser() {
        View view = getLayoutInflater().inflate(R.layout.choosephoto_bottom_sheet, null);
        TextView camera = view.findViewById(R.id.camera_photo);
        TextView gallery = view.findViewById(R.id.galery_photo);
        final Dialog dialog = new Dialog(UploadDocumentActivity.this, R.style.MaterialDialogSheet);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        camera.setOnClickListener(new UploadDocumentCameraClickListener(this,dialog));

        gallery.setOnClickListener(new UploadDocumentGalleryClickListener(this,dialog));

    }
    /**
     * Sends the token as a text/plain part and one image part for each non-null File. For example,
     * with only idCardFile and letterFile set, the request carries parts "id_card" and "letter",
     * each with its file's name. When offline, only a Snackbar appears and no loading dialog is
     * opened.
     */
    public void uploadDocuments() {
        try {
            if (connectionHelper.isConnected(UploadDocumentActivity.this)) {
                showLoading();
                String token = getBaseContext().getSharedPreferences("LoginData", MODE_PRIVATE).getString("token", "null");
                RequestBody formValue = RequestBody.create(MediaType.parse("text/plain"), token);
                Map<String, RequestBody> map = new HashMap<>();
                map.put("token", formValue);
                List<MultipartBody.Part> uploadFiles = new ArrayList<>();
                if (idCardFile != null) {
                    RequestBody createFormValue = RequestBody.create(MediaType.parse("image/*"), idCardFile);
                    MultipartBody.Part uploadFile = MultipartBody.Part.createFormData("id_card", idCardFile.getName(), createFormValue);
                    uploadFiles.add(uploadFile);
                }
                if (paymentCardFile != null) {
                    RequestBody createFormValue = RequestBody.create(MediaType.parse("image/*"), paymentCardFile);
                    MultipartBody.Part uploadFile = MultipartBody.Part.createFormData("payment_card", paymentCardFile.getName(), createFormValue);
                    uploadFiles.add(uploadFile);
                }
                if (letterFile != null) {
                    RequestBody createFormValue = RequestBody.create(MediaType.parse("image/*"), letterFile);
                    MultipartBody.Part uploadFile = MultipartBody.Part.createFormData("letter", letterFile.getName(), createFormValue);
                    uploadFiles.add(uploadFile);
                }
                // This call goes through apiInterface, built from UploadApiClient in the constructor.
                // The authorize and example requests use ApiClient.
                apiInterface.uploadDocuments(map, uploadFiles, "android-" + 130).enqueue(new UploadDocumentsCallback(this));
            } else {
                Snackbar.make((RelativeLayout) findViewById(R.id.frm_document),
                        "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            showErrorDialog(UploadDocumentActivity.this);
        }
    }

    /**
     * On a press that lands outside the focused EditText, focus is cleared and the keyboard
     * hidden. Raw screen coordinates are compared with the view's global visible rectangle. For
     * example, a rectangle (0,100)-(1080,200) and a press at (500,400) count as outside. The event
     * always goes on to super, so the press still reaches the view under it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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

    /**
     * Each call creates a new dialog and overwrites the field, so onDestroy can cancel only the
     * most recent one. Exceptions are swallowed.
     */
    public void showLoading() {
        try {
            if (!isFinishing()) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Starts capture under request code 1888 without EXTRA_OUTPUT and without a prepared file, so
     * currentPhotoPath is not set by this method.
     */
    public void openCamera() {
        try {
            Intent pictureActionIntent;
            pictureActionIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(pictureActionIntent, 1888);
        } catch (Exception anfe) {
            Toast toast = Toast
                    .makeText(getBaseContext(), "There are no camera applications installed.", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Handles request code 1888 (camera) and 1 (gallery) only when the result is RESULT_OK. Both
     * paths set currentPhotoPath, store a File in the field chosen by selectedImage's id, and
     * update the preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap photo = null;
        try {
            if (requestCode == 1888 && resultCode == Activity.RESULT_OK) {
                // Below Android N the path is read from the result intent. From N on, the value
                // that createImageFile stored before launch is kept.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        currentPhotoPath = getPathFromIntent(data);
                    } catch (Exception ex) {
                        Crashlytics.logException(ex);
                    }
                }
                try {
                    // Maps the tapped slot's view id to its File field. Any other id leaves all
                    // three fields unchanged.
                    if (selectedImage != null) {
                        switch (selectedImage.getId()) {
                            case R.id.img_upload_IdCard:
                                idCardFile = new File(currentPhotoPath);
                                break;
                            case R.id.img_upload_PaymentCard:
                                paymentCardFile = new File(currentPhotoPath);
                                break;
                            case R.id.img_upload_letter:
                                letterFile = new File(currentPhotoPath);
                                break;
                        }
                    }
                } catch (Exception exception) {
                }

                try {
                    if (currentPhotoPath != null) {
                        // Glide loads the file path into the slot's ImageView asynchronously.
                        Glide.with(this).load(currentPhotoPath).into(selectedImage);
                    }

                } catch (Exception exception) {
                }
            } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                // Below KitKat the path comes from FileUtils.getPath; from KitKat on it comes from
                // the MediaStore DATA lookup.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    currentPhotoPath = FileUtils.getPath(this, data.getData());
                } else {
                    // Returns null when the lookup fails. new File(null) then throws, and the catch
                    // below says so and ends here: the document field and its preview keep what
                    // they had.
                    currentPhotoPath = getRealPathFromUri(data.getData());
                }
                try {
                    if (selectedImage != null) {
                        switch (selectedImage.getId()) {
                            case R.id.img_upload_IdCard:
                                idCardFile = new File(currentPhotoPath);
                                break;
                            case R.id.img_upload_PaymentCard:
                                paymentCardFile = new File(currentPhotoPath);
                                break;
                            case R.id.img_upload_letter:
                                letterFile = new File(currentPhotoPath);
                                break;
                        }
                    }
                } catch (Exception exception) {
                    connectionHelper.showMessage("تصویر انتخاب شده قابل استفاده نیست، لطفا تصویر دیگری انتخاب کنید.", this);
                    return;
                }
                // This local variable shadows the selectedImage field, which is why the field is
                // reached below through UploadDocumentActivity.this.
                Uri selectedImage = data.getData();
                try {
                    // Decodes the picked image at full size. On IOException photo stays null, and
                    // setImageBitmap(null) then clears the preview.
                    photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                } catch (IOException e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
                UploadDocumentActivity.this.selectedImage.setImageBitmap(photo);
            } else {
                // Any other request code, or a cancelled result, leaves every view and field
                // unchanged.
                return;
            }
            // Reached for both handled request codes, even if the preview (or, after the camera,
            // building the file) failed.
            // The cancel icon is then shown for whichever slot selectedImage points to.
            selectedCancelImage.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    /**
     * Same as the back icon in onClick: opens ParentActivity with a slide animation and finishes
     * this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(UploadDocumentActivity.this, ParentActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    /**
     * Each document's button and image share a case. Both set the selected slot pair and open the
     * chooser.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.img_example_letter:
                loadExamples(0);
                break;
            case R.id.img_example_card:
                loadExamples(1);
                break;
            case R.id.img_IdCard_cancel:
                // Acts only when a file is chosen. This keeps the check mark that
                // updateVerifyStatus puts into the same icon for a confirmed document.
                if (idCardFile != null) {
                    idCardFile = null;
                    idCardImage.setImageResource(R.drawable.upload);
                    idCardCancelImage.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.img_PaymentCard_cancel:
                if (paymentCardFile != null) {
                    paymentCardFile = null;
                    paymentCardImage.setImageResource(R.drawable.upload);
                    paymentCardCancelImage.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.img_letter_cancel:
                if (letterFile != null) {
                    letterFile = null;
                    letterImage.setImageResource(R.drawable.upload);
                    letterCancelImage.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.back_img:
                intent = new Intent(UploadDocumentActivity.this, ParentActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;
            case R.id.btn_national_card:
            case R.id.img_upload_IdCard:
                selectedImage = idCardImage;
                selectedCancelImage = idCardCancelImage;
                showPhotoChooser();
                break;
            case R.id.btn_bank_card:
            case R.id.img_upload_PaymentCard:
                selectedImage = paymentCardImage;
                selectedCancelImage = paymentCardCancelImage;
                showPhotoChooser();
                break;
            case R.id.btn_letter:
            case R.id.img_upload_letter:
                selectedImage = letterImage;
                selectedCancelImage = letterCancelImage;
                showPhotoChooser();
                break;
            case R.id.btn_sabt_send_document:
                // At least one of the three documents must be chosen before anything is sent.
                if (idCardFile == null && paymentCardFile == null && letterFile == null) {
                    connectionHelper.showMessage("ارسال عکس مدارک الزامی است.", this);
                } else {
                    uploadDocuments();
                }
                break;
            case R.id.btn_video_call:
                // An empty or missing status does nothing. Otherwise VideoCallActivity opens with
                // the status and this activity finishes.
                if (interviewStatus != null && !interviewStatus.isEmpty()) {
                    intent = new Intent(UploadDocumentActivity.this, VideoCallActivity.class);
                    intent.putExtra("interview", interviewStatus);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    finish();
                }
                break;
        }
    }

    /**
     * refreshLayout is bound before initViews, and both come before checkAuthorization, whose
     * offline branch and callback use those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_document);
        activityContext = this;
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new UploadDocumentRefreshListener(this));
        initViews();
        checkAuthorization();
    }

    /**
     * Dismisses every dialog still showing, so none stays attached to the destroyed activity's
     * window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (connectionHelper.messageDialog != null && connectionHelper.messageDialog.isShowing()) {
            connectionHelper.messageDialog.dismiss();
        }
        if (connectionHelper.noticeDialog != null && connectionHelper.noticeDialog.isShowing()) {
            connectionHelper.noticeDialog.dismiss();
        }
        if (connectionHelper.dialog != null && connectionHelper.dialog.isShowing()) {
            connectionHelper.dialog.dismiss();
        }
    }

    /**
     * Request code 1 comes from requestCameraPermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Index 0 is CAMERA and index 1 is WRITE_EXTERNAL_STORAGE, in the order they
                    // were requested.
                    boolean cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean savePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                }
                return;
            }
        }
    }
}
