/*
 * Runs the app's main screen. It shows a side drawer of account shortcuts, a three-tab pager, and
 * wallet, profile and medal views filled from the local SQLite database "Config". It also offers a
 * set of dialogs, bottom sheets and guided tap targets. onCreate schedules alarms, fetches
 * notifications, binds views, sends an authorize request, registers a download-complete receiver,
 * then reads the database into the header views and builds the tabs. Server answers go to callback
 * classes that are given this activity, and saveLoginData writes a profile into the "LoginData"
 * preferences and five tables and then reloads the header views. New avatars go from the photo
 * sheet through camera or gallery to onActivityResult and are uploaded as multipart, while update
 * APKs saved as app-update.apk are opened for install only when package name and signatures match
 * the running app.
 */
package app.pay98.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.pay98.Globals;
import app.pay98.R;
import app.pay98.Class.AlarmScheduler;
import app.pay98.Class.AppTracker;
import app.pay98.Class.ConnectionChecker;
import app.pay98.Class.FilePathResolver;
import app.pay98.Dialog.ActionDialog;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.InfoDialog;
import app.pay98.Dialog.LevelInfoDialog;
import app.pay98.Dialog.LogoutDialog;
import app.pay98.Dialog.MainMessageDialog;
import app.pay98.Dialog.PaymentDialog;
import app.pay98.Dialog.QrCodeDialog;
import app.pay98.Dialog.RateDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Model.GetinfoModel;
import app.pay98.Util.PathUtil;
import app.pay98.Util.DecimalPriceFormatter;
import app.pay98.adapter.IntroPagerAdapter;
import app.pay98.fragment.PriceFragment;
import app.pay98.fragment.ServicesFragment;
import app.pay98.fragment.WalletFragment;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;
import me.grantland.widget.AutofitTextView;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ParentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Pager for the price, wallet and services fragments, built in setupTabs; page index 2 is
     * shown first.
     */
    ViewPager pager;

    /**
     * Avatar image chosen by camera or gallery; set in onActivityResult and read by uploadAvatar,
     * which sends nothing while it is null.
     */
    File imageFile;

    DownloadManager downloadManager;

    /**
     * Last notification ID read from the "NotifData" preferences; -12 is the start value and also
     * the default when no ID is stored.
     */
    int notifId = -12;

    /**
     * Set by the first back press and cleared by ExitResetRunnable after 5000 ms; a second back
     * press while it is true lets the activity close.
     */
    boolean exitPending = false;

    ArrayList<Long> downloadIds = new ArrayList<>();

    /**
     * Checks connectivity before authorizeUser and uploadAvatar send requests, and shows the
     * no-connection message for uploadAvatar.
     */
    ConnectionChecker connectionHelper = new ConnectionChecker();

    /**
     * Absolute path of the avatar image. createImageFile sets it before the camera writes, and the
     * gallery branch of onActivityResult replaces it with the resolved path.
     */
    String imagePath;

    /**
     * Created in the constructor so the instance exists before onCreate registers it for
     * ACTION_DOWNLOAD_COMPLETE; onDestroy unregisters the same object.
     */
    BroadcastReceiver downloadReceiver;

    /**
     * APK address kept while storage permission is asked for. onRequestPermissionsResult passes it
     * to downloadApk once both storage permissions are granted, and it is empty until something
     * assigns it.
     */
    String pendingUrl = "";

    /**
     * "FirstOpen" preferences. Key "firsttimeTarget" (default "yes") decides whether the first-run
     * info dialog appears and whether back closes an open drawer.
     */
    SharedPreferences firstOpenPrefs;

    /**
     * Shared handle that each loader reassigns, opens and closes again, so no connection stays
     * open between loader calls.
     */
    SQLiteDatabase database;
    /**
     * Application context set in initViews and handed to Glide in loadProfileData.
     */
    public Context appContext;

    /**
     * Font loaded from assets in initViews and again by most tap-target methods; showCommentTarget
     * and showMyWalletTarget use whatever was loaded last.
     */
    Typeface typeface;

    /**
     * Drawer and header icons bound in initViews; most of them have this activity as click
     * listener and are routed by view ID in onClick.
     */
    ImageView drawerButton, rateImage, levelUpgradeImage, levelHelpImage, documentsImage, personalImage, financialImage, logoutImage, passImage
            , profileIcon, updateImage, newsImage, referImage, orderImage, walletImage, documentVerifyImage, financialVerifyImage, qrImage
            , profileVerifyImage, cardImage, contactImage, borderImage, innerLayout, userLevelImage;

    /**
     * amountText shows the formatted wallet, nameText, emailText and discountLevelText are filled
     * by loadProfileData, and authPercentageText by loadMedalLevel.
     */
    TextView walletText, amountText, nameText, emailText, discountLevelText, discountTitleText, authPercentageText;

    /**
     * Unread-message badge; on first launch it shows the stored unread count or is hidden when
     * that count is "0".
     */
    AutofitTextView unreadMessageText;

    NavigationView navigationView;

    DrawerLayout drawer;

    /**
     * Circular progress that loadMedalLevel animates to 25, 50, 75 or 100 according to the stored
     * level.
     */
    CircularProgressBar progressBar;

    LinearLayout sharjLayout, progressLayout;

    TabLayout tabLayout;

    FloatingActionButton commentButton;

    CircularImageView profileImage;

    public ParentActivity() {

        // The receiver gets this activity at construction, so the download-complete handler can
        // call back into it later.
        this.downloadReceiver = new DownloadCompleteReceiver(this);
    }

    /**
     * Sends action "authorize" with the stored token, or the string "null" when no login was
     * saved; ParentAuthorizeCallback handles the answer. Without a connection nothing is sent and
     * nothing is shown. Exceptions while building the request are logged and end in the error
     * dialog.
     */
    final void authorizeUser() {
        try {
            if (connectionHelper.isConnected(this)) {

                IntroApiInterface msInterface = ApiClient.getClient().create(IntroApiInterface.class);
                Map<String, String> msMap = new HashMap<>();

                SharedPreferences pref = getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                String token = pref.getString("token","null");

                msMap.put("action", "authorize");
                msMap.put("token",token);


                // The client tag is "android-" plus 130, so the header reads "android-130"; every
                // request in this activity sends the same tag.
                msInterface.authorize(msMap, "android-" + String.valueOf(130)).enqueue(new ParentAuthorizeCallback(this));
            }
        }
        catch (Exception e){
            Crashlytics.logException(e);
            showErrorDialog(this);
        }
    }

    /**
     * Does nothing unless Globals.notificationData is non-null. Otherwise it builds action
     * "get-notification", adds a device identifier when READ_PHONE_STATE is granted and the token
     * when one is stored, and posts it to getNotif with NotifCallback as handler. Unlike
     * authorizeUser it does not check connectivity first.
     */
    private void fetchNotifications() {

        if (Globals.notificationData != null) {

            IntroApiInterface msInterface = ApiClient.getClient().create(IntroApiInterface.class);

            SharedPreferences notifPrefs = getSharedPreferences("NotifData", Context.MODE_PRIVATE);
            if (notifPrefs != null) {
                // notifId is reloaded from preferences on every call, so a value written elsewhere
                // since the last call is picked up.
                notifId = notifPrefs.getInt("ID", -12);
            }

            SharedPreferences prefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            String token = prefs.getString("token","null");

            Map<String, String> msMap = new HashMap<>();

            msMap.put("action", "get-notification");

            // add imei
            if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                try {

                    String imei = null;

                    final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                    if (tm != null && ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                        try {
                            // getDeviceId can throw; the exception is logged and imei stays null,
                            // so the fallback below still runs.
                            imei = tm.getDeviceId();
                        }
                        catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                    }

                    // A null or empty identifier falls back to Settings.Secure.ANDROID_ID, so
                    // whenever the permission is granted some device ID is sent under "imei".
                    if(imei == null || imei.length() == 0){

                        imei = Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                    }

                    // Without READ_PHONE_STATE the "imei" key is left out of the request entirely.
                    msMap.put("imei", imei);
                }
                catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }

            // add token
            if(!token.equals("null")) {

                msMap.put("token", token);
            }

            msInterface.getNotif(msMap, "android-" + String.valueOf(130)).enqueue(new NotifCallback(this));
        }
    }

    /**
     * Creates an empty, uniquely named JPEG in the app's external Pictures folder. The name is
     * "IMG_", a yyyyMMdd_HHmmss timestamp, "_", the random digits File.createTempFile inserts,
     * then ".jpg". The absolute path goes into imagePath so onActivityResult can find the photo
     * after the camera writes into it. Throws IOException when the file cannot be created.
     */
    private File createImageFile() throws IOException {

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        // getExternalFilesDir is app-specific storage and needs no storage permission; when it
        // returns null, createTempFile uses the default temp directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Tab order must match the fragment order in the adapter (0 price, 1 wallet, 2 services),
     * because the two listeners at the end map positions one to one in both directions.
     */
    private void setupTabs() {

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_main_fragment);

        TabLayout.Tab priceTab = tabLayout.newTab();
        priceTab.setText("نمودار قیمت");
        tabLayout.addTab(priceTab);

        TabLayout.Tab balanceTab = tabLayout.newTab();
        balanceTab.setText("موجودی سامانه");
        tabLayout.addTab(balanceTab);

        TabLayout.Tab servicesTab = tabLayout.newTab();
        servicesTab.setText("خدمات");
        tabLayout.addTab(servicesTab);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        pager = (ViewPager) findViewById(R.id.pager_mainfragment);

        IntroPagerAdapter pagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());

        pagerAdapter.addFragment(new PriceFragment());
        pagerAdapter.addFragment(new WalletFragment());
        pagerAdapter.addFragment(new ServicesFragment());

        // Only two pages besides the current one exist, so a limit of 3 keeps every fragment alive
        // and switching tabs does not recreate them.
        pager.setOffscreenPageLimit(3);

        pager.setAdapter(pagerAdapter);

        pager.setCurrentItem(2);

        // Swipes move the tab indicator through TabLayoutOnPageChangeListener; taps on tabs reach
        // the pager through TabSelectListener.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
    }

    /**
     * Starts the camera with EXTRA_OUTPUT pointing to a new temp file, under request code 1888. If
     * no camera app resolves the intent, or the file cannot be created, nothing happens. Any other
     * exception shows a toast.
     */
    final void openCamera() {
        try {

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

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
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // Code 1888 lets onActivityResult tell the camera result apart from the
                    // gallery result (code 1).
                    startActivityForResult(takePictureIntent, 1888);
                }
            }
        }
        catch (Exception ex) {
            Toast.makeText(getBaseContext(), "There are no camera applications installed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the system picker over external images under request code 1, which the gallery branch
     * of onActivityResult handles. EXTRA_LOCAL_ONLY asks for items already on the device.
     */
    final void pickFromGallery() {

        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(i, 1);
    }

    /**
     * Request code 1; grantResults comes back in the order CAMERA, then READ_EXTERNAL_STORAGE.
     */
    final void requestCameraPermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                1);
    }

    /**
     * Request code 2; grantResults comes back in the order READ, then WRITE, and granting both
     * starts downloadApk with pendingUrl.
     */
    final void requestStoragePermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                2);
    }

    private void showPaymentDialog() {

        Dialog myDialog;

        // Showing a dialog on a finishing activity can throw a window token error, so the dialog
        // is skipped in that state.
        if (!this.isFinishing()) {

            myDialog = new PaymentDialog(this);
            myDialog.setCancelable(true);
            myDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myDialog.show();
        }
    }

    /**
     * Queues the APK at the given address into the public Downloads folder as app-update.apk, with
     * a notification on completion. Completion is delivered to downloadReceiver, registered in
     * onCreate. Any exception ends the method without a message.
     */
    private void downloadApk(String DOWNLOAD_ADDRESS) {

        try {

            String destination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
            String fileName = "app-update.apk";
            destination += fileName;

            File destFile = new File(destination);
            // An existing app-update.apk is deleted first, because DownloadManager would otherwise
            // save under a different name, while openApk and installApk look only at the fixed
            // name.
            if (destFile.exists()) {
                destFile.delete();
            }

            final DownloadManager downloadService = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(DOWNLOAD_ADDRESS);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            request.setDescription(fileName);

            // Notification visibility and media scanning are set only on API 11 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.allowScanningByMediaScanner();
            }
            // The package-archive MIME type lets the downloads list open the file with the package
            // installer.
            request.setMimeType("application/vnd.android.package-archive");
            request.setVisibleInDownloadsUi(true);

            downloadService.enqueue(request);

        } catch (Exception e) {
        }
    }

    /**
     * Reuses the photo-choice bottom-sheet layout: the first row becomes news and the second
     * becomes notifications, and the title row is relabelled. The listeners get this activity
     * rather than the dialog, so nothing here dismisses the sheet after a choice.
     */
    public void showNewsSheet() {

        final TextView newsText, notificationText;
        View view = getLayoutInflater().inflate(R.layout.choosephoto_bottom_sheet, null);
        Dialog mBottomSheetDialog;
        TextView titleText = (TextView) view.findViewById(R.id.item1);
        newsText = (TextView) view.findViewById(R.id.camera_photo);
        notificationText = (TextView) view.findViewById(R.id.galery_photo);
        titleText.setText("انتخاب کنید");
        newsText.setText(getResources().getString(R.string.news));
        notificationText.setText(getResources().getString(R.string.notification));

        mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        newsText.setOnClickListener(new NewsClickListener(this));
        notificationText.setOnClickListener(new NotificationClickListener(this));
    }

    protected void openApk() {

        try {

            File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                    + File.separator + "app-update.apk");
            // Returns without a message when the file is missing, unreadable, from another package
            // or signed differently.
            if (!hasMatchingSignature(apkFile)) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");

            startActivity(intent);

        } catch (Exception e) {
        }
    }

    /**
     * Opens the downloaded app-update.apk in the system installer after the signature check.
     * Exceptions are caught and nothing is shown.
     */
    public void installApk() {

        try {

            DownloadManager downloadService = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            File toInstall = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + "app-update.apk");
            if (!hasMatchingSignature(toInstall)) {
                return;
            }
            Uri apkUri;
            Intent intent;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // The authority here is a literal, while openCamera builds it from
                // getPackageName(); the two agree only while the package name stays the same.
                apkUri = FileProvider.getUriForFile(this, "app.pay98.provider", toInstall);
                // On N and later, ACTION_INSTALL_PACKAGE with a content URI and a read grant,
                // since the installer must read the file through the provider; below N,
                // ACTION_VIEW with a file URI and NEW_TASK.
                intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                intent.setData(apkUri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            else {

                apkUri = Uri.fromFile(toInstall);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent);
        }
        catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Accepts an APK only if the package manager can parse it, it has at least one signature, and
     * its package name equals this app's. Arrays.equals then compares the full signature arrays,
     * so count and order must match: an app with one certificate matches only an APK signed with
     * exactly that certificate. A missing own package counts as a mismatch.
     */
    private boolean hasMatchingSignature(File apk) {

        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(own.signatures, archive.signatures);
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows a bottom sheet of wallet top-up methods: first row offline, second online, third
     * redeem. The redeem row is made visible only when Globals.redeemEnabled is set; otherwise it
     * keeps the visibility the layout gives it. Any exception leaves the sheet unshown without a
     * message.
     */
    public void showPaymentMethodSheet() {

        try {
            View view = getLayoutInflater().inflate(R.layout.choosephoto_bottom_sheet, null);

            Dialog mBottomSheetDialog;

            final TextView offlineText, onlineText, redeemText;

            LinearLayout redeemLayout;
            redeemLayout = (LinearLayout) view.findViewById(R.id.layout_item3);

            if(Globals.redeemEnabled){

                redeemLayout.setVisibility(View.VISIBLE);
            }

            offlineText = (TextView) view.findViewById(R.id.camera_photo);
            onlineText = (TextView) view.findViewById(R.id.galery_photo);
            redeemText = (TextView) view.findViewById(R.id.item3);
            TextView titleText = (TextView) view.findViewById(R.id.item1);

            titleText.setText(getResources().getString(R.string.sharj_method_title));
            offlineText.setText(getResources().getString(R.string.sharj_by_offline_wallet));
            onlineText.setText(getResources().getString(R.string.sharj_by_online_wallet));
            redeemText.setText(getResources().getString(R.string.sharj_by_redeem));

            mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);

            mBottomSheetDialog.setContentView(view);

            mBottomSheetDialog.setCancelable(true);

            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
            mBottomSheetDialog.show();

            offlineText.setOnClickListener(new OfflineWalletListener(this));
            onlineText.setOnClickListener(new OnlineWalletListener(this));
            redeemText.setOnClickListener(new RedeemListener(this));
        }
        catch (Exception e){}
    }

    /**
     * Called each time the drawer is opened. It plays the vibration animation on each verify badge
     * and on the unread counter, but only where the view is currently visible. Badges that
     * loadVerifyStatus has set INVISIBLE stay still.
     */
    public void animateButtons() {

        ScaleAnimation scale = new ScaleAnimation((float) 0.4, (float) 1.2, (float) 0.4, (float) 1.2, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        scale.setDuration(600);

        ScaleAnimation scale2 = new ScaleAnimation((float) 1.2, (float) 0.4, (float) 1.2, (float) 0.4, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        scale2.setDuration(600);
        scale2.setStartOffset(600);

        AnimationSet animation = new AnimationSet(true);
        animation.setInterpolator(new LinearInterpolator());
        animation.addAnimation(scale);
        animation.addAnimation(scale2);

        // One vibration Animation object is started on several views, so they play in step.
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        Animation vibrationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vibration);

        if (profileVerifyImage.getVisibility() == View.VISIBLE) {

            profileVerifyImage.startAnimation(vibrationAnimation);
        }

        if (financialVerifyImage.getVisibility() == View.VISIBLE) {

            financialVerifyImage.startAnimation(vibrationAnimation);
        }

        if (documentVerifyImage.getVisibility() == View.VISIBLE) {

            documentVerifyImage.startAnimation(vibrationAnimation);
        }

        if(unreadMessageText.getVisibility() == View.VISIBLE){

            unreadMessageText.startAnimation(vibrationAnimation);
        }
    }

    /**
     * Loads the avatar with Glide when Globals.avatarUrl is non-empty. It then reads name and
     * discount level from Tbl_Global row Id=1, and the email from Tbl_Contact row Id=1. With an
     * empty table, moveToFirst finds no row, getString throws, and the catch logs it and shows the
     * error dialog. The finally block closes only what is still open, so the early closes in the
     * try never run twice.
     */
    public void loadProfileData() {

        Cursor cur = null;
        Cursor cur2 = null;
        try {

            if (Globals.avatarUrl != null && !Globals.avatarUrl.isEmpty()) {

                try {

                    if (Globals.avatarUrl != null) {

                        // Glide gets the application context, so the load is tied to the
                        // application's lifetime rather than this activity's.
                        Glide.with(appContext).load(Globals.avatarUrl).into(profileImage);
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }

            database = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);

            cur = database.rawQuery("SELECT first_name,last_name,discount_level from Tbl_Global where Id=1", null);
            cur.moveToFirst();

            // The contact row is read only when first_name is not null; the name shown is
            // first_name, a space, then last_name.
            if (cur.getString(0) != null) {

                nameText.setText(cur.getString(0) + " " + cur.getString(1));
                discountLevelText.setText(cur.getString(2));

                cur2 = database.rawQuery("SELECT email from Tbl_Contact where Id=1", null);
                cur2.moveToFirst();

                emailText.setText(cur2.getString(0));
                cur2.close();

            }
            cur.close();
            database.close();
        }
        catch (Exception e){

            Crashlytics.logException(e);
            showErrorDialog(this);
        }
        finally {
            if (cur != null && !cur.isClosed()) cur.close();
            if (cur2 != null && !cur2.isClosed()) cur2.close();
            if (database != null && database.isOpen()) database.close();
        }
    }

    /**
     * Maps the table's level string to a medal, border color and progress. "nolevel" gives 25%,
     * "bronze" 50%, "silver" 75%, "gold" 100% with a white border, and "newbie" the newbie medal
     * at 0% with no progress animation. Any other value leaves these views unchanged. The star
     * image comes from a different value, the "level" key in "LoginData", which saveLoginData
     * fills from rateLevel.
     */
    public void loadMedalLevel() {

        Cursor cur2 = null;
        try {

            database = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);

            cur2 = database.rawQuery("SELECT level from Tbl_Global where Id=1", null);
            cur2.moveToFirst();

            if (cur2.getString(0) != null) {

                if (cur2.getString(0).equals("nolevel")) {

                        userLevelImage.setImageResource(R.drawable.newbie_medal);
                        profileImage.setBorderColor(getResources().getColor(R.color.userNewbie));
                        // The progress bar animates from its current value to the target over 5000
                        // ms.
                        progressBar.setProgressWithAnimation(25.0F, 5000);
                        authPercentageText.setText("25%");
                }
                else if (cur2.getString(0).equals("bronze")) {

                    userLevelImage.setImageResource(R.drawable.boronz_medal);
                    profileImage.setBorderColor(getResources().getColor(R.color.userBronz));
                    progressBar.setProgressWithAnimation(50.0F, 5000);
                    authPercentageText.setText("50%");

                }
                else if (cur2.getString(0).equals("silver")) {

                    userLevelImage.setImageResource(R.drawable.silver_medal);
                    profileImage.setBorderColor(getResources().getColor(R.color.userSilver));
                    progressBar.setProgressWithAnimation(75.0F, 5000);
                    authPercentageText.setText("75%");

                }
                else if (cur2.getString(0).equals("gold")) {

                    userLevelImage.setImageResource(R.drawable.golden_medal);
                    profileImage.setBorderColor(getResources().getColor(R.color.white));
                    progressBar.setProgressWithAnimation(100.0F, 5000);
                    authPercentageText.setText("100%");

                }
                else if (cur2.getString(0).equals("newbie")) {

                    userLevelImage.setImageResource(R.drawable.newbie_medal);
                    profileImage.setBorderColor(getResources().getColor(R.color.userNewbie));
                    authPercentageText.setText("0%");

                }


                // The star rating is read only when the table level is not null; it is a separate
                // preference, not the table column.
                Context context = getBaseContext();
                SharedPreferences levelPrefs = context.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                String level = levelPrefs.getString("level", "0");

                // Values "0" to "5" pick the matching star image; any other string leaves the
                // current image in place.
                switch (level){

                    case "0":

                        rateImage.setImageResource(R.drawable.zero_star);
                        break;

                    case "1":

                        rateImage.setImageResource(R.drawable.one_star);
                        break;

                    case "2":

                        rateImage.setImageResource(R.drawable.two_star);
                        break;

                    case "3":

                        rateImage.setImageResource(R.drawable.three_star);
                        break;

                    case "4":

                        rateImage.setImageResource(R.drawable.four_star);
                        break;

                    case "5":

                        rateImage.setImageResource(R.drawable.five_star);
                        break;
                }
            }
            cur2.close();
            database.close();
        }

        catch (Exception e){

            Crashlytics.logException(e);
            showErrorDialog(this);
        }
        finally {
            if (cur2 != null && !cur2.isClosed()) cur2.close();
            if (database != null && database.isOpen()) database.close();
        }
    }

    /**
     * Shows Tbl_Global.wallet through DecimalPriceFormatter with the currency suffix. An empty table
     * ends in the error dialog, as in the other loaders.
     */
    public void loadWalletBalance() {

        Cursor cur2 = null;
        try {

            // Same open, read and close pattern as the other loaders; the finally block closes
            // anything left open after an exception.
            database = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);

            cur2 = database.rawQuery("SELECT wallet,last_transaction from Tbl_Global where Id=1", null);
            cur2.moveToFirst();

            // Only the first column is used; DecimalPriceFormatter formats the raw stored string
            // and the suffix is appended with a space on each side.
            amountText.setText(DecimalPriceFormatter.format(cur2.getString(0)) + " تومان ");
            cur2.close();
            database.close();

        }
        catch (Exception e){

            Crashlytics.logException(e);
            showErrorDialog(this);
        }
        finally {
            if (cur2 != null && !cur2.isClosed()) cur2.close();
            if (database != null && database.isOpen()) database.close();
        }
    }

    /**
     * The logout dialog cannot be cancelled by back or outside taps, so the user has to answer it;
     * LogoutDismissListener handles what follows.
     */
    public void showLogoutDialog() {

        try {

            Dialog myDialog;

            myDialog = new LogoutDialog(this);
            myDialog.setCancelable(false);
            myDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myDialog.setOnDismissListener(new LogoutDismissListener(this));
            myDialog.show();
        }
        catch (Exception e){}
    }

    /**
     * Returns the MediaStore DATA column of the first row for the given URI, or null on any
     * failure. A null cursor, no row, or a missing column (index -1) all throw and end in the null
     * result.
     */
    public String getPathFromUri(Uri contentUri) {

        try {

            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return cursor.getString(column_index);
        }
        catch (Exception e){

            return null;
        }
    }

    /**
     * Sends version 130 with action "check-update-android"; VersionCallback decides what follows.
     * onCreate calls it only on first launch.
     */
    public void checkUpdate() {
        try {
            Map<String, String> msMap = new HashMap<>();
            msMap.put("version", String.valueOf(130));
            msMap.put("action", "check-update-android");

            IntroApiInterface msInterface = ApiClient.getClient().create(IntroApiInterface.class);
            msInterface.GetNewVersion(msMap, "android-" + String.valueOf(130)).enqueue(new VersionCallback(this));
        }
        catch (Exception e){

            showErrorDialog(this);
            Crashlytics.logException(e);
        }
    }

    /**
     * Not cancellable; InfoDismissListener handles what follows. onCreate shows it only while
     * "firsttimeTarget" is "yes" and limited mode is off.
     */
    public void showInfoDialog(Context context) {
        try {
            Dialog myDialog;
            myDialog = new InfoDialog(context);
            myDialog.setCancelable(false);
            myDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myDialog.setOnDismissListener(new InfoDismissListener(this));
            myDialog.show();
        }
        catch (Exception e){}
    }

    public void showMessageDialog(String message, Context context, final String title) {

        try {

            // The cast requires an Activity context; any other context throws ClassCastException,
            // the catch absorbs it, and no dialog appears.
            if (context != null && !((Activity) context).isFinishing()) {

                Dialog myDialog;

                myDialog = new MainMessageDialog(context, message, title);
                myDialog.setCancelable(false);
                myDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The title goes to the dismiss listener as well, so the follow-up can depend on
                // which message was shown.
                myDialog.setOnDismissListener(new MessageDismissListener(this, title));
                myDialog.show();
            }
        }
        catch (Exception e){}
    }

    /**
     * This activity is passed both as context and as the dialog's fourth argument. onCreate calls
     * this with Globals.reviewAlert's ID as title when an alert is pending.
     */
    public void showActionDialog(String title, String message){

        try {
            Dialog myDialog;
            myDialog = new ActionDialog(this, title, message, this);
            myDialog.setCancelable(true);
            myDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myDialog.setOnDismissListener(new ActionDismissListener(this));
            myDialog.show();

        }
        catch (Exception e){


            Crashlytics.logException(e);
        }
    }

    /**
     * Stores a full login profile. The rating, review flag, unread count and referral fields go to
     * "LoginData", and Globals gets the review flag and avatar URL. Profile fields go to
     * Tbl_Global, Tbl_Contact, Tbl_Address, Tbl_FinancialInfo and Tbl_VerifyStatus: a fresh row in
     * each when Tbl_Global has no row Id=1, else an update of row Id=1 in each. Afterwards the
     * wallet, medal and profile views are reloaded; a failure is logged and shows the error
     * dialog.
     */
    public void saveLoginData(String token, String createat, String firstName, String lastname, String nationalCode,
                              String company, String lastTransaction, String wallet, String email, String mobile,
                              String phone, String province, String city, String address, String postalCode,
                              String bankName, String fullName, String accountNo, String debitNo,
                              String shebaNo, String identificationStatus, String emailStatus, String mobileStatus,
                              String phoneStatus, String financialStatus,
                              String idCardStatus, String letterStatus, String cardStatus, String level, String discountLevel
                                , String rateLevel, String google_plus_reviewed, String AvatarUrl, String RefId, String RefLink,
                                int RefCount, String UnreadMessage) {

        SQLiteDatabase database = null;
        SQLiteDatabase myDbUpdate = null;
        Cursor cur = null;
        try {

            SharedPreferences loginPrefs = getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = loginPrefs.edit();

            // The "level" key holds rateLevel (the star rating), not the level parameter, which
            // goes into the table's level column below.
            editor.putString("level", rateLevel);
            editor.putString("googleplay_reviewed", google_plus_reviewed);
            editor.putString("unread_message", UnreadMessage);
            editor.putString("ref_id", RefId);
            editor.putString("ref_link", RefLink);
            editor.putInt("ref_count", RefCount);

            // commit writes synchronously, so loadMedalLevel, called at the end, already reads the
            // new rating.
            editor.commit();

            Globals.googlePlayReviewed = google_plus_reviewed;

            Globals.avatarUrl = AvatarUrl;

            database = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);

            cur = database.rawQuery("SELECT token,create_at,first_name,last_name,national_code,company,last_transaction,wallet,level from Tbl_Global where Id=1", null);

            // The choice between insert and update rests only on Tbl_Global row Id=1; the other
            // four tables are inserted into or updated on that same basis.
            if (cur.getCount() == 0) {

                SQLiteStatement administrator = database.compileStatement("INSERT INTO Tbl_Global (token,create_at,first_name,last_name,national_code,company,last_transaction,wallet,level,discount_level) VALUES(?,?,?,?,?,?,?,?,?,?)");
                administrator.clearBindings();

                // A null value (a profile field the answer leaves out) is bound as NULL, as the
                // update path below writes it.
                DatabaseUtils.bindObjectToProgram(administrator, 1, token);
                DatabaseUtils.bindObjectToProgram(administrator, 2, createat);
                DatabaseUtils.bindObjectToProgram(administrator, 3, firstName);
                DatabaseUtils.bindObjectToProgram(administrator, 4, lastname);
                DatabaseUtils.bindObjectToProgram(administrator, 5, nationalCode);
                DatabaseUtils.bindObjectToProgram(administrator, 6, company);
                DatabaseUtils.bindObjectToProgram(administrator, 7, lastTransaction);
                DatabaseUtils.bindObjectToProgram(administrator, 8, wallet);
                DatabaseUtils.bindObjectToProgram(administrator, 9, level);
                DatabaseUtils.bindObjectToProgram(administrator, 10, discountLevel);

                administrator.executeInsert();
                administrator.clearBindings();

                SQLiteStatement administrator2 = database.compileStatement("INSERT INTO Tbl_Contact (email,mobile,phone) VALUES(?,?,?)");
                DatabaseUtils.bindObjectToProgram(administrator2, 1, email);
                DatabaseUtils.bindObjectToProgram(administrator2, 2, mobile);
                DatabaseUtils.bindObjectToProgram(administrator2, 3, phone);

                administrator2.executeInsert();
                administrator2.clearBindings();

                SQLiteStatement administrator3 = database.compileStatement("INSERT INTO Tbl_Address (province,city,address_line,postal_code) VALUES(?,?,?,?)");
                DatabaseUtils.bindObjectToProgram(administrator3, 1, province);
                DatabaseUtils.bindObjectToProgram(administrator3, 2, city);
                DatabaseUtils.bindObjectToProgram(administrator3, 3, address);
                DatabaseUtils.bindObjectToProgram(administrator3, 4, postalCode);

                administrator3.executeInsert();
                administrator3.clearBindings();

                SQLiteStatement administrator4 = database.compileStatement("INSERT INTO Tbl_FinancialInfo (bank_name,account_holder_name," +
                        "account_no,card_no,sheba_no) VALUES(?,?,?,?,?)");
                DatabaseUtils.bindObjectToProgram(administrator4, 1, bankName);
                DatabaseUtils.bindObjectToProgram(administrator4, 2, fullName);
                DatabaseUtils.bindObjectToProgram(administrator4, 3, accountNo);
                DatabaseUtils.bindObjectToProgram(administrator4, 4, debitNo);
                DatabaseUtils.bindObjectToProgram(administrator4, 5, shebaNo);

                administrator4.executeInsert();
                administrator4.clearBindings();

                SQLiteStatement administrator5 = database.compileStatement("INSERT INTO Tbl_VerifyStatus (identity,email,mobile,phone,financial," +
                        "id_card,letter,payment_card) VALUES(?,?,?,?,?,?,?,?)");
                DatabaseUtils.bindObjectToProgram(administrator5, 1, identificationStatus);
                DatabaseUtils.bindObjectToProgram(administrator5, 2, emailStatus);
                DatabaseUtils.bindObjectToProgram(administrator5, 3, mobileStatus);
                DatabaseUtils.bindObjectToProgram(administrator5, 4, phoneStatus);
                DatabaseUtils.bindObjectToProgram(administrator5, 5, financialStatus);
                DatabaseUtils.bindObjectToProgram(administrator5, 6, idCardStatus);
                DatabaseUtils.bindObjectToProgram(administrator5, 7, letterStatus);
                DatabaseUtils.bindObjectToProgram(administrator5, 8, cardStatus);

                administrator5.executeInsert();
                administrator5.clearBindings();

                cur.close();
                database.close();

            } else {

                // The read connection is closed and a second one opened for the updates; both
                // point at the same "Config" file.
                cur.close();
                database.close();
                myDbUpdate = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);
                ContentValues values = new ContentValues();

                values.put("token", token);
                values.put("create_at",createat);
                values.put("first_name", firstName);
                values.put("last_name", lastname);
                values.put("national_code", nationalCode);
                values.put("company", company);
                values.put("last_transaction", lastTransaction);
                values.put("wallet", wallet);
                values.put("level", level);
                values.put("discount_level", discountLevel);

                // Each update targets row Id=1 with no arguments; a table without that row changes
                // zero rows and no error is raised.
                myDbUpdate.update("Tbl_Global", values, "Id=1", null);

                ContentValues values2 = new ContentValues();
                values2.put("email", email);
                values2.put("mobile", mobile);
                values2.put("phone", phone);

                myDbUpdate.update("Tbl_Contact", values2, "Id=1", null);

                ContentValues values3 = new ContentValues();
                values3.put("province", province);
                values3.put("city", city);
                values3.put("address_line", address);
                values3.put("postal_code", postalCode);

                myDbUpdate.update("Tbl_Address", values3, "Id=1", null);

                ContentValues values4 = new ContentValues();
                values4.put("bank_name", bankName);
                values4.put("account_holder_name", fullName);
                values4.put("account_no", accountNo);
                values4.put("card_no", debitNo);
                values4.put("sheba_no", shebaNo);

                myDbUpdate.update("Tbl_FinancialInfo", values4, "Id=1", null);

                ContentValues values5 = new ContentValues();
                values5.put("identity", identificationStatus);
                values5.put("email", emailStatus);
                values5.put("mobile", mobileStatus);
                values5.put("phone", phoneStatus);
                values5.put("financial", financialStatus);
                values5.put("id_card", idCardStatus);
                values5.put("letter", letterStatus);
                values5.put("payment_card", cardStatus);

                myDbUpdate.update("Tbl_VerifyStatus", values5, "Id=1", null);

                myDbUpdate.close();
            }

            // Each loader opens its own connection, since both handles here are already closed.
            // Each also shows the error dialog on its own failure.
            loadWalletBalance();
            loadMedalLevel();
            loadProfileData();

        }
        catch (Exception e){

            Crashlytics.logException(e);
            showErrorDialog(this);
        }
        finally {
            // Closes whatever is still open after an exception partway through, for example
            // between two inserts.
            if (cur != null && !cur.isClosed()) cur.close();
            if (database != null && database.isOpen()) database.close();
            if (myDbUpdate != null && myDbUpdate.isOpen()) myDbUpdate.close();
        }
    }

    /**
     * Initializes Crashlytics through Fabric with debugging on, publishes this activity in
     * Globals.parentActivity, and binds every view field. onCreate runs it before the unread
     * badge, the loaders and setupTabs, which all touch these fields.
     */
    public void initViews(){

        Fabric.Builder fabricBuilder = new Fabric.Builder(this);
        fabricBuilder.kits(new Kit[]{new Crashlytics()});
        fabricBuilder.debuggable(true);
        Fabric.with(fabricBuilder.build());

        Globals.parentActivity = this;

        appContext = getApplicationContext();

        userLevelImage = (ImageView)findViewById(R.id.img_user_level);
        userLevelImage.setOnClickListener(this);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawerButton = (ImageView) findViewById(R.id.main_img_drawer);
        drawerButton.setOnClickListener(this);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        qrImage = (ImageView) findViewById(R.id.Iv_qrcode);
        qrImage.setOnClickListener(this);

        // Limited mode locks the drawer closed and hides the QR icon; onCreate later also hides
        // the drawer button and navigation view.
        if (Globals.limitedMode) {

            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            qrImage.setVisibility(View.INVISIBLE);
        }

        documentsImage = (ImageView) findViewById(R.id.img_madarek);
        documentsImage.setOnClickListener(this);

        personalImage = (ImageView) findViewById(R.id.drawer_img_personal);
        personalImage.setOnClickListener(this);

        financialImage = (ImageView) findViewById(R.id.drawer_img_financial_data);
        financialImage.setOnClickListener(this);

        passImage = (ImageView) findViewById(R.id.img_pass);
        passImage.setOnClickListener(this);

        // profileIcon and profileImage below are both looked up by img_Profile, so they are the
        // same view: clicks open the avatar sheet, and Glide and the border color act on it as a
        // CircularImageView.
        profileIcon = (ImageView) findViewById(R.id.img_Profile);
        profileIcon.setOnClickListener(this);

        logoutImage = (ImageView) findViewById(R.id.img_logOut);
        logoutImage.setOnClickListener(this);

        walletImage = (ImageView) findViewById(R.id.img_tomanWallet);
        walletImage.setOnClickListener(this);

        walletText = (TextView) findViewById(R.id.tv_wallet);
        walletText.setOnClickListener(this);

        documentVerifyImage = (ImageView) findViewById(R.id.img_document_verify);
        financialVerifyImage = (ImageView) findViewById(R.id.img_financial_verify);
        profileVerifyImage = (ImageView) findViewById(R.id.img_profile_verify);

        nameText = (TextView) findViewById(R.id.txtname_profile);
        emailText = (TextView) findViewById(R.id.tv_email_profile);
        commentButton = (FloatingActionButton) findViewById(R.id.img_comment);
        commentButton.setOnClickListener(this);

        amountText = (TextView) findViewById(R.id.txt_mount);

        orderImage = (ImageView) findViewById(R.id.img_order);
        orderImage.setOnClickListener(this);

        cardImage = (ImageView) findViewById(R.id.img_card);
        cardImage.setOnClickListener(this);

        contactImage = (ImageView) findViewById(R.id.img_contact);
        contactImage.setOnClickListener(this);

        profileImage = (CircularImageView) findViewById(R.id.img_Profile);
        borderImage = (ImageView) findViewById(R.id.img_border);

        navigationView = (NavigationView) findViewById(R.id.nav_view);

        discountLevelText = (TextView)findViewById(R.id.tv_discount_level);
        discountLevelText.setOnClickListener(this);

        // Font reused by the tap-target methods; showCommentTarget and showMyWalletTarget rely on
        // this load.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");

        rateImage = (ImageView)findViewById(R.id.img_user_rate);
        rateImage.setOnClickListener(this);

        levelHelpImage = (ImageView)findViewById(R.id.level_help);
        levelHelpImage.setOnClickListener(this);

        updateImage = (ImageView)findViewById(R.id.img_update);
        updateImage.setOnClickListener(this);

        newsImage = (ImageView)findViewById(R.id.img_news);
        newsImage.setOnClickListener(this);

        referImage = (ImageView)findViewById(R.id.img_refer);
        referImage.setOnClickListener(this);

        levelUpgradeImage = (ImageView)findViewById(R.id.level_upgrade);
        levelUpgradeImage.setOnClickListener(this);

        discountTitleText = (TextView)findViewById(R.id.tv_discount_level_title);
        discountTitleText.setOnClickListener(this);

        unreadMessageText = (AutofitTextView)findViewById(R.id.tv_unread_message);

        innerLayout = (ImageView)findViewById(R.id.inner_layout);
        innerLayout.setOnClickListener(this);

        progressBar = (CircularProgressBar)findViewById(R.id.pieTest3);
        progressBar.setOnClickListener(this);

        progressLayout = (LinearLayout)findViewById(R.id.frm_progress);
        progressLayout.setOnClickListener(this);

        authPercentageText = (TextView)findViewById(R.id.tv_auth_percentage);

        sharjLayout = (LinearLayout)findViewById(R.id.frm_sharj);
        sharjLayout.setOnClickListener(this);
    }

    /**
     * Shows the fixed error message, not cancellable, when the context is a non-finishing
     * Activity. ErrorDismissListener receives both this activity and the given context. Every
     * loader and saveLoginData call this on failure.
     */
    public void showErrorDialog(Context context) {

        try {

            if(context != null && !((Activity) context).isFinishing()){

                Dialog myDialog;

                myDialog = new ErrorDialog(context, "متاسفانه برنامه با مشکل مواجه شده است،لطفا برنامه را ببندید و مجددا اجرا نمایید.", null, null);
                myDialog.setCancelable(false);
                myDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                myDialog.setOnDismissListener(new ErrorDismissListener(this, context));
                myDialog.show();
            }
        }
        catch (Exception e){}
    }

    /**
     * Cancellable QR dialog; QrDismissListener handles what follows.
     */
    public void showQrDialog() {

        try {

            Dialog myDialog;

            myDialog = new QrCodeDialog(this);
            myDialog.setCancelable(true);
            myDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myDialog.setOnDismissListener(new QrDismissListener(this));
            myDialog.show();
        }
        catch (Exception e){}
    }


    /**
     * Cancellable level dialog with no dismiss listener.
     */
    public void showLevelInfo(Context context) {

        try {
            Dialog myDialog;

            myDialog = new LevelInfoDialog(context);
            myDialog.setCancelable(true);
            myDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myDialog.show();
        }
        catch (Exception e){}
    }

    /**
     * Builds a 10000 ms snackbar whose built-in text is hidden. The custom my_snackbar view is
     * inserted at index 0 with the padding removed, and SnackbarActionListener handles its action.
     * onCreate shows it only on first launch with unread messages.
     */
    public void showSnackbar(){

        Snackbar snackbar = Snackbar.make(((RelativeLayout) findViewById(R.id.frm_parent)), "", Snackbar.LENGTH_LONG);
        snackbar.setDuration(10000);
        Snackbar.SnackbarLayout snackBarView = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView snackTextView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        snackTextView.setVisibility(View.INVISIBLE);
        View customView = View.inflate(this, R.layout.my_snackbar, null);
        TextView actionText = (TextView)customView.findViewById(R.id.snackbar_action);
        actionText.setOnClickListener(new SnackbarActionListener(this));
        snackBarView.setPadding(0, 0, 0, 0);
        snackBarView.addView(customView, 0);
        snackbar.show();
    }

    /**
     * Unlike the other dialog helpers, this one has no try/catch and no finishing check, so a
     * failure to show reaches the caller.
     */
    public void showRateDialog(Context context){

        Dialog myDialog;

        myDialog = new RateDialog(context);
        myDialog.setCancelable(true);
        myDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.setOnDismissListener(new RateDismissListener(this));
        myDialog.show();
    }

    /**
     * Highlights the balance tab label (tv2) with a dimmed background, a 0.9-alpha outer circle, a
     * 30 title and 20 description size, and a target radius of 60. BalanceTargetListener receives
     * the tap or cancel.
     */
    public void showBalanceTarget(){

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_main_fragment);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");

        TapTarget targetView = TapTarget.forView(findViewById(R.id.tv2),
                getResources().getString(R.string.TitleBalance),
                getResources().getString(R.string.TargetBalance));
        targetView.outerCircleAlpha(0.9f);
        targetView.textTypeface(typeface);
        targetView.outerCircleColor(R.color.Taptarget1);
        targetView.titleTextSize(30);
        targetView.titleTextColor(R.color.white);
        targetView.descriptionTextSize(20);
        targetView.descriptionTextColor(R.color.white);
        targetView.textColor(R.color.white);
        targetView.dimColor(R.color.black);
        targetView.drawShadow(true);
        targetView.cancelable(true);
        targetView.tintTarget(false);
        targetView.transparentTarget(true);
        targetView.targetRadius(60);
        TapTargetView.showFor(this, targetView, new BalanceTargetListener(this));
    }

    /**
     * Same style as the other targets but on the comment button. It does not reload the font, so
     * it depends on typeface already being set by initViews or an earlier target.
     */
    public void showCommentTarget(){

        TapTarget targetView = TapTarget.forView(findViewById(R.id.img_comment),
                getResources().getString(R.string.TitleComment),
                getResources().getString(R.string.TargetUserComments));
        targetView.textTypeface(typeface);
        targetView.outerCircleColor(R.color.Taptarget2);
        targetView.outerCircleAlpha(0.9f);
        targetView.titleTextSize(30);
        targetView.titleTextColor(R.color.white);
        targetView.descriptionTextSize(20);
        targetView.descriptionTextColor(R.color.white);
        targetView.textColor(R.color.white);
        targetView.dimColor(R.color.black);
        targetView.drawShadow(true);
        targetView.cancelable(true);
        targetView.tintTarget(false);
        targetView.transparentTarget(true);
        targetView.targetRadius(60);
        TapTargetView.showFor(this, targetView, new CommentTargetListener(this));
    }

    /**
     * Highlights the card-management entry (frm_card); CardTargetListener receives the outcome.
     */
    public void showCardTarget(){

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_main_fragment);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");

        TapTarget targetView = TapTarget.forView(findViewById(R.id.frm_card),
                getResources().getString(R.string.DrawerCardManagement),
                getResources().getString(R.string.TargetCardManagment));
        targetView.outerCircleAlpha(0.9f);
        targetView.textTypeface(typeface);
        targetView.outerCircleColor(R.color.Taptarget2);
        targetView.titleTextSize(30);
        targetView.titleTextColor(R.color.white);
        targetView.descriptionTextSize(20);
        targetView.descriptionTextColor(R.color.white);
        targetView.textColor(R.color.white);
        targetView.dimColor(R.color.black);
        targetView.drawShadow(true);
        targetView.cancelable(true);
        targetView.tintTarget(false);
        targetView.transparentTarget(true);
        targetView.targetRadius(60);
        TapTargetView.showFor(this, targetView, new CardTargetListener(this));
    }

    /**
     * Highlights the contact entry (frm_contact); ContactTargetListener receives the outcome.
     */
    public void showContactTarget(){

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_main_fragment);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");

        TapTarget targetView = TapTarget.forView(findViewById(R.id.frm_contact),
                getResources().getString(R.string.DrawerContact),
                getResources().getString(R.string.TargetContact));
        targetView.outerCircleAlpha(0.9f);
        targetView.textTypeface(typeface);
        targetView.outerCircleColor(R.color.Taptarget1);
        targetView.titleTextSize(30);
        targetView.titleTextColor(R.color.white);
        targetView.descriptionTextSize(20);
        targetView.descriptionTextColor(R.color.white);
        targetView.textColor(R.color.white);
        targetView.dimColor(R.color.black);
        targetView.drawShadow(true);
        targetView.cancelable(true);
        targetView.tintTarget(false);
        targetView.transparentTarget(true);
        targetView.targetRadius(60);
        TapTargetView.showFor(this, targetView, new ContactTargetListener(this));
    }

    /**
     * Highlights the document-upload entry (frm_up_doc); DocumentTargetListener receives the
     * outcome.
     */
    public void showDocumentTarget(){

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_main_fragment);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");

        TapTarget targetView = TapTarget.forView(findViewById(R.id.frm_up_doc),
                getResources().getString(R.string.DrawerDocument),
                getResources().getString(R.string.TargetDocument));
        targetView.outerCircleAlpha(0.9f);
        targetView.textTypeface(typeface);
        targetView.outerCircleColor(R.color.Taptarget3);
        targetView.titleTextSize(30);
        targetView.titleTextColor(R.color.white);
        targetView.descriptionTextSize(20);
        targetView.descriptionTextColor(R.color.white);
        targetView.textColor(R.color.white);
        targetView.dimColor(R.color.black);
        targetView.drawShadow(true);
        targetView.cancelable(true);
        targetView.tintTarget(false);
        targetView.transparentTarget(true);
        targetView.targetRadius(60);
        TapTargetView.showFor(this, targetView, new DocumentTargetListener(this));
    }

    /**
     * Highlights the financial-data entry; FinancialTargetListener receives the outcome.
     */
    public void showFinancialTarget(){

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_main_fragment);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");

        TapTarget targetView = TapTarget.forView(findViewById(R.id.frm_financial_data),
                getResources().getString(R.string.DrawerFinancial),
                getResources().getString(R.string.TargetFinancial));
        targetView.outerCircleAlpha(0.9f);
        targetView.textTypeface(typeface);
        targetView.outerCircleColor(R.color.Taptarget2);
        targetView.titleTextSize(30);
        targetView.titleTextColor(R.color.white);
        targetView.descriptionTextSize(20);
        targetView.descriptionTextColor(R.color.white);
        targetView.textColor(R.color.white);
        targetView.dimColor(R.color.black);
        targetView.drawShadow(true);
        targetView.cancelable(true);
        targetView.tintTarget(false);
        targetView.transparentTarget(true);
        targetView.targetRadius(60);
        TapTargetView.showFor(this, targetView, new FinancialTargetListener(this));
    }

    /**
     * Highlights the exit entry (frm_exit); LogoutTargetListener receives the outcome.
     */
    public void showLogoutTarget(){

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_main_fragment);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");

        TapTarget targetView = TapTarget.forView(findViewById(R.id.frm_exit),
                getResources().getString(R.string.DrawerLogout),
                getResources().getString(R.string.TargetLogout));
        targetView.outerCircleAlpha(0.9f);
        targetView.textTypeface(typeface);
        targetView.outerCircleColor(R.color.Taptarget1);
        targetView.titleTextSize(30);
        targetView.titleTextColor(R.color.white);
        targetView.descriptionTextSize(20);
        targetView.descriptionTextColor(R.color.white);
        targetView.textColor(R.color.white);
        targetView.dimColor(R.color.black);
        targetView.drawShadow(true);
        targetView.cancelable(true);
        targetView.tintTarget(false);
        targetView.transparentTarget(true);
        targetView.targetRadius(60);
        TapTargetView.showFor(this, targetView, new LogoutTargetListener(this));
    }

    /**
     * Highlights the orders entry (frm_order); OrderTargetListener receives the outcome.
     */
    public void showOrderTarget(){

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_main_fragment);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");

        TapTarget targetView = TapTarget.forView(findViewById(R.id.frm_order),
                getResources().getString(R.string.DrawerOrders),
                getResources().getString(R.string.TargetOrders));
        targetView.outerCircleAlpha(0.9f);
        targetView.textTypeface(typeface);
        targetView.outerCircleColor(R.color.Taptarget3);
        targetView.titleTextSize(30);
        targetView.titleTextColor(R.color.white);
        targetView.descriptionTextSize(20);
        targetView.descriptionTextColor(R.color.white);
        targetView.textColor(R.color.white);
        targetView.dimColor(R.color.black);
        targetView.drawShadow(true);
        targetView.cancelable(true);
        targetView.tintTarget(false);
        targetView.transparentTarget(true);
        targetView.targetRadius(60);
        TapTargetView.showFor(this, targetView, new OrderTargetListener(this));
    }

    /**
     * Highlights the password entry (frm_pass); PasswordTargetListener receives the outcome.
     */
    public void showPasswordTarget(){

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_main_fragment);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");

        TapTarget targetView = TapTarget.forView(findViewById(R.id.frm_pass),
                getResources().getString(R.string.DrawerPass),
                getResources().getString(R.string.TargetPassword));
        targetView.outerCircleAlpha(0.9f);
        targetView.textTypeface(typeface);
        targetView.outerCircleColor(R.color.Taptarget2);
        targetView.titleTextSize(30);
        targetView.titleTextColor(R.color.white);
        targetView.descriptionTextSize(20);
        targetView.descriptionTextColor(R.color.white);
        targetView.textColor(R.color.white);
        targetView.dimColor(R.color.black);
        targetView.drawShadow(true);
        targetView.cancelable(true);
        targetView.tintTarget(false);
        targetView.transparentTarget(true);
        targetView.targetRadius(60);
        TapTargetView.showFor(this, targetView, new PasswordTargetListener(this));
    }

    /**
     * Highlights the personal-data entry; ProfileTargetListener receives the outcome.
     */
    public void showProfileTarget(){

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_main_fragment);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");

        TapTarget targetView = TapTarget.forView(findViewById(R.id.frm_personal_data),
                getResources().getString(R.string.DrawerProfile),
                getResources().getString(R.string.TargetProfile));
        targetView.outerCircleAlpha(0.9f);
        targetView.textTypeface(typeface);
        targetView.outerCircleColor(R.color.Taptarget3);
        targetView.titleTextSize(30);
        targetView.titleTextColor(R.color.white);
        targetView.descriptionTextSize(20);
        targetView.descriptionTextColor(R.color.white);
        targetView.textColor(R.color.white);
        targetView.dimColor(R.color.black);
        targetView.drawShadow(true);
        targetView.cancelable(true);
        targetView.tintTarget(false);
        targetView.transparentTarget(true);
        targetView.targetRadius(60);
        TapTargetView.showFor(this, targetView, new ProfileTargetListener(this));
    }

    /**
     * Highlights the drawer's wallet entry; WalletTargetListener receives the outcome.
     */
    public void showWalletTarget(){

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_main_fragment);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");

        TapTarget targetView = TapTarget.forView(findViewById(R.id.drawer_wallet),
                getResources().getString(R.string.DrawerWallet),
                getResources().getString(R.string.TargetWallet));
        targetView.outerCircleAlpha(0.9f);
        targetView.textTypeface(typeface);
        targetView.outerCircleColor(R.color.Taptarget1);
        targetView.titleTextSize(30);
        targetView.titleTextColor(R.color.white);
        targetView.descriptionTextSize(20);
        targetView.descriptionTextColor(R.color.white);
        targetView.textColor(R.color.white);
        targetView.dimColor(R.color.black);
        targetView.drawShadow(true);
        targetView.cancelable(true);
        targetView.tintTarget(false);
        targetView.transparentTarget(true);
        targetView.targetRadius(60);
        TapTargetView.showFor(this, targetView, new WalletTargetListener(this));
    }

    /* Activity methods */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles the camera (1888) and gallery (1) results; both end with imageFile set and
        // uploadAvatar called. Cancelled results and other codes do nothing. Any exception ends
        // the method without a message or upload.
        try {

            if (requestCode == 1888 && resultCode == RESULT_OK) {

                // The camera wrote into the file from createImageFile (EXTRA_OUTPUT), so imagePath
                // already points at it. The returned intent then usually carries no data.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || data == null || data.getData() == null) {

                    imageFile = new File(imagePath.toString());
                }

                else {

                    // Before N a camera that returns a URI has the path resolved from it.
                    imagePath = PathUtil.getPath(this, data.getData());
                    // The path from PathUtil is passed with the URI to FilePathResolver.resolve,
                    // and its result becomes the final imagePath.
                    imagePath = new FilePathResolver().resolve(imagePath.toString(), data.getData());
                    imageFile = new File(imagePath.toString());
                }

                uploadAvatar();
            }

            else if (requestCode == 1 && resultCode == RESULT_OK) {

                // Before KitKat the path comes from PathUtil; from KitKat on, from
                // getPathFromUri's DATA column. Either way it then passes through FilePathResolver
                // with the URI. If no path was found, imagePath.toString() throws and the outer
                // catch ends the method without an upload.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

                    imagePath = PathUtil.getPath(this, data.getData());
                }

                else {

                    try {

                        imagePath = getPathFromUri(data.getData());
                    }
                    catch (Exception e) {}
                }

                imagePath = (new FilePathResolver()).resolve(imagePath.toString(), data.getData());

                imageFile = new File(imagePath.toString());

                uploadAvatar();
            }

        }
        catch (Exception e) {

            e.getMessage();
        }
    }

    /**
     * Back closes the drawer only when it is open and the first-run tour is done
     * ("firsttimeTarget" is "no"). Otherwise it is double-back-to-exit: a first press at 0 s shows
     * the snackbar and a second press at 3 s closes the activity. A second press at 6 s comes
     * after the 5000 ms reset and shows the snackbar again. firstOpenPrefs is assigned in
     * onCreate, so it is set before any back press.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout mDrawerLayout;
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(Gravity.END) && firstOpenPrefs.getString("firsttimeTarget", "yes").equals("no")) {
            drawer.closeDrawer(Gravity.END);
        }
        else {

            if(exitPending) {

                super.onBackPressed();
            }
            else{

                exitPending = true;

                // This trigger the Snackbar
                Snackbar snackbar = Snackbar.make(mDrawerLayout, "برای خروج از برنامه یکبار دیگر دکمه بازگشت را لمس کنید!", Snackbar.LENGTH_SHORT);

                snackbar.show();

                new Handler().postDelayed(new ExitResetRunnable(this), 5000);
            }
        }
    }

    /**
     * Routes clicks by view ID. Most drawer entries start another activity with a slide transition
     * and finish this one, so coming back goes through onCreate and its loaders again.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.img_pass:

                startActivity(new Intent(getBaseContext(), ChangePasswordActivity.class));
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                drawer.closeDrawer(Gravity.END);
                finish();
                break;

            case R.id.main_img_drawer:

                // Toggles the drawer. Opening it reloads "FirstOpen", animates the visible badges
                // and posts DrawerOpenRunnable to run 500 ms later.
                if (drawer.isDrawerOpen(Gravity.END)) {

                    drawer.closeDrawer(Gravity.END);
                }
                else {

                    firstOpenPrefs = getBaseContext().getSharedPreferences("FirstOpen", Context.MODE_PRIVATE);

                    drawer.openDrawer(Gravity.END);
                    animateButtons();
                    new Handler().postDelayed(new DrawerOpenRunnable(this), 500);

                }
                break;

            case R.id.img_Profile:

                showAvatarSheet();
                break;

            case R.id.drawer_img_personal:

                startActivity(new Intent(getBaseContext(), EditProfileActivity.class));
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                drawer.closeDrawer(Gravity.END);
                finish();
                break;

            case R.id.drawer_img_financial_data:

                startActivity(new Intent(getBaseContext(), FinancialActivity.class));
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                drawer.closeDrawer(Gravity.END);
                finish();
                break;

            case R.id.img_madarek:

                startActivity(new Intent(getBaseContext(), UploadDocumentActivity.class));
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                drawer.closeDrawer(Gravity.END);
                finish();
                break;

            case R.id.img_logOut:

                showLogoutDialog();
                break;

            case R.id.img_tomanWallet:

                showPaymentMethodSheet();
                break;

            case R.id.Iv_qrcode:

                showQrDialog();
                break;

            case R.id.img_order:

                Intent intent = new Intent(this, FactorListActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;

            case R.id.img_card:

                Intent intent2 = new Intent(this,CardListActivity.class);
                startActivity(intent2);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;

            case R.id.img_user_level:

                showLevelInfo(this);
                break;

            case R.id.img_contact:

                Intent intent3 = new Intent(this,ContactActivity.class);
                startActivity(intent3);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;

            case R.id.img_comment:

                Intent intent4 = new Intent(this,CommentsActivity.class);
                startActivity(intent4);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;

            case R.id.level_upgrade:

                Intent intent5 = new Intent(this,UpgradeActivity.class);
                startActivity(intent5);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;

            case R.id.tv_discount_level:

                Intent intent6 = new Intent(this,UpgradeActivity.class);
                startActivity(intent6);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;

            case R.id.tv_discount_level_title:

                Intent intent7 = new Intent(this,UpgradeActivity.class);
                startActivity(intent7);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;

            case R.id.img_refer:

                Intent intent8 = new Intent(this,ReferActivity.class);
                startActivity(intent8);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;

            // The ticket list opens without the slide transition used by the other entries.
            case R.id.img_update:

                Intent intent9 = new Intent(this,TicketListActivity.class);
                startActivity(intent9);
                finish();
                break;

            case R.id.img_news:

                showNewsSheet();
                break;

            // The help icon and the star image both open the rate dialog.
            case R.id.level_help:

                showRateDialog(this);
                break;

            case R.id.img_user_rate:

                showRateDialog(this);
                break;

            case R.id.frm_sharj:

                showPaymentDialog();
                break;

            // The progress frame, the percentage text and the progress bar all open the
            // verification status screen.
            case R.id.frm_progress:

                Intent intent10 = new Intent(this,VerifyStatusActivity.class);
                startActivity(intent10);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;

            case R.id.tv_auth_percentage:

                Intent intent11 = new Intent(this,VerifyStatusActivity.class);
                startActivity(intent11);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;

            case R.id.pieTest3:

                Intent intent12 = new Intent(this,VerifyStatusActivity.class);
                startActivity(intent12);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;
        }
    }

    /**
     * Order matters here. initViews must come before anything that touches view fields: the unread
     * badge, the loaders and setupTabs. fetchNotifications runs earlier because it touches no
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent);

        AlarmScheduler alarmScheduler = new AlarmScheduler();
        alarmScheduler.schedule(this);

        // get new notifications
        fetchNotifications();

        initViews();

        authorizeUser();

        AppTracker.start(this);

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // Paired with the unregister in onDestroy; the receiver was created in the constructor.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Checks for updates and shows the unread badge and snackbar. Globals.firstLaunch is
        // cleared at the end of this block, so later onCreate calls skip it unless something sets
        // the flag again.
        if(Globals.firstLaunch) {

            checkUpdate();

            Context parentContext = getBaseContext();
            SharedPreferences levelPrefs = parentContext.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            String unreadCount = levelPrefs.getString("unread_message","0");

            // The count is stored as a string; "0", the default, hides the badge, and any other
            // value is shown as is.
            if(!unreadCount.equals("0")){

                unreadMessageText.setVisibility(View.VISIBLE);
                unreadMessageText.setText(unreadCount);

                RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.frm_parent);
                if(Globals.firstLaunch){

                    showSnackbar();
                }
            }
            else{

                unreadMessageText.setVisibility(View.INVISIBLE);
            }

            Globals.firstLaunch = false;
        }

        // A pending review alert from Globals is shown as an action dialog each time the activity
        // is created while the alert is non-null.
        GetinfoModel.ReviewAlert  action = Globals.reviewAlert;
        if(action != null){

            showActionDialog(action.getId(),Globals.reviewAlert.getMessage());
        }

        // Fills the header from the local database before the tabs are built.
        loadWalletBalance();
        loadProfileData();
        loadVerifyStatus();
        setupTabs();

        Context context = getBaseContext();
        firstOpenPrefs = context.getSharedPreferences("FirstOpen", Context.MODE_PRIVATE);

        // The first-run info dialog appears only while "firsttimeTarget" is still "yes" and
        // limited mode is off.
        if (firstOpenPrefs.getString("firsttimeTarget", "yes").equals("yes") && !Globals.limitedMode) {

            showInfoDialog(this);
        }

        // Limited mode hides the drawer button and navigation view, on top of the drawer lock set
        // in initViews.
        drawerButton.setVisibility(Globals.limitedMode ? View.GONE : View.VISIBLE);
        navigationView.setVisibility(Globals.limitedMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Unregisters the receiver registered in onCreate, pairing the two calls.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(downloadReceiver);
    }

    /**
     * Request codes match the arrays sent by requestCameraPermission (1) and
     * requestStoragePermission (2). grantResults follows the order of the requested permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case 1:

                if (grantResults.length > 0) {

                    boolean CAMERA = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    boolean READ_STORAGE = (grantResults[1] == PackageManager.PERMISSION_GRANTED);
                }

                break;

            // The download starts only when both storage permissions are granted, using the
            // address kept in pendingUrl; a denial leaves it unstarted with no message.
            case 2:

                if (grantResults.length > 0) {

                    boolean READ_STORAGE = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    boolean WRITE_STORAGE = (grantResults[1] == PackageManager.PERMISSION_GRANTED);

                    if (WRITE_STORAGE && READ_STORAGE) {

                        downloadApk(pendingUrl);
                    }
                }

                break;
        }
    }

    /**
     * Highlights the news entry (frm_News); NewsTargetListener receives the outcome.
     */
    public void showNewsTarget(){

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_main_fragment);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");

        TapTarget targetView = TapTarget.forView(findViewById(R.id.frm_News),
                getResources().getString(R.string.DrawerNews),
                getResources().getString(R.string.TargetNews));
        targetView.outerCircleAlpha(0.9f);
        targetView.textTypeface(typeface);
        targetView.outerCircleColor(R.color.Taptarget1);
        targetView.titleTextSize(30);
        targetView.titleTextColor(R.color.white);
        targetView.descriptionTextSize(20);
        targetView.descriptionTextColor(R.color.white);
        targetView.textColor(R.color.white);
        targetView.dimColor(R.color.black);
        targetView.drawShadow(true);
        targetView.cancelable(true);
        targetView.tintTarget(false);
        targetView.transparentTarget(true);
        targetView.targetRadius(60);
        TapTargetView.showFor(this, targetView, new NewsTargetListener(this));
    }

    /**
     * Highlights the referral entry (frm_refer); ReferTargetListener receives the outcome.
     */
    public void showReferTarget(){

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_main_fragment);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");

        TapTarget targetView = TapTarget.forView(findViewById(R.id.frm_refer),
                getResources().getString(R.string.DrawerRefer),
                getResources().getString(R.string.TargetRefer));
        targetView.outerCircleAlpha(0.9f);
        targetView.textTypeface(typeface);
        targetView.outerCircleColor(R.color.Taptarget1);
        targetView.titleTextSize(30);
        targetView.titleTextColor(R.color.white);
        targetView.descriptionTextSize(20);
        targetView.descriptionTextColor(R.color.white);
        targetView.textColor(R.color.white);
        targetView.dimColor(R.color.black);
        targetView.drawShadow(true);
        targetView.cancelable(true);
        targetView.tintTarget(false);
        targetView.transparentTarget(true);
        targetView.targetRadius(60);
        TapTargetView.showFor(this, targetView, new ReferTargetListener(this));
    }

    /**
     * Highlights the entry with ID frm_update using the ticket texts; TicketTargetListener
     * receives the outcome.
     */
    public void showTicketTarget(){

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_main_fragment);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");

        TapTarget targetView = TapTarget.forView(findViewById(R.id.frm_update),
                getResources().getString(R.string.DrawerTicket),
                getResources().getString(R.string.TargetTicket));
        targetView.outerCircleAlpha(0.9f);
        targetView.textTypeface(typeface);
        targetView.outerCircleColor(R.color.Taptarget1);
        targetView.titleTextSize(30);
        targetView.titleTextColor(R.color.white);
        targetView.descriptionTextSize(20);
        targetView.descriptionTextColor(R.color.white);
        targetView.textColor(R.color.white);
        targetView.dimColor(R.color.black);
        targetView.drawShadow(true);
        targetView.cancelable(true);
        targetView.tintTarget(false);
        targetView.transparentTarget(true);
        targetView.targetRadius(60);
        TapTargetView.showFor(this, targetView, new TicketTargetListener(this));
    }

    /**
     * Highlights the price tab label (tv1); PriceTargetListener receives the outcome.
     */
    public void showPriceTarget(){

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_main_fragment);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");

        TapTarget targetView = TapTarget.forView(findViewById(R.id.tv1),
                getResources().getString(R.string.TitlePrice),
                getResources().getString(R.string.TargetPrice));
        targetView.outerCircleAlpha(0.9f);
        targetView.textTypeface(typeface);
        targetView.outerCircleColor(R.color.Taptarget2);
        targetView.titleTextSize(30);
        targetView.titleTextColor(R.color.white);
        targetView.descriptionTextSize(20);
        targetView.descriptionTextColor(R.color.white);
        targetView.textColor(R.color.white);
        targetView.dimColor(R.color.black);
        targetView.drawShadow(true);
        targetView.cancelable(true);
        targetView.tintTarget(false);
        targetView.transparentTarget(true);
        targetView.targetRadius(60);
        TapTargetView.showFor(this, targetView, new PriceTargetListener(this));
    }

    /**
     * Highlights the services tab label (tv3); ServicesTargetListener receives the outcome.
     */
    public void showServicesTarget(){

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_main_fragment);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");

        TapTarget targetView = TapTarget.forView(findViewById(R.id.tv3),
                getResources().getString(R.string.TitleServices),
                getResources().getString(R.string.TargetServices));
        targetView.outerCircleAlpha(0.9f);
        targetView.textTypeface(typeface);
        targetView.outerCircleColor(R.color.Taptarget3);
        targetView.titleTextSize(30);
        targetView.titleTextColor(R.color.white);
        targetView.descriptionTextSize(20);
        targetView.descriptionTextColor(R.color.white);
        targetView.textColor(R.color.white);
        targetView.dimColor(R.color.black);
        targetView.drawShadow(true);
        targetView.cancelable(true);
        targetView.tintTarget(false);
        targetView.transparentTarget(true);
        targetView.targetRadius(60);
        TapTargetView.showFor(this, targetView, new ServicesTargetListener(this));
    }

    /**
     * Highlights the header wallet text (tv_wallet) and, like showCommentTarget, reuses the
     * already loaded font.
     */
    public void showMyWalletTarget(){

        TapTarget targetView = TapTarget.forView(findViewById(R.id.tv_wallet),
                getResources().getString(R.string.DrawerWallet),
                getResources().getString(R.string.TargetMywallet));
        targetView.textTypeface(typeface);
        targetView.outerCircleColor(R.color.Taptarget1);
        targetView.outerCircleAlpha(0.9f);
        targetView.titleTextSize(30);
        targetView.titleTextColor(R.color.white);
        targetView.descriptionTextSize(20);
        targetView.descriptionTextColor(R.color.white);
        targetView.textColor(R.color.white);
        targetView.dimColor(R.color.black);
        targetView.drawShadow(true);
        targetView.cancelable(true);
        targetView.tintTarget(false);
        targetView.transparentTarget(true);
        targetView.targetRadius(60);
        TapTargetView.showFor(this, targetView, new MyWalletTargetListener(this));
    }

    public void uploadAvatar(){
        try {
            if (connectionHelper.isConnected(this)) {

                if (imageFile != null) {

                    IntroApiInterface msInterface = ApiClient.getClient().create(IntroApiInterface.class);
                    Context context = (ParentActivity.this).getBaseContext();
                    SharedPreferences loginPrefs = context.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                    // With no saved login the token part carries the literal default "null".
                    String token = loginPrefs.getString("token", "null");

                    RequestBody requestToken = RequestBody.create(MediaType.parse("text/plain"), token);
                    RequestBody requestAction = RequestBody.create(MediaType.parse("text/plain"), "upload-avatar");

                    Map<String, RequestBody> msMap = new HashMap<>();
                    msMap.put("token", requestToken);
                    msMap.put("action", requestAction);

                    RequestBody FileBody = RequestBody.create(MediaType.parse("image/*"), imageFile);

                    MultipartBody.Part files = MultipartBody.Part.createFormData("image", imageFile.getName(), FileBody);

                    msInterface.uploadAvatar(msMap, files, "android-" + String.valueOf(130)).enqueue(new AvatarUploadCallback(ParentActivity.this));
                }
            }
            else {

                connectionHelper.showMessage(getResources().getString(R.string.check_connection), this, null, null);
            }
        }

        catch (Exception e) {

            Crashlytics.logException(e);
        }
    }

    /**
     * Checks the same two permissions that requestCameraPermission asks for; both must be granted.
     */
    public boolean hasCameraPermission() {
        int permissionCheckCamera = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int permissionCheckStorage = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

        return permissionCheckCamera == PackageManager.PERMISSION_GRANTED && permissionCheckStorage == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks the same two permissions that requestStoragePermission asks for; both must be
     * granted.
     */
    public boolean hasStoragePermission() {

        int permissionCheckWriteStorage = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheckReadStorage = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

        return permissionCheckWriteStorage == PackageManager.PERMISSION_GRANTED && permissionCheckReadStorage == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Hides verify badges from Tbl_VerifyStatus row Id=1. The profile badge needs mobile, phone
     * and identity all "yes"; the financial badge needs financial "yes"; the documents badge needs
     * id_card, letter and payment_card all "yes". For example, mobile "yes", phone "no" and
     * identity "yes" leave the profile badge showing. This method only hides badges and never
     * shows them again.
     */
    public void loadVerifyStatus() {

        Cursor cur3 = null;
        try {

            database = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);
            cur3 = database.rawQuery("SELECT mobile,phone,financial,id_card,letter,payment_card,identity from Tbl_VerifyStatus where Id=1", null);

            cur3.moveToFirst();

            // Only the mobile column is null-checked; a null in another column makes equals throw,
            // which goes to the catch and the error dialog.
            if (cur3.getString(0) != null) {

                if (cur3.getString(0).equals("yes") && cur3.getString(1).equals("yes") && cur3.getString(6).equals("yes")) {
                    profileVerifyImage.setVisibility(View.INVISIBLE);
                }
                if (cur3.getString(2).equals("yes")) {
                    financialVerifyImage.setVisibility(View.INVISIBLE);
                }
                if (cur3.getString(3).equals("yes") && cur3.getString(4).equals("yes") && cur3.getString(5).equals("yes")) {
                    documentVerifyImage.setVisibility(View.INVISIBLE);
                }
            }
            cur3.close();
            database.close();
        }

        catch (Exception e){

            Crashlytics.logException(e);
            showErrorDialog(this);
        }
        finally {
            if (cur3 != null && !cur3.isClosed()) cur3.close();
            if (database != null && database.isOpen()) database.close();
        }
    }

    /**
     * Shows the photo-choice sheet with its layout's default labels. Unlike the news sheet, the
     * camera and gallery listeners receive the dialog as well, so they can close it when they act.
     */
    public void showAvatarSheet(){

        View view = getLayoutInflater().inflate(R.layout.choosephoto_bottom_sheet, null);

        Dialog mBottomSheetDialog;

        final TextView camera, galery;

        camera = (TextView) view.findViewById(R.id.camera_photo);
        galery = (TextView) view.findViewById(R.id.galery_photo);

        mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);

        mBottomSheetDialog.setContentView(view);

        mBottomSheetDialog.setCancelable(true);

        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        camera.setOnClickListener(new PhotoCameraListener(this, mBottomSheetDialog));
        galery.setOnClickListener(new PhotoGalleryListener(this, mBottomSheetDialog));
    }
}
