/*
 * Shows a profile screen with two tabbed pagers, a drawer that opens from the END side, and a
 * profile picture the user can replace. onCreate inflates the layout and then calls initViews,
 * loadProfileFromDatabase, setupTabs and setupDotPager in that order. Every clickable image goes
 * to onClick, which opens another activity and finishes this one, opens the photo chooser, or
 * toggles the drawer. Photos come back through onActivityResult, keyed by request code 1888 for
 * the camera and 1 for the gallery. If the camera permission is missing when the scanner is
 * requested, onRequestPermissionsResult resumes the launch under permission request code 1.
 */
package app.pay98.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import app.pay98.R;
import app.pay98.adapter.TabPagerAdapter;
import io.fabric.sdk.android.Fabric;

import java.io.IOException;

/**
 * Acts as its own click listener, so onClick tells the sources apart by view id.
 */
public class DetailActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Written only by loadProfileFromDatabase, from the local Config database.
     */
    TextView txtname, tv_email_profile;
    /**
     * Verify icons, animated each time the menu button opens the drawer.
     */
    ImageView img_profileverify, img_financial_verify, img_document_verify;


    /**
     * Dot indicator state, built in setupDotPager: one ImageView per pager page, with dotCount
     * equal to the adapter's page count.
     */
    LinearLayout indicatorLayout;
    ImageView[] dotViews;
    int dotCount;


    ImageView Iv_qrcode;

    /**
     * Opened and closed inside loadProfileFromDatabase, so after that call it holds a closed
     * handle.
     */
    SQLiteDatabase database;


    DrawerLayout drawer;

    ImageView img_drawer, drawer_img_personal, drawer_img_financial_data, img_madarek, img_pass, img_Profile;

    public Context context;

    public void initViews() {


        // Crashlytics is set up before anything else, so the logException calls in
        // onActivityResult have a kit to report to.
        Fabric.Builder builder = new Fabric.Builder(this);
        builder.kits(new Crashlytics());
        builder.debuggable(true);
        Fabric.with(builder.build());

        context = getApplicationContext();

        drawer = findViewById(R.id.drawer_layout);

        // Each clickable view found here registers this activity as its listener, so a new
        // clickable view also needs a matching case in onClick.
        img_drawer = findViewById(R.id.main_img_drawer);
        img_drawer.setOnClickListener(this);

        drawer = findViewById(R.id.drawer_layout);
        Iv_qrcode = findViewById(R.id.Iv_qrcode);
        Iv_qrcode.setOnClickListener(this);
        img_madarek = findViewById(R.id.img_madarek);
        img_madarek.setOnClickListener(this);

        drawer_img_personal = findViewById(R.id.drawer_img_personal);
        drawer_img_personal.setOnClickListener(this);
        drawer_img_financial_data = findViewById(R.id.drawer_img_financial_data);
        drawer_img_financial_data.setOnClickListener(this);
        img_pass = findViewById(R.id.img_pass);
        img_pass.setOnClickListener(this);
        img_Profile = findViewById(R.id.img_Profile);
        img_Profile.setOnClickListener(this);
        // These views get no click listener; they are only written by loadProfileFromDatabase and
        // animated by animateVerifyIcons.
        txtname = findViewById(R.id.txtname_profile);
        tv_email_profile = findViewById(R.id.tv_email_profile);
        img_document_verify = findViewById(R.id.img_document_verify);
        img_financial_verify = findViewById(R.id.img_financial_verify);
        img_profileverify = findViewById(R.id.img_profile_verify);


    }

    /**
     * Returns true only when CAMERA is granted; any other result counts as missing.
     */
    public boolean hasCameraPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Builds a bottom sheet from the choosephoto layout that is full width, as tall as its
     * content, anchored to the bottom and cancelable.
     */
    public void showPhotoChooser() {
        View view = getLayoutInflater().inflate(R.layout.choosephoto_bottom_sheet, null);
        TextView camera_photo = view.findViewById(R.id.camera_photo);
        TextView galery_photo = view.findViewById(R.id.galery_photo);

        final Dialog mBottomSheetDialog = new Dialog(DetailActivity.this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        // The listeners are attached after show(), and both receive this activity and the dialog
        // instance.
        camera_photo.setOnClickListener(new CameraOptionListener(this, mBottomSheetDialog));
        galery_photo.setOnClickListener(new GalleryOptionListener(this, mBottomSheetDialog));

    }


    public void animateVerifyIcons() {

        // The grow step scales from 0.4x to 1.2x about the view's center over 600 ms. Shrink has a
        // 600 ms start offset, so it begins when grow ends and returns to 0.4x, and the whole set
        // spans 1200 ms.
        ScaleAnimation grow = new ScaleAnimation(0.4f, 1.2f, 0.4f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(600);
        ScaleAnimation shrink = new ScaleAnimation(1.2f, 0.4f, 1.2f, 0.4f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        shrink.setDuration(600);
        shrink.setStartOffset(600);
        AnimationSet animation = new AnimationSet(true);
        animation.setInterpolator(new LinearInterpolator());
        animation.addAnimation(grow);
        animation.addAnimation(shrink);

        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

        Animation vibration = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vibration);
        // The vibration animation is started on all three verify icons, which share one Animation
        // object.
        img_profileverify.startAnimation(vibration);
        img_financial_verify.startAnimation(vibration);
        img_document_verify.startAnimation(vibration);
    }


    private void requestCameraPermission() {
        // Permission results come through onRequestPermissionsResult and activity results through
        // onActivityResult. So reusing code 1 here does not clash with the gallery's request code
        // 1.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // On each finger-down, if a text field has focus and the touch lands outside its visible
        // rectangle, focus is cleared and the soft keyboard is hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so a tap outside the field still reaches the view it hit.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Reads first and last name from Tbl_Global and the email from Tbl_Contact, each from the row
     * with Id=1. It expects both rows to exist and needs initViews to have run first. A first name
     * "A" and last name "B" show as "A B".
     */
    public void loadProfileFromDatabase() {

        database = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);

        Cursor cursorName = database.rawQuery("SELECT first_name,last_name from Tbl_Global where Id=1", null);
        cursorName.moveToFirst();
        String fname, lname;
        fname = cursorName.getString(0);
        lname = cursorName.getString(1);
        cursorName.close();
        txtname.setText(fname + " " + lname);

        Cursor cursorEmail = database.rawQuery("SELECT email from Tbl_Contact where Id=1", null);
        cursorEmail.moveToFirst();
        tv_email_profile.setText(cursorEmail.getString(0));
        cursorEmail.close();
        // Closed here, so any later query must reopen the database first.
        database.close();

    }


    /**
     * Builds a two-tab pager whose adapter takes its page count from getTabCount(), here 2. It
     * opens on page 1, the second tab.
     */
    private void setupTabs() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText("بازار");
        tabLayout.addTab(firstTab);

        TabLayout.Tab secondTab = tabLayout.newTab();

        secondTab.setText("5 مورد برتر");
        tabLayout.addTab(secondTab);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = findViewById(R.id.pager);
        final TabPagerAdapter adapter = new TabPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);
        // Sync runs both ways: swipes move the tab indicator through
        // TabLayoutOnPageChangeListener, and tab taps move the pager through the listener below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds a five-tab pager with a row of dots. Tabs are added before the adapter is created
     * because the adapter's page count comes from getTabCount(), here 5.
     */
    private void setupDotPager() {
        TabLayout tabLayout = findViewById(R.id.tab_layout2);
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText("روز");
        tabLayout.addTab(firstTab);

        TabLayout.Tab secondTab = tabLayout.newTab();

        secondTab.setText("هفته");
        tabLayout.addTab(secondTab);

        TabLayout.Tab thirdTab = tabLayout.newTab();

        thirdTab.setText("ماه");
        tabLayout.addTab(thirdTab);

        TabLayout.Tab fourthTab = tabLayout.newTab();

        fourthTab.setText("سال");
        tabLayout.addTab(fourthTab);

        TabLayout.Tab fiveTab = tabLayout.newTab();

        fiveTab.setText("همه");
        tabLayout.addTab(fiveTab);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = findViewById(R.id.pager2);
        final TabPagerAdapter adapter = new TabPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Opens on the fifth tab (index 4), whose dot is marked active below.
        viewPager.setCurrentItem(4);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        indicatorLayout = (LinearLayout) findViewById(R.id.indicatorDot);

        // The dot count follows the adapter rather than the tab count, so the array matches
        // whatever page count the adapter reports.
        dotCount = adapter.getCount();

        dotViews = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {

            dotViews[i] = new ImageView(getApplicationContext());

            dotViews[i].setImageResource(R.drawable.inactive_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, 4 on the left and 4 on the right of each dot.
            params.setMargins(4, 0, 4, 0);

            // Each dot's touch listener receives this activity, the pager and that dot's index i.
            dotViews[i].setOnTouchListener(new DotTouchListener(this, viewPager, i));

            indicatorLayout.addView(dotViews[i], params);
        }

        //MARK THE DOT OF THE PAGE SHOWN AS ACTIVE FROM THE START
        dotViews[viewPager.getCurrentItem()].setImageDrawable(getResources().getDrawable(R.drawable.active_dot));

        //LISTENER TO CHANGE COLOR OF SELECTED DOT ACCORDING TO THE PAGE WE ARE ON
        viewPager.setOnPageChangeListener(new DotsPageChangeListener(this));
    }

    public void openCamera() {
        // With no output URI given, the camera app returns only a small thumbnail in the "data"
        // extra. onActivityResult reads it under request code 1888.
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, 1888);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Opens a chooser for any image type, and the pick returns to onActivityResult under request
     * code 1. An exception while starting it is caught, and nothing is shown.
     */
    public void pickImageFromGallery() {

        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } catch (Exception ex) {

        }
    }

    /**
     * Results with other request codes, or without RESULT_OK, leave the profile image unchanged.
     * The outer catch handles failures such as a null data intent or missing extras: it logs to
     * Crashlytics and shows the same read-error toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            if (requestCode == 1888 && resultCode == RESULT_OK) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                img_Profile.setImageBitmap(photo);
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                Uri selectedImageUri = data.getData();
                Bitmap bitmap = null;

                try {
                    // Decodes the full image from the content URI; an IOException, such as from an
                    // unreadable file, goes to the inner catch.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                } catch (IOException e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                    // A picture that can't be decoded leaves the profile image as it was.
                    Toast.makeText(this, R.string.file_read_error, Toast.LENGTH_LONG).show();
                    return;
                }

                img_Profile.setImageBitmap(bitmap);
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Toast.makeText(this, R.string.file_read_error, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Each drawer link follows the same pattern: start the target activity with a slide
     * transition, close the END drawer, then finish this activity so Back does not return here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Iv_qrcode:
                // Without permission, the scanner launch waits for onRequestPermissionsResult,
                // which repeats the same start-and-finish steps once the permission is granted.
                if (hasCameraPermission()) {
                    Intent intent3 = new Intent(DetailActivity.this, ScannerActivity.class);
                    startActivity(intent3);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    finish();
                } else
                    requestCameraPermission();
                break;

            case R.id.img_Profile:
                showPhotoChooser();
                break;

            case R.id.img_madarek:
                Intent Intentupload = new Intent(getBaseContext(), UploadDocumentActivity.class);
                startActivity(Intentupload);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                drawer.closeDrawer(Gravity.END);
                finish();
                break;

            case R.id.drawer_img_personal:
                Intent Intent2 = new Intent(getBaseContext(), EditProfileActivity.class);
                startActivity(Intent2);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                drawer.closeDrawer(Gravity.END);
                finish();
                break;

            case R.id.drawer_img_financial_data:
                Intent intent2 = new Intent(getBaseContext(), FinancialActivity.class);
                startActivity(intent2);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                drawer.closeDrawer(Gravity.END);
                finish();
                break;

            case R.id.img_pass:
                Intent Intent4 = new Intent(getBaseContext(), ChangePasswordActivity.class);
                startActivity(Intent4);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                drawer.closeDrawer(Gravity.END);
                finish();
                break;

            // Toggles the END drawer, and the verify icons are animated only when it opens.
            case R.id.main_img_drawer:
                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                } else {

                    animateVerifyIcons();
                    drawer.openDrawer(Gravity.END);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById. initViews must run before
        // loadProfileFromDatabase, which writes into txtname and tv_email_profile.
        setContentView(R.layout.activity_detail);

        initViews();
        loadProfileFromDatabase();
        setupTabs();
        setupDotPager();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does it go to
        // ParentActivity and finish this activity.
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            startActivity(new Intent(DetailActivity.this, ParentActivity.class));
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If the permission was granted, launch the ScannerActivity
        if (requestCode == 1) {
            // An empty grantResults means the request was interrupted. A denial does nothing
            // further and leaves the user on this screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Launch the ScannerActivity
                Intent intent = new Intent(this, ScannerActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
            }
        }
    }


}
