/*
 * Shows a paged, pull-to-refresh list of customer reviews. initViews sets up crash reporting, the
 * views and the recycler, then loads page 1. loadComments sends the request and passes a code to
 * CommentsCallback. addComments builds Comment objects from five parallel arrays, appending them
 * for code 1 and replacing the list for code 2. Refresh, adapter events and error-dialog dismissal
 * go to listener objects that are each given this activity. onDestroy dismisses any dialogs that
 * are still showing.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import app.pay98.Adapter.CommentAdapter;
import app.pay98.AppConstants;
import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Entity.Comment;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.R;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentsActivity extends AppCompatActivity implements View.OnClickListener {
    //DataSets
    String[] commentTitles,commentDates,commentBodies,commentAuthors;
    /**
     * These are parallel arrays: index i of each one describes the same review, and addComments
     * reads the first sum entries of all five.
     */
    int[] commentRatings;
    /**
     * The same list instance is handed to every adapter that setupRecycler creates.
     */
    List<Comment> comments;
    //Tools
    LoadingDialog progressDialog;
    TextView titleView;
    ImageView backImage;
    /**
     * Created when the activity object is constructed, so every load reuses the same service.
     */
    IntroApiInterface api = ApiClient.getClient().create(IntroApiInterface.class);
    /**
     * loadComments shows the loading dialog only while this is true; initViews sets it just before
     * the first page loads.
     */
    boolean showProgressOnLoad = true;
    SwipeRefreshLayout refreshLayout;
    CommentAdapter commentAdapter;
    RecyclerView commentList;
    ErrorDialog errorDialog;
    ConnectionChecker connectionChecker = new ConnectionChecker();

    /**
     * Order matters here: comments must exist before setupRecycler hands it to the adapter, and
     * the recycler must be set up before the first load can add rows.
     */
    public void initViews(){
        Fabric.Builder fabric=new Fabric.Builder(this);
        fabric.kits(new Kit[] { new Crashlytics() });
        fabric.debuggable(true);
        // Registers the Crashlytics kit in debuggable mode, and the logException calls in this
        // class rely on it.
        Fabric.with(fabric.build());
        refreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new CommentsRefreshListener(this));
        commentList=(RecyclerView)findViewById(R.id.comment_list_recycler);
        titleView=(TextView)findViewById(R.id.txt_backactionBar_title);
        backImage=(ImageView)findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        comments=new ArrayList<>();
        setupRecycler();
        titleView.setText("نظرات مشتریان");
        AppConstants.currentSection=2;
        showProgressOnLoad=true;
        // Loads page 1 with code 1, which appends to the still-empty list.
        loadComments(1,1);
    }

    /**
     * page goes into the request headers, while code is only passed on to CommentsCallback.
     */
    public void loadComments(int page,int code){
        try {
            if (connectionChecker.isConnected(this)) {
                if (showProgressOnLoad){
                    showProgress();
                }
                Map<String, String> headers = new HashMap<>();
                headers.put("action", "get-user-reviews");
                headers.put("page",String.valueOf(page));
                api.getComments(headers,"android-"+String.valueOf(130)).enqueue(new CommentsCallback(this,code));

            } else {
                Snackbar.make((RelativeLayout)findViewById(R.id.frm_comment),"لطفا اتصال اینترنت خود را چک کنید!",Snackbar.LENGTH_LONG).show();
                // When offline, no request is sent; a snackbar appears and any running
                // pull-to-refresh spinner is stopped.
                refreshLayout.setRefreshing(false);
            }
        }
        catch (Exception ex){
            Crashlytics.logException(ex);
            showErrorDialog(this);
        }
    }

    public void showErrorDialog(Context context) {
        try {
            // context is cast to Activity for the isFinishing check, so it must be an Activity.
            // Errors are swallowed, so a failure to show the dialog cannot throw from here.
            if (context != null && !((Activity) context).isFinishing()) {
                errorDialog = new ErrorDialog(context, "متاسفانه برنامه با مشکل مواجه شده است،لطفا برنامه را ببندید و مجددا اجرا نمایید.",
                        null, null);
                errorDialog.setCancelable(false);
                errorDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errorDialog.setOnDismissListener(new CommentsErrorDismissListener(this, context));
                errorDialog.show();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Each call makes a new adapter over the same comments list and swaps it in, which is how
     * addComments redraws the whole list for code 2.
     */
    public void setupRecycler(){
        try {
            commentAdapter = new CommentAdapter(this, comments);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            commentList.setLayoutManager(llm);
            commentList.setHasFixedSize(true);
            commentList.setAdapter(commentAdapter);
            commentAdapter.setListener(new CommentAdapterListener(this));
        }
        catch (Exception ex){
            Crashlytics.logException(ex);
            showErrorDialog(this);
        }
    }

    // code 1 appends a loaded page, code 2 replaces the list after a refresh
    public void addComments(int sum,int code){
        // The arrays must hold at least sum entries, or the loop throws and the error dialog is
        // shown. For code 1 with 10 rows already present and sum 5, smallest is 10 and rows 10 to
        // 14 are announced as inserted. Any other code adds the rows without notifying the
        // adapter.
        try {
            if (code==2){
                // A refresh drops the old rows first, so the new page replaces them.
                comments.clear();
            }
            int smallest= comments.size();
            Comment[] temp = new Comment[sum];
            for(int i=0;i<sum;i++){
                temp[i]=new Comment();
                temp[i].setAuthor(commentAuthors[i]);
                temp[i].setDate(commentDates[i]);
                temp[i].setBody(commentBodies[i]);
                temp[i].setRating(commentRatings[i]);
                temp[i].setTitle(commentTitles[i]);
                comments.add(temp[i]);
            }
            if (code==1) {
                commentAdapter.notifyItemRangeInserted(smallest,comments.size() - smallest);
            }
            else if (code==2){
                setupRecycler();
            }
        }
        catch (Exception ex){
            Crashlytics.logException(ex);
            showErrorDialog(this);
        }
    }

    /**
     * Creates a new non-cancelable, transparent loading dialog on each call unless the activity is
     * finishing; only the latest one is kept in progressDialog.
     */
    public void showProgress(){
        try {
            if (!isFinishing()){
                progressDialog = new LoadingDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.show();
            }
        }catch (Exception ignored){}
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // When a touch starts outside the focused text field, focus is cleared and the keyboard is
        // hidden; the event is still passed on below either way.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent( event );
    }

    @Override
    public void onBackPressed() {
        // Returns to ParentActivity with the same slide animations as the back image in onClick.
        super.onBackPressed();
        startActivity(new Intent(this, ParentActivity.class));
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                startActivity(new Intent(this, ParentActivity.class));
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Dismisses every dialog still showing, both this activity's own and the three held by
        // connectionChecker, so none outlives the destroyed window.
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        if (connectionChecker.warningDialog != null && connectionChecker.warningDialog.isShowing()) {
            connectionChecker.warningDialog.dismiss();
        }
        if (connectionChecker.noticeDialog != null && connectionChecker.noticeDialog.isShowing()) {
            connectionChecker.noticeDialog.dismiss();
        }
        if (connectionChecker.statusDialog != null && connectionChecker.statusDialog.isShowing()) {
            connectionChecker.statusDialog.dismiss();
        }
    }
}
