/*
 * Shows the user's referral id, link and count, read from the "LoginData" shared preferences, and
 * offers several ways to pass them on. Tapping either text copies it; the icons send a message
 * built from the referDes string plus the link and id through Telegram, the default SMS app, a
 * plain send intent or the system chooser. loadReferData binds the views first and then fills
 * them, so every click handler reads the text views as displayed. Back navigation, by arrow or
 * system key, opens ParentActivity and finishes; the affiliate button opens AffiliateActivity and
 * finishes.
 */
package app.pay98.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.pay98.R;

public class ReferActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView telegramIcon;
    ImageView messageIcon;
    ImageView emailIcon;
    ImageView shareIcon;
    ImageView backImage;
    TextView referLinkText;
    TextView referIdText;
    TextView actionBarTitle;
    TextView referCountText;
    Button affiliateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer);


        loadReferData();

    }

    private void loadReferData() {

        initViews();
        SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        // Missing keys fall back to "0" for id and link and 0 for the count, so a user with no
        // stored referral data sees zeros rather than empty fields.
        String refId = sharedPreferences.getString("ref_id", "0");
        String refLink = sharedPreferences.getString("ref_link", "0");
        // The count is stored as an int and converted with String.valueOf, e.g. 7 becomes "7",
        // because setText with an int argument is taken as a resource id.
        String refCount = String.valueOf(sharedPreferences.getInt("ref_count", 0));

        actionBarTitle.setText(getResources().getString(R.string.ReferTitle));

        referIdText.setText(refId);
        referLinkText.setText(refLink);
        referCountText.setText(refCount);


    }

    private void copyToClipboard(final TextView copylText) {
        // Below Honeycomb only the older text ClipboardManager exists. From Honeycomb on, a
        // ClipData labelled with the copied_to_clipboard string is set as the primary clip. Either
        // way, the same toast follows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(copylText.getText());
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData
                    .newPlainText(getResources().getString(R.string.copied_to_clipboard), copylText.getText());
            clipboard.setPrimaryClip(clip);
        }

        Toast.makeText(ReferActivity.this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();

    }

    private void shareViaTelegram(String text) {

        // Sending is restricted to the Telegram package with setPackage; if that package is not
        // found, the user only gets a toast.
        if (isPackageInstalled(getApplicationContext(), "org.telegram.messenger")) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.setPackage("org.telegram.messenger");
            share.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(share, "Share with"));

        } else {
            Toast.makeText(ReferActivity.this, "Telegram not Installed", Toast.LENGTH_SHORT).show();
        }

    }

    public static boolean isPackageInstalled(Context context, String packagename) {
        // Starts from true and turns false when getPackageInfo throws, whether
        // NameNotFoundException or any other exception.
        boolean found = true;
        PackageManager pm = context.getPackageManager();
        try {
            try {
                pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                found = false;
            }
        } catch (Exception e) {
            found = false;
        }
        return found;


    }

    private void initViews() {

        // Every clickable view is wired to this activity's onClick; actionBarTitle and
        // referCountText only display text.
        telegramIcon = (ImageView) findViewById(R.id.img_telegram);
        telegramIcon.setOnClickListener(this);
        messageIcon = (ImageView) findViewById(R.id.img_message);
        messageIcon.setOnClickListener(this);
        emailIcon = (ImageView) findViewById(R.id.img_Email);
        emailIcon.setOnClickListener(this);
        shareIcon = (ImageView) findViewById(R.id.img_share);
        shareIcon.setOnClickListener(this);
        referLinkText = (TextView) findViewById(R.id.tv_refer_link);
        referLinkText.setOnClickListener(this);
        referIdText = (TextView) findViewById(R.id.tv_refer_id);
        referIdText.setOnClickListener(this);
        backImage = (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        actionBarTitle = (TextView) findViewById(R.id.txt_backactionBar_title);
        referCountText = (TextView) findViewById(R.id.tv_refer_count);
        affiliateButton = (Button) findViewById(R.id.btn_affiliate);
        affiliateButton.setOnClickListener(this);

    }

    private void shareViaSms(String text) {
        // The target is whatever the system reports as the default SMS app; when that package is
        // not found, nothing happens and, unlike the Telegram path, no toast is shown.
        String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(this);
        if (isPackageInstalled(getApplicationContext(), defaultSmsPackageName)) {
            Intent sms = new Intent(Intent.ACTION_SEND);
            sms.setType("text/plain");
            sms.setPackage(defaultSmsPackageName);
            sms.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(sms, "Share with"));

        }
    }

    private void shareByEmail() {

        Intent email = new Intent();
        email.setAction(Intent.ACTION_SEND);
        // Unlike the other share paths, this intent has neither a chooser nor a target package, so
        // the system resolves ACTION_SEND with text/plain by itself.
        email.putExtra(Intent.EXTRA_TEXT,
                getResources().getString(R.string.referDes) + "\nورود به وبسایت:\n" + referLinkText.getText() + "\nکد معرفی:" + referIdText.getText());
        email.setType("text/plain");
        startActivity(email);


    }

    private void shareWithChooser() {

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // Same text as the email path: the referDes string, then a line break and the website
        // label, the link, and the code label with the id.
        share.putExtra(Intent.EXTRA_TEXT,
                getResources().getString(R.string.referDes) + "\nورود به وبسایت:\n" + referLinkText.getText() + "\nکد معرفی:" + referIdText.getText());
        share.setType("text/plain");
        startActivity(Intent.createChooser(share, "Share with"));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The Telegram and SMS cases build their message inline, in the same order as
            // shareByEmail and shareWithChooser, from the current text of the link and id views.
            case R.id.img_telegram: shareViaTelegram(getResources().getString(R.string.referDes) + "\nورود به وبسایت:\n" + referLinkText.getText() + "\nکد معرفی:" + referIdText.getText());
                break;

            case R.id.img_message:
                shareViaSms(getResources().getString(R.string.referDes) + "\nورود به وبسایت:\n" + referLinkText.getText() + "\nکد معرفی:" + referIdText.getText());
                break;


            case R.id.img_Email: shareByEmail();
                break;

            case R.id.img_share: shareWithChooser();
                break;

            // Tapping the link or the id copies that view's current text.
            case R.id.tv_refer_link: copyToClipboard(referLinkText);
                break;

            case R.id.tv_refer_id:
                copyToClipboard(referIdText);
                break;

            case R.id.back_img:
                Intent i = new Intent(ReferActivity.this, ParentActivity.class);
                startActivity(i);
                overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
                finish();
                break;

            // Opens the affiliate screen and finishes this one, so back from there does not return
            // here through the stack.
            case R.id.btn_affiliate:
                Intent itemintent = new Intent(ReferActivity.this, AffiliateActivity.class);
                startActivity(itemintent);
                overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
                finish();
                break;


        }


    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the activity instead starts ParentActivity, applies
        // the slide transition and finishes itself.
        Intent i = new Intent(ReferActivity.this, ParentActivity.class);
        startActivity(i);
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        finish();
    }
}
