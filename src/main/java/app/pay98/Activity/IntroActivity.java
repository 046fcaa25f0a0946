/*
 * Prepares the local SQLite store and then asks the server for startup messages. onCreate creates
 * the Config database tables if they are missing, installs a home-screen shortcut on first launch,
 * wires the buttons through initViews and then calls fetchMessages. fetchMessages either enqueues
 * the request with IntroCallback or shows a Snackbar message. Notice pages go into the shared
 * IntroPagerAdapter through showNoticeFragment, and setupPager builds the page indicator from the
 * adapter's current count. Any dialog this screen or its ConnectionChecker has left showing is
 * closed in onDestroy.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.R;
import app.pay98.adapter.IntroPagerAdapter;
import app.pay98.fragment.NoticeFragment;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

public class IntroActivity extends AppCompatActivity implements View.OnClickListener
{
    LoadingDialog loadingDialog;
    ErrorDialog errorDialog;
    /**
     * Read by fetchMessages to decide whether to show the loading dialog before the request;
     * initViews sets it to true.
     */
    boolean showLoading = true;
    FirebaseAnalytics firebaseAnalytics;
    /**
     * Also owns the message, info and alert dialogs it may open, which onDestroy dismisses
     * together with this activity's own dialogs.
     */
    ConnectionChecker networkHelper = new ConnectionChecker();
    ViewPager viewPager;
    /**
     * Created in initViews and shared by showNoticeFragment, which appends pages, and setupPager,
     * which counts them.
     */
    private IntroPagerAdapter adapter;
    String[] introTitles;
    String[] introTexts;
    String[] introIcons;
    Button loginButton;
    Button registerButton;
    LinearLayout indicatorLayout;
    /**
     * One indicator image per adapter page, in page order; built by setupPager and restyled on
     * every page change.
     */
    ImageView[] dots;
    int pageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Crash reporting starts before the table setup, so a failure there can be logged.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_intro);
        firebaseAnalytics = FirebaseAnalytics.getInstance(IntroActivity.this);
        try
        {
            // Each table is created only when missing, so this runs on every launch without
            // touching stored rows; Login.saveUserData fills them later.
            SQLiteDatabase db = openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);
            db.execSQL("create table if not exists Tbl_Global(Id INTEGER PRIMARY KEY AUTOINCREMENT," + "token NVARCHAR," + "create_at NVARCHAR," + "first_name NVARCHAR," + "last_name NVARCHAR," + "national_code NVARCHAR," + "company NVARCHAR," + "last_transaction NVARCHAR," + "wallet BIGINT," + "level NVARCHAR," + "discount_level NVARCHAR)");
            db.execSQL("create table if not exists Tbl_Contact(Id INTEGER PRIMARY KEY AUTOINCREMENT," + "email NVARCHAR," + "mobile NVARCHAR," + "phone NVARCHAR)");
            db.execSQL("create table if not exists Tbl_Address(Id INTEGER PRIMARY KEY AUTOINCREMENT," + "province NVARCHAR," + "city NVARCHAR," + "address_line NVARCHAR," + "postal_code NVARCHAR)");
            db.execSQL("create table if not exists Tbl_FinancialInfo(Id INTEGER PRIMARY KEY AUTOINCREMENT," + "bank_name NVARCHAR," + "account_holder_name NVARCHAR," + "account_no NVARCHAR," + "card_no NVARCHAR," + "sheba_no NVARCHAR)");
            db.execSQL("create table if not exists Tbl_VerifyStatus(Id INTEGER PRIMARY KEY AUTOINCREMENT," + "identity NVARCHAR," + "email NVARCHAR," + "mobile NVARCHAR," + "phone NVARCHAR," + "financial NVARCHAR," + "id_card NVARCHAR," + "letter NVARCHAR," + "payment_card NVARCHAR)");
            db.execSQL("create table if not exists Tbl_WalletId(Id INTEGER PRIMARY KEY AUTOINCREMENT," + "sign NVARCHAR," + "value NVARCHAR)");
            db.execSQL("create table if not exists Tbl_HostNames(Id INTEGER PRIMARY KEY AUTOINCREMENT," + "host_name NVARCHAR," + "host_id NVARCHAR)");
            db.close();
        }
        catch(Exception e)
        {
            Crashlytics.logException(e);
            // The error dialog finishes this activity when dismissed, but onCreate still goes on
            // to the steps below.
            showErrorDialog(IntroActivity.this);
        }
        // A missing key reads as "yes", so only the first launch after the app data is cleared
        // takes this branch.
        SharedPreferences prefs = getBaseContext().getSharedPreferences("FirstOpen", MODE_PRIVATE);
        String first = prefs.getString("firsttime", "yes");
        if(first.equals("yes"))
        {
            createShortcut();
        }
        // initViews runs before fetchMessages so the adapter exists before any response to the
        // request is handled.
        initViews();
        fetchMessages();
    }

    /**
     * The first-launch flag is written with commit, which stores it synchronously before the
     * broadcast is sent. A launcher that ignores the broadcast therefore gets no second attempt on
     * later starts. The requested icon opens AuthorizeActivity, and the duplicate extra is false.
     */
    private void createShortcut()
    {
        SharedPreferences prefs = getBaseContext().getSharedPreferences("FirstOpen", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("firsttime", "no");
        editor.commit();
        Intent shortcutIntent = new Intent(getApplicationContext(), AuthorizeActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Pay98");
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_launcher);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra("duplicate", false);
        getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Without a network it shows a Snackbar message, sends nothing and does not retry. If building
     * the client or sending throws, it opens AuthorizeActivity with a slide animation and finishes
     * this screen instead.
     */
    private void fetchMessages()
    {
        try
        {
            IntroApiInterface apiService = ApiClient.getClient().create(IntroApiInterface.class);
            if(networkHelper.isNetworkAvailable(IntroActivity.this))
            {
                if(showLoading)
                {
                    showLoadingDialog();
                }
                Map<String, String> params = new HashMap<>();
                params.put("action", "startup");
                // IntroCallback receives this activity and handles the reply asynchronously; the
                // second argument is the fixed string "android-130".
                apiService.getMessages(params, "android-" + 130).enqueue(new IntroCallback(IntroActivity.this));
            }
            else
            {
                Snackbar.make(findViewById(R.id.frm_intro),"\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0686\u06a9 \u06a9\u0646\u06cc\u062f!",Snackbar.LENGTH_LONG).show();
            }
        }
        catch(Exception e)
        {
            startActivity(new Intent(getBaseContext(), AuthorizeActivity.class));
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            finish();
        }
    }

    /**
     * Builds one dot per page already in the adapter, so pages added afterward get no dot. The
     * adapter must hold at least one page, because dots[0] is set active right after the loop.
     * Touching a dot jumps to its page. Selecting a page resets every dot to inactive and then
     * marks the selected one; with 3 pages, selecting page 2 leaves dots 0 and 1 inactive and dot
     * 2 active.
     */
    final void setupPager()
    {
        viewPager = (ViewPager) findViewById(R.id.intro_viewpager);
        viewPager.setAdapter(adapter);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator_intro);
        pageCount = adapter.getCount();
        dots = new ImageView[pageCount];
        for(int i = 0; i < pageCount; i++)
        {
            // A final copy of i, so each touch listener captures its own page index rather than
            // the loop variable.
            final int j = i;
            dots[j] = new ImageView(getApplicationContext());
            dots[j].setImageResource(R.drawable.inactive_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are in pixels: 4 on the left and right, none above or below.
            params.setMargins(4, 0, 4, 0);
            dots[j].setOnTouchListener(
                    new View.OnTouchListener()
                    {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent)
                        {
                            viewPager.setCurrentItem(j);
                            // Returning true consumes the touch, so the dot reacts to no other
                            // gesture.
                            return true;
                        }
                    }
            );
            indicatorLayout.addView(dots[j], params);
        }
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.active_dot));
        viewPager.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener()
                {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) { }

                    @Override
                    public void onPageSelected(int position)
                    {
                        // Reads the count again when a page is selected, rather than using the
                        // field set in setupPager.
                        int pageCount = adapter.getCount();
                        for(int i = 0; i < pageCount; i++)
                        {
                            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.inactive_dot));
                        }
                        // For positions below the count the modulo leaves the index unchanged; for
                        // example, 2 % 3 gives 2.
                        dots[position % pageCount].setImageDrawable(getResources().getDrawable(R.drawable.active_dot));
                    }
                    @Override
                    public void onPageScrollStateChanged(int i) { }
                }
        );
    }

    /**
     * Both buttons route to this activity's onClick, which switches on the view id. An exception
     * is only logged.
     */
    public void initViews()
    {
        try
        {
            registerButton = (Button) findViewById(R.id.btn_register_intro);
            loginButton = (Button) findViewById(R.id.btn_login_intro);
            loginButton.setOnClickListener(this);
            registerButton.setOnClickListener(this);
            adapter = new IntroPagerAdapter(getSupportFragmentManager());
            showLoading = true;
        }
        catch(Exception e)
        {
            Crashlytics.logException(e);
        }
    }

    /**
     * The dialog is shown only when the context is an activity that is not finishing. A
     * non-Activity context makes the cast throw, and the empty catch then leaves nothing shown.
     * The dialog cannot be cancelled, so it closes only by dismissal, which finishes this screen
     * when the context is an IntroActivity.
     */
    public void showErrorDialog(Context context)
    {
        try
        {
            if(context != null && !((Activity) context).isFinishing())
            {
                errorDialog = new ErrorDialog(context, "\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\u0647 \u0627\u0633\u062a\u060c\u0644\u0637\u0641\u0627 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0628\u0646\u062f\u06cc\u062f \u0648 \u0645\u062c\u062f\u062f\u0627 \u0627\u062c\u0631\u0627 \u0646\u0645\u0627\u06cc\u06cc\u062f.", null, null);
                errorDialog.setCancelable(false);
                // The animation style is set on the window attributes before show, so it applies
                // when the dialog appears.
                errorDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                errorDialog.setOnDismissListener(
                        new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                if(context instanceof IntroActivity)
                                {
                                    finish();
                                }
                            }
                        }
                );
                errorDialog.show();
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Packs the arguments for a NoticeFragment: browseUrl goes under "msg", text under "title" and
     * imageUrl under "background". The fragment is appended to the adapter, and setupPager gives
     * dots only to pages added before it runs.
     */
    public void showNoticeFragment(String browseUrl, String text, String imageUrl)
    {
        Bundle data = new Bundle();
        data.putString("msg", browseUrl);
        data.putString("title", text);
        data.putString("background", imageUrl);
        Fragment fragment = new NoticeFragment();
        fragment.setArguments(data);
        adapter.addFragment(fragment);
    }

    /**
     * Each call stores a new non-cancelable dialog in the field, replacing the previous reference;
     * onDestroy cancels the one held there.
     */
    public void showLoadingDialog()
    {
        try
        {
            if(!IntroActivity.this.isFinishing())
            {
                loadingDialog = new LoadingDialog(IntroActivity.this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                loadingDialog.show();
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Back only finishes this screen and opens nothing else, whereas Login's back handling returns
     * to this activity.
     */
    @Override
    public void onBackPressed()
    {
        finish();
    }

    /**
     * Each button opens its screen with a slide animation and finishes this one. Login's back
     * handling then starts this activity again.
     */
    @Override
    public void onClick(View v)
    {
        Intent intent;
        switch(v.getId())
        {
            case R.id.btn_login_intro:
                intent = new Intent(getApplicationContext(), Login.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;
            case R.id.btn_register_intro:
                intent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;
        }
    }

    /**
     * Checks each dialog for null and isShowing before closing it, so dialogs that were never
     * created or are already closed are skipped.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.cancel();
        }
        if(errorDialog != null && errorDialog.isShowing())
        {
            errorDialog.dismiss();
        }
        if(networkHelper.messageDialog != null && networkHelper.messageDialog.isShowing())
        {
            networkHelper.messageDialog.dismiss();
        }
        if(networkHelper.infoDialog != null && networkHelper.infoDialog.isShowing())
        {
            networkHelper.infoDialog.dismiss();
        }
        if(networkHelper.alertDialog != null && networkHelper.alertDialog.isShowing())
        {
            networkHelper.alertDialog.dismiss();
        }
    }
}
