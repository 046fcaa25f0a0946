/*
 * Shows the signed-in user's payment cards, asks the server for them, and lists them in a
 * RecyclerView. onCreate wires the views, reads the user's name from a local SQLite database,
 * starts the card request, and on first use points out the add-card button. The request is queued
 * asynchronously with a CardListCallback that holds this activity. showCards then reads index 0 to
 * nCount-1 of the eight parallel card arrays, so all of them must be filled that far first.
 * Failures are logged to Crashlytics and shown as a non-cancelable error dialog, and onDestroy
 * closes any dialog still on screen.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import io.fabric.sdk.android.Fabric;

import app.pay98.AppConstants;
import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.R;
import app.pay98.adapter.CardListAdapter;
import app.pay98.model.CardModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardListActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Created by showProgressDialog and kept so onDestroy can cancel it if it is still showing.
     */
    LoadingDialog progressDialog;
    /**
     * When true, fetchCards opens the loading dialog before sending the request; it starts true
     * and initViews sets it true again.
     */
    boolean progressPending = true;
    LinearLayout emptyFrame;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Checks connectivity and also holds three dialogs (firstDialog, secondDialog, thirdDialog)
     * that onDestroy dismisses.
     */
    ConnectionChecker networkManager = new ConnectionChecker();
    /**
     * Parallel arrays: index i of each array, together with cardVerified[i] and cardRejected[i],
     * describes one card.
     */
    String[] cardNumbers,cardNames,cardExpiries,cardBanks,cardIds,cardStatuses;
    boolean[] cardVerified,cardRejected;
    /**
     * "FirstOpen" preferences; its key firsttimeTargetAddCard decides whether the add-card guide
     * is shown.
     */
    SharedPreferences firstOpenPrefs;
    RecyclerView recyclerView;
    TextView emptyListView;
    Button addFirstCardButton;
    ImageView backImage;
    TextView titleView,addCardView;
    ErrorDialog errorDialog;
    /**
     * "first last" from row Id=1 of Tbl_Global; it stays null when that row is absent.
     */
    String userName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        initViews();
        loadUserName();
        // The request is only queued here, so onCreate goes on to the first-run check at once and
        // the list is filled in later.
        fetchCards();
        firstOpenPrefs = getBaseContext().getSharedPreferences("FirstOpen", Context.MODE_PRIVATE);
        // An absent key defaults to "yes", so a fresh install shows the guide. onTargetClick
        // stores "No", which stops it from showing again. Cancelling stores nothing, so the guide
        // comes back on the next launch.
        if (firstOpenPrefs.getString("firsttimeTargetAddCard","yes").equals("yes"))
        {
            showTapTarget();
        }
    }
    public void initViews(){
        // Crashlytics is started here, before any of the catch blocks below can call
        // Crashlytics.logException.
        Fabric fabric = new Fabric.Builder(this).kits(new Crashlytics()).debuggable(true).build();
        Fabric.with(fabric);
        // Stores this activity in the shared static field AppConstants.currentActivity.
        AppConstants.currentActivity=this;
        backImage=(ImageView)findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        recyclerView=(RecyclerView)findViewById(R.id.card_list_recycler);
        addCardView=(TextView)findViewById(R.id.tv_addCard);
        addCardView.setOnClickListener(this);
        emptyListView=(TextView)findViewById(R.id.tv_Empty_list);
        addFirstCardButton=(Button)findViewById(R.id.btn_add_first_Card);
        emptyFrame=(LinearLayout)findViewById(R.id.frm_Empty);
        addFirstCardButton.setOnClickListener(this);
        // Taps on tv_Empty_list reach onClick, but its id matches no case there, so they do
        // nothing.
        emptyListView.setOnClickListener(this);
        titleView=(TextView)findViewById(R.id.txt_backactionBar_title);
        titleView.setText("");
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh repeats the whole request. Because progressPending is still true, each
        // refresh also opens the loading dialog.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                fetchCards();
            }
        });
        progressPending=true;
    }

    /**
     * Builds the adapter from the parallel arrays, putting other cards before rejected ones and
     * keeping server order within each group. With rejected flags [false, true, false], the list
     * order is 0, 2, 1. An nCount of zero gives an empty list. A count larger than any array
     * throws, and that is logged and shown as the error dialog.
     */
    public void showCards(int nCount) {
        try {
            // The loops are bounded by nCount, not by the array lengths, so nCount alone decides
            // how many cards are read.
            CardModel[] cardArr = new CardModel[nCount];
            List<CardModel> items = new ArrayList<CardModel>();
            // other cards first, then the rejected ones
            for (int i = 0; i < cardArr.length; i++) {
                if (!cardRejected[i]) {
                    cardArr[i] = new CardModel();
                    cardArr[i].setCardNumber(cardNumbers[i]);
                    cardArr[i].setCardName(cardNames[i]);
                    cardArr[i].setExpiry(cardExpiries[i]);
                    cardArr[i].setBank(cardBanks[i]);
                    cardArr[i].setCardId(cardIds[i]);
                    cardArr[i].setStatus(cardStatuses[i]);
                    cardArr[i].setVerified(cardVerified[i]);
                    cardArr[i].setRejected(cardRejected[i]);
                    items.add(cardArr[i]);
                }
            }
            // Every index passes exactly one of the two rejected tests, so items ends with exactly
            // nCount cards.
            for (int i = 0; i < cardArr.length; i++) {
                if (cardRejected[i]) {
                    cardArr[i] = new CardModel();
                    cardArr[i].setCardNumber(cardNumbers[i]);
                    cardArr[i].setCardName(cardNames[i]);
                    cardArr[i].setExpiry(cardExpiries[i]);
                    cardArr[i].setBank(cardBanks[i]);
                    cardArr[i].setCardId(cardIds[i]);
                    cardArr[i].setStatus(cardStatuses[i]);
                    cardArr[i].setVerified(cardVerified[i]);
                    cardArr[i].setRejected(cardRejected[i]);
                    items.add(cardArr[i]);
                }
            }
            // A new adapter replaces the whole previous list, so a refresh shows only the latest
            // server data.
            recyclerView.setAdapter(new CardListAdapter(this, items));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setHasFixedSize(true);
        }catch (Exception ex){
            Crashlytics.logException(ex);
            showErrorDialog(CardListActivity.this);
        }
    }
    public void showErrorDialog(Context context){
        try {
            // The cast requires an Activity. Any other Context throws, the empty catch swallows
            // it, and no dialog appears. The isFinishing check keeps the dialog off a window that
            // is closing.
            if (context != null && !((Activity) context).isFinishing()) {
                errorDialog = new ErrorDialog(context, "\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\u0647 \u0627\u0633\u062a\u060c\u0644\u0637\u0641\u0627 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0628\u0646\u062f\u06cc\u062f \u0648 \u0645\u062c\u062f\u062f\u0627 \u0627\u062c\u0631\u0627 \u0646\u0645\u0627\u06cc\u06cc\u062f.", null, null);
                // Back and outside taps cannot close it. Its dismissal goes to
                // CardListErrorDismissListener, which gets both this activity and the given
                // context.
                errorDialog.setCancelable(false);
                errorDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errorDialog.setOnDismissListener(new CardListErrorDismissListener(this, context));
                errorDialog.show();
            }
        }catch (Exception ex){
        }
    }
    public void showTapTarget()
    {
        // create typeface from assets dir directly
        Typeface dNTypeFace = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");
        // The guide is anchored to the tv_addCard view, and its title and text come from string
        // resources.
        TapTarget newCardTarget=  TapTarget.forView(findViewById(R.id.tv_addCard),getResources().getString(R.string.TitleAddCard),getResources().getString(R.string.TargetAddNewCard));
        newCardTarget.outerCircleAlpha(0.90f);
        newCardTarget.textTypeface(dNTypeFace);
        newCardTarget.outerCircleColor(R.color.Taptarget2);
        newCardTarget.titleTextSize(30);
        newCardTarget.titleTextColor(R.color.white);
        newCardTarget.descriptionTextSize(20);
        newCardTarget.descriptionTextColor(R.color.white);
        newCardTarget.textColor(R.color.white);
        newCardTarget.dimColor(R.color.black);
        newCardTarget.drawShadow(true);
        newCardTarget.cancelable(true);
        newCardTarget.tintTarget(false);
        newCardTarget.transparentTarget(true);
        newCardTarget.targetRadius(60);
        // commit() writes the flag synchronously, so it is saved before the guide closes.
        TapTargetView.showFor(this, newCardTarget, new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView view) {
                super.onTargetClick(view);
                // Reads the preferences through the guide view's own context and replaces the
                // field set in onCreate with the same "FirstOpen" file.
                firstOpenPrefs = view.getContext().getSharedPreferences("FirstOpen", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=firstOpenPrefs.edit();
                editor.putString("firsttimeTargetAddCard","No");
                editor.commit();
            }

            @Override
            public void onTargetCancel(TapTargetView view) {
                super.onTargetCancel(view);
            }
        });
    }
    public void loadUserName()
    {
        try {
            // Opens the "Config" database, creating it if needed. If Tbl_Global is missing,
            // rawQuery throws, the error is logged and the error dialog appears.
            SQLiteDatabase Config = openOrCreateDatabase("Config", MODE_PRIVATE, null);
            String query3 = "SELECT first_name,last_name from Tbl_Global where Id=1";
            Cursor cr = Config.rawQuery(query3, null);
            // getString is reached only when the count check finds a row, so an empty result
            // leaves userName untouched.
            cr.moveToFirst();
            if (cr.getCount() > 0)
            {
                // A NULL column comes back as a null String and is joined as the text "null".
                userName = cr.getString(0)+" "+cr.getString(1);
            }
            cr.close();
            Config.close();
        }catch (Exception ex){
            Crashlytics.logException(ex);
            showErrorDialog(CardListActivity.this);
        }
    }

    public void fetchCards(){
        try {
            if (networkManager.isConnected(this)) {
                if (progressPending){
                    showProgressDialog();
                }
                // With no stored token, the literal text "null" is sent as the token.
                String strToken = getBaseContext().getSharedPreferences("LoginData", getBaseContext().MODE_PRIVATE).getString("token", "null");
                Map<String, String> mapArrayRequest = new HashMap<String, String>();
                mapArrayRequest.put("action","list-payment-cards");
                mapArrayRequest.put("token",strToken);
                IntroApiInterface apiService = ApiClient.getClient().create(IntroApiInterface.class);
                // The second argument is the fixed text "android-130". The call returns at once,
                // and the response is handled by CardListCallback holding this activity.
                apiService.getCards(mapArrayRequest,"android-"+String.valueOf(130)).enqueue(new CardListCallback(this));
            } else {
                Snackbar.make((RelativeLayout) findViewById(R.id.frm_card_list), "\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0686\u06a9 \u06a9\u0646\u06cc\u062f!", Snackbar.LENGTH_LONG).show();
                // When offline, no request runs, so the refresh spinner is stopped here and the
                // user can pull again.
                swipeRefreshLayout.setRefreshing(false);
            }
        }catch (Exception ex){
            Crashlytics.logException(ex);
            showErrorDialog(CardListActivity.this);
        }
    }

    // hides the keyboard when the user touches outside the focused field
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked; moves and releases pass straight through.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ( v instanceof EditText) {
                Rect outRect = new Rect();
                // getGlobalVisibleRect gives screen coordinates, which match getRawX and getRawY.
                // For example, a field spanning y 200 to 280 with a tap at y 500 closes the
                // keyboard.
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY()))
                {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the touched view still handles it.
        return super.dispatchTouchEvent( ev );
    }
    public void showProgressDialog() {
        try {
            // No dialog is opened once the activity is finishing, because its window is going
            // away.
            if (!isFinishing()) {
                progressDialog = new LoadingDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.show();
            }
        }catch (Exception e)
        {

        }}
    @Override
    public void onBackPressed() {
        // After the default back handling, ParentActivity is started explicitly with a slide
        // animation and this screen is finished.
        super.onBackPressed();
        Intent intent = new Intent(this, ParentActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
        finish();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back_img:
                Intent intent = new Intent(this, ParentActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                finish();
                break;
            // Both add-card entries open AddCardActivity and finish this screen, so coming back
            // means a new instance, whose onCreate fetches the list again.
            case R.id.tv_addCard:
                Intent i = new Intent(this, AddCardActivity.class);
                startActivity(i);
                overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                finish();
                break;
            case R.id.btn_add_first_Card:
                Intent intent2 = new Intent(this, AddCardActivity.class);
                startActivity(intent2);
                overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed would leak its window, so each one
        // held here or in networkManager is closed.
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.cancel();
        }
        if (errorDialog != null && errorDialog.isShowing()){
            errorDialog.dismiss();
        }
        if (networkManager.secondDialog!=null && networkManager.secondDialog.isShowing()){
            networkManager.secondDialog.dismiss();
        }
        if (networkManager.thirdDialog!=null && networkManager.thirdDialog.isShowing()){
            networkManager.thirdDialog.dismiss();
        }
        if (networkManager.firstDialog!=null && networkManager.firstDialog.isShowing()){
            networkManager.firstDialog.dismiss();
        }
    }
}
