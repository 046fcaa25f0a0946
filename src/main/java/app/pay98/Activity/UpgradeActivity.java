/*
 * Shows the available account upgrade levels as cards built in code, each with a free and a buy
 * button. onCreate sets the layout, and initViews wires the back button, finds the card container
 * and starts fetchUpgradeLevels. When the device is connected, that method shows a non-cancelable
 * loading dialog and queues an asynchronous request with the stored login token; the response goes
 * to UpgradeLevelsCallback, which is handed this activity. addUpgradeCard appends one card per
 * level to cardContainer, so cardContainer must be assigned first. The confirm and list dialogs
 * are shown through the helpers below.
 */
package app.pay98.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.ConfirmDialog;
import app.pay98.Dialog.ListDialog;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Model.UpgradeModel;
import app.pay98.R;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpgradeActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backImage;

    /**
     * Vertical container found by initViews as R.id.frm_parent. addUpgradeCard appends every card
     * here; if it is still null, that method throws, the exception is only logged, and no card
     * appears.
     */
    LinearLayout cardContainer;

    /**
     * Holds the most recent dialog created by showProgressDialog. Each call replaces the reference
     * with a new dialog instance.
     */
    LoadingDialog loadingDialog;

    TextView titleText;

    /**
     * A single checker instance, reused by fetchUpgradeLevels for its connectivity test.
     */
    ConnectionChecker connectionChecker=new ConnectionChecker();

    /**
     * Rounds dp to the nearest pixel using the system display density. With density 2.0, dpToPx(5) =
     * (int)(10 + 0.5) = 10. With density 1.5 it is (int)(7.5 + 0.5) = 8.
     */
    public static int dpToPx(int dps){
        return (int) (dps * Resources.getSystem().getDisplayMetrics().density + 0.5f);//convert dps to pixels
    }

    /**
     * Builds one card for a level: a vertical layout holding the title on a blue band, the
     * features text, the price in bold green, and a row with a free button and a buy button. Each
     * button gets its own listener built with this activity and the same level object. Any
     * exception, such as a missing font asset, is sent to Crashlytics and the card is skipped.
     */
    void addUpgradeCard(UpgradeModel.Datum level) {
        try {
            Typeface FontIranSans_Light=Typeface.createFromAsset(getAssets(),"fonts/iran_sans_light.ttf");
            Typeface FontIranSans_Bold=Typeface.createFromAsset(getAssets(),"fonts/iran_sans_bold.ttf");
            // One params object is shared by the card, the inner layout, the three texts and the
            // button row. All of them therefore get full width, wrapped height and 5dp margins,
            // and a change here affects every one of them.
            LinearLayout.LayoutParams genericParams=new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            genericParams.setMargins(dpToPx(5),dpToPx(5),dpToPx(5),dpToPx(5));
            genericParams.gravity=Gravity.CENTER_HORIZONTAL;

            CardView card=new CardView(this);
            card.setCardElevation(20f);
            card.setLayoutParams(genericParams);

            LinearLayout innerlayout=new LinearLayout(this);
            innerlayout.setLayoutParams(genericParams);
            innerlayout.setOrientation(LinearLayout.VERTICAL);

            card.addView(innerlayout);

            TextView title=new TextView(this);
            title.setText(level.getTitle());
            title.setBackgroundColor(getResources().getColor(R.color.upgrade_blue));
            title.setTextColor(getResources().getColor(R.color.white));
            title.setLayoutParams(genericParams);
            title.setTypeface(FontIranSans_Bold);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            // These padding values are raw pixels, not converted through dpToPx.
            title.setPadding(10,10,30,10);

            innerlayout.addView(title);

            TextView features=new TextView(this);
            features.setText(level.getFeatures());
            features.setLayoutParams(genericParams);
            features.setTypeface(FontIranSans_Light);
            features.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

            innerlayout.addView(features);

            TextView price=new TextView(this);
            price.setText(level.getPrice());
            price.setLayoutParams(genericParams);
            price.setTypeface(FontIranSans_Light);
            price.setTextColor(getResources().getColor(R.color.upgrade_green));
            // setTypeface(face, BOLD) derives a bold style from the light face already set on the
            // previous lines, so the price is bold while the other texts stay light.
            price.setTypeface(price.getTypeface(), Typeface.BOLD);
            price.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

            innerlayout.addView(price);

            LinearLayout innerLayout2=new LinearLayout(this);
            innerLayout2.setOrientation(LinearLayout.HORIZONTAL);
            innerLayout2.setLayoutParams(genericParams);

            // Width 0 with weight 0.5 for each button splits the row evenly between the two
            // buttons. Both buttons share these params, including the 2px margins.
            LinearLayout.LayoutParams inner2Params=new LinearLayout.LayoutParams
                    (0,LinearLayout.LayoutParams.WRAP_CONTENT,0.5f);
            inner2Params.setMargins(2, 2, 2, 2);

            Button freeBtn=new Button(this);
            freeBtn.setText(R.string.Upgrade_btn_free);
            freeBtn.setLayoutParams(inner2Params);
            freeBtn.setTextColor(getResources().getColor(R.color.white));
            freeBtn.setTypeface(FontIranSans_Bold);
            freeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            freeBtn.setBackgroundColor(getResources().getColor(R.color.upgrade_blue));
            freeBtn.setOnClickListener(new FreeClickListener(this,level));

            Button buyBtn=new Button(this);
            buyBtn.setText(R.string.Upgrade_btn_buy);
            buyBtn.setLayoutParams(inner2Params);
            buyBtn.setTextColor(getResources().getColor(R.color.white));
            buyBtn.setTypeface(FontIranSans_Bold);
            buyBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            buyBtn.setBackgroundColor(getResources().getColor(R.color.upgrade_green));
            buyBtn.setOnClickListener(new BuyClickListener(this,level));

            innerLayout2.addView(freeBtn);
            innerLayout2.addView(buyBtn);

            innerlayout.addView(innerLayout2);
            // The card is attached only after all its children are built, so an exception earlier
            // in this method adds nothing to the container.
            cardContainer.addView(card);
        }
        catch (Exception e){Crashlytics.logException(e);}
    }

    /**
     * Shows a cancelable confirmation dialog that carries level_value. It is skipped while the
     * activity is finishing, because showing a dialog on a closing window can throw.
     */
    void showConfirmDialog(String level_value) {
        try{
            if (!isFinishing()) {
                Dialog confirmDialog = new ConfirmDialog(UpgradeActivity.this, "آیا از ارتقا سطح کاربری خود مطمئن هستید؟", level_value);
                confirmDialog.setCancelable(true);
                // The animation and the transparent window background are set before show(), so
                // that only the dialog's own layout is visible.
                confirmDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                confirmDialog.show();
            }
        }
        catch (Exception e){Crashlytics.logException(e);}
    }

    /**
     * Shows the given strings in a cancelable list dialog. Its dismiss listener is built with this
     * activity. Any failure is logged and nothing is shown.
     */
    void showListDialog(List<String> list){
        try{
            Dialog listDialog = new ListDialog(UpgradeActivity.this, list);
            listDialog.setCancelable(true);
            listDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            listDialog.setOnDismissListener(new ListDismissListener(UpgradeActivity.this));
            listDialog.show();
        }
        catch (Exception e){Crashlytics.logException(e);}
    }

    /**
     * Connected: shows the loading dialog, then queues the request and returns at once; the result
     * reaches UpgradeLevelsCallback later. Offline: only a long toast is shown and no request is
     * made.
     */
    private void fetchUpgradeLevels() {
        try{
            if (connectionChecker.isConnected(UpgradeActivity.this)) {
                showProgressDialog();
                IntroApiInterface introApiInterface= ApiClient.getClient().create(IntroApiInterface.class);
                Map<String, String> map = new HashMap<String, String>();
                // The token comes from the "LoginData" preferences. When none is stored, the
                // literal string "null" is sent.
                map.put("token", getBaseContext().getSharedPreferences("LoginData", MODE_PRIVATE).getString("token", "null"));
                map.put("action","get-subscription-types");
                introApiInterface.GetUpgradeLevel(map).enqueue(new UpgradeLevelsCallback(this));
            }
            else
                Toast.makeText(UpgradeActivity.this, getResources().getString(R.string.check_connection),Toast.LENGTH_LONG).show();
        }
        catch (Exception e){Crashlytics.logException(e);}
    }


    /**
     * Must run after setContentView, because it looks up views in the inflated layout. It ends by
     * starting the network fetch.
     */
    private void initViews() {
        titleText=(TextView)findViewById(R.id.txt_backactionBar_title);
        titleText.setText(getResources().getString(R.string.Upgrade_actionBar_title));
        backImage=(ImageView)findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        //layout which contain upgrade cards
        cardContainer = (LinearLayout)findViewById(R.id.frm_parent);
        fetchUpgradeLevels();
    }

    /**
     * Each call creates and shows a new non-cancelable loading dialog. Exceptions here are
     * swallowed without logging.
     */
    public void showProgressDialog(){
        try {
            if (!isFinishing()) {
                loadingDialog = new LoadingDialog(UpgradeActivity.this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
            }
        }
        catch(Exception e){}
    }

    /**
     * Opens ParentActivity with a slide-in-left transition and finishes this screen.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        startActivity(new Intent(UpgradeActivity.this, ParentActivity.class));
        overridePendingTransition (android.R.anim.slide_in_left,android.R.anim.slide_out_right);
        finish();
    }

    /**
     * Only back_img is handled here. It leads to ParentActivity just as onBackPressed does. Clicks
     * from any other view do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img:
                startActivity(new Intent(UpgradeActivity.this, ParentActivity.class));
                overridePendingTransition (android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, since initViews calls findViewById.
        setContentView(R.layout.activity_upgrade);
        initViews();
    }
}
