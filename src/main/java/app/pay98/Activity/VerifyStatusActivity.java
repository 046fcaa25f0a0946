/*
 * Shows the user's verification status for seven items (mobile, phone, financial, ID card, letter,
 * payment card and video interview) and links each item's card to the screen that handles it.
 * onCreate sets the layout, and initViews binds the views and click listeners and then calls
 * checkAuthorization. That method queues an authorize request, and the result goes to
 * VerifyStatusAuthorizeCallback, which is built with this activity. updateStatuses turns a
 * GetinfoModel.VerifyStatus into an icon, label and color per row. The loading, error and message
 * dialogs are each created fresh, and each checks that the activity is not finishing before
 * showing.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Dialog.CancelingMessageDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Model.GetinfoModel;
import app.pay98.R;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.Map;

public class VerifyStatusActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The error dialog most recently created by showErrorDialog.
     */
    ErrorDialog errorDialog;
    /**
     * The loading dialog most recently created by showProgressDialog. Each call replaces the
     * reference.
     */
    LoadingDialog loadingDialog;
    ConnectionChecker connectionChecker=new ConnectionChecker();

    /**
     * Each status row pairs an image with a text that updateStatuses fills in. The request row
     * shows the letter document. backImage and titleText belong to the action bar.
     */
    ImageView mobileImage,phoneImage,financialImage,requestImage,bankCardImage,idCardImage,videoImage,backImage;
    TextView mobileStatus,phoneStatus,financialStatus,requestStatus,bankCardStatus,idCardStatus,videoStatus,titleText;

    /**
     * Clickable cards, one per row. onClick maps each card's id to the screen it opens.
     */
    CardView mobileCard,phoneCard,financialCard,requestCard,bankCardCard,idCardCard,videoCard;

    /**
     * Each of the seven statuses is compared with "no", "yes", "waiting" and "rejected". "no" and
     * "rejected" both get the not_verify icon in red but different labels, "yes" gets done_verify
     * in green, and "waiting" gets checking_verify in yellow. Example: mobile "waiting" gives the
     * checking_verify icon, the waiting text and appYellow. Any other value, including a different
     * letter case, leaves the row as it was. Each row has its own try block, so a null value,
     * where equals() throws, skips only that row.
     */
    void updateStatuses(GetinfoModel.VerifyStatus verifyStatus) {

        try{
            // equals() is called on the server value, so a null mobile status throws here and only
            // this row is skipped.
            if (verifyStatus.getMobile().equals("no")){
                mobileImage.setImageResource(R.drawable.not_verify);
                mobileStatus.setText(getResources().getString(R.string.not_verify));
                mobileStatus.setTextColor(getResources().getColor(R.color.appRed));
            }
            else if (verifyStatus.getMobile().equals("yes")){
                mobileImage.setImageResource(R.drawable.done_verify);
                mobileStatus.setText(getResources().getString(R.string.verify));
                mobileStatus.setTextColor(getResources().getColor(R.color.appGreen));
            }
            else if (verifyStatus.getMobile().equals("waiting")){
                mobileImage.setImageResource(R.drawable.checking_verify);
                mobileStatus.setText(getResources().getString(R.string.waiting));
                mobileStatus.setTextColor(getResources().getColor(R.color.appYellow));
            }
            else if (verifyStatus.getMobile().equals("rejected")){
                mobileImage.setImageResource(R.drawable.not_verify);
                mobileStatus.setText(getResources().getString(R.string.rejected));
                mobileStatus.setTextColor(getResources().getColor(R.color.appRed));
            }
        }
        catch(Exception ex){
            // The message is kept in an unused local. The row stays as the layout or an earlier
            // update left it.
            String exception=ex.getMessage();
        }

        try{
            if (verifyStatus.getPhone().equals("no")){
                phoneImage.setImageResource(R.drawable.not_verify);
                phoneStatus.setText(getResources().getString(R.string.not_verify));
                phoneStatus.setTextColor(getResources().getColor(R.color.appRed));
            }
            else if (verifyStatus.getPhone().equals("yes")){
                phoneImage.setImageResource(R.drawable.done_verify);
                phoneStatus.setText(getResources().getString(R.string.verify));
                phoneStatus.setTextColor(getResources().getColor(R.color.appGreen));
            }
            else if (verifyStatus.getPhone().equals("waiting")){
                phoneImage.setImageResource(R.drawable.checking_verify);
                phoneStatus.setText(getResources().getString(R.string.waiting));
                phoneStatus.setTextColor(getResources().getColor(R.color.appYellow));
            }
            else if (verifyStatus.getPhone().equals("rejected")){
                phoneImage.setImageResource(R.drawable.not_verify);
                phoneStatus.setText(getResources().getString(R.string.rejected));
                phoneStatus.setTextColor(getResources().getColor(R.color.appRed));
            }
        }
        catch(Exception ex){
            String exception=ex.getMessage();
        }

        try{
            if (verifyStatus.getFinancial().equals("no")){
                financialImage.setImageResource(R.drawable.not_verify);
                financialStatus.setText(getResources().getString(R.string.not_verify));
                financialStatus.setTextColor(getResources().getColor(R.color.appRed));
            }
            else if (verifyStatus.getFinancial().equals("yes")){
                financialImage.setImageResource(R.drawable.done_verify);
                financialStatus.setText(getResources().getString(R.string.verify));
                financialStatus.setTextColor(getResources().getColor(R.color.appGreen));
            }
            else if (verifyStatus.getFinancial().equals("waiting")){
                financialImage.setImageResource(R.drawable.checking_verify);
                financialStatus.setText(getResources().getString(R.string.waiting));
                financialStatus.setTextColor(getResources().getColor(R.color.appYellow));
            }
            else if (verifyStatus.getFinancial().equals("rejected")){
                financialImage.setImageResource(R.drawable.not_verify);
                financialStatus.setText(getResources().getString(R.string.rejected));
                financialStatus.setTextColor(getResources().getColor(R.color.appRed));
            }
        }
        catch(Exception ex){
            String exception=ex.getMessage();
        }


        // The three document rows read through getDocs(). If docs is null, each of these blocks
        // throws and is skipped on its own, while the later video row still updates.
        try{
            if (verifyStatus.getDocs().getIdCard().equals("no")){
                idCardImage.setImageResource(R.drawable.not_verify);
                idCardStatus.setText(getResources().getString(R.string.not_verify));
                idCardStatus.setTextColor(getResources().getColor(R.color.appRed));
            }
            else if (verifyStatus.getDocs().getIdCard().equals("yes")){
                idCardImage.setImageResource(R.drawable.done_verify);
                idCardStatus.setText(getResources().getString(R.string.verify));
                idCardStatus.setTextColor(getResources().getColor(R.color.appGreen));
            }
            else if (verifyStatus.getDocs().getIdCard().equals("waiting")){
                idCardImage.setImageResource(R.drawable.checking_verify);
                idCardStatus.setText(getResources().getString(R.string.waiting));
                idCardStatus.setTextColor(getResources().getColor(R.color.appYellow));
            }
            else if (verifyStatus.getDocs().getIdCard().equals("rejected")){
                idCardImage.setImageResource(R.drawable.not_verify);
                idCardStatus.setText(getResources().getString(R.string.rejected));
                idCardStatus.setTextColor(getResources().getColor(R.color.appRed));
            }
        }
        catch(Exception ex){
            String exception=ex.getMessage();
        }


        // The letter status is shown on the request row and card.
        try{
            if (verifyStatus.getDocs().getLetter().equals("no")){
                requestImage.setImageResource(R.drawable.not_verify);
                requestStatus.setText(getResources().getString(R.string.not_verify));
                requestStatus.setTextColor(getResources().getColor(R.color.appRed));
            }
            else if (verifyStatus.getDocs().getLetter().equals("yes")){
                requestImage.setImageResource(R.drawable.done_verify);
                requestStatus.setText(getResources().getString(R.string.verify));
                requestStatus.setTextColor(getResources().getColor(R.color.appGreen));
            }
            else if (verifyStatus.getDocs().getLetter().equals("waiting")){
                requestImage.setImageResource(R.drawable.checking_verify);
                requestStatus.setText(getResources().getString(R.string.waiting));
                requestStatus.setTextColor(getResources().getColor(R.color.appYellow));
            }
            else if (verifyStatus.getDocs().getLetter().equals("rejected")){
                requestImage.setImageResource(R.drawable.not_verify);
                requestStatus.setText(getResources().getString(R.string.rejected));
                requestStatus.setTextColor(getResources().getColor(R.color.appRed));
            }
        }
        catch(Exception ex){
            String exception=ex.getMessage();
        }

        // The payment card status is shown on the bank card row.
        try{
            if (verifyStatus.getDocs().getPaymentCard().equals("no")){
                bankCardImage.setImageResource(R.drawable.not_verify);
                bankCardStatus.setText(getResources().getString(R.string.not_verify));
                bankCardStatus.setTextColor(getResources().getColor(R.color.appRed));
            }
            else if (verifyStatus.getDocs().getPaymentCard().equals("yes")){
                bankCardImage.setImageResource(R.drawable.done_verify);
                bankCardStatus.setText(getResources().getString(R.string.verify));
                bankCardStatus.setTextColor(getResources().getColor(R.color.appGreen));
            }
            else if (verifyStatus.getDocs().getPaymentCard().equals("waiting")){
                bankCardImage.setImageResource(R.drawable.checking_verify);
                bankCardStatus.setText(getResources().getString(R.string.waiting));
                bankCardStatus.setTextColor(getResources().getColor(R.color.appYellow));
            }
            else if (verifyStatus.getDocs().getPaymentCard().equals("rejected")){
                bankCardImage.setImageResource(R.drawable.not_verify);
                bankCardStatus.setText(getResources().getString(R.string.rejected));
                bankCardStatus.setTextColor(getResources().getColor(R.color.appRed));
            }
        }
        catch(Exception ex){
            String exception=ex.getMessage();
        }

        // The interview status drives the video row.
        try {
            if (verifyStatus.getInterview().equals("no")) {
                videoImage.setImageResource(R.drawable.not_verify);
                videoStatus.setText(getResources().getString(R.string.not_verify));
                videoStatus.setTextColor(getResources().getColor(R.color.appRed));
            } else if (verifyStatus.getInterview().equals("yes")) {
                videoImage.setImageResource(R.drawable.done_verify);
                videoStatus.setText(getResources().getString(R.string.verify));
                videoStatus.setTextColor(getResources().getColor(R.color.appGreen));
            } else if (verifyStatus.getInterview().equals("waiting")) {
                videoImage.setImageResource(R.drawable.checking_verify);
                videoStatus.setText(getResources().getString(R.string.waiting));
                videoStatus.setTextColor(getResources().getColor(R.color.appYellow));
            } else if (verifyStatus.getInterview().equals("rejected")) {
                videoImage.setImageResource(R.drawable.not_verify);
                videoStatus.setText(getResources().getString(R.string.rejected));
                videoStatus.setTextColor(getResources().getColor(R.color.appRed));
            }
        }
        catch(Exception ex){
            String exception=ex.getMessage();
        }
    }

    /**
     * Must run after setContentView. Every card and the back image use this activity as their
     * click listener, and the method ends by starting the authorize request.
     */
    private void initViews() {
        idCardStatus = (TextView)findViewById(R.id.tv_idCard_status);
        bankCardStatus = (TextView)findViewById(R.id.tv_bankCard_status);
        requestStatus = (TextView)findViewById(R.id.tv_request_status);
        financialStatus = (TextView)findViewById(R.id.tv_financial_status);
        phoneStatus = (TextView)findViewById(R.id.tv_phone_status);
        mobileStatus = (TextView)findViewById(R.id.tv_mobile_status);
        videoStatus = (TextView)findViewById(R.id.tv_video_status);

        idCardImage = (ImageView)findViewById(R.id.img_idCard_status);
        bankCardImage = (ImageView)findViewById(R.id.img_bankCard_status);
        requestImage = (ImageView)findViewById(R.id.img_request_status);
        financialImage = (ImageView)findViewById(R.id.img_financial_status);
        phoneImage = (ImageView)findViewById(R.id.img_phone_status);
        mobileImage = (ImageView)findViewById(R.id.img_mobile_status);
        videoImage = (ImageView)findViewById(R.id.img_video_status);

        titleText=(TextView)findViewById(R.id.txt_backactionBar_title);
        titleText.setText(getResources().getString(R.string.authenticate_status));
        backImage=(ImageView)findViewById(R.id.back_img);
        backImage.setOnClickListener(this);

        idCardCard = (CardView)findViewById(R.id.card_idCard);
        idCardCard.setOnClickListener(this);
        bankCardCard = (CardView)findViewById(R.id.card_bankCard);
        bankCardCard.setOnClickListener(this);
        requestCard = (CardView)findViewById(R.id.card_request);
        requestCard.setOnClickListener(this);
        financialCard = (CardView)findViewById(R.id.card_financial);
        financialCard.setOnClickListener(this);
        phoneCard = (CardView)findViewById(R.id.card_phone);
        phoneCard.setOnClickListener(this);
        mobileCard = (CardView)findViewById(R.id.card_mobile);
        mobileCard.setOnClickListener(this);
        videoCard = (CardView)findViewById(R.id.card_video);
        videoCard.setOnClickListener(this);

        checkAuthorization();
    }

    /**
     * Connected: shows the loading dialog, then queues an authorize call with the action and the
     * token, plus a second argument built from "android-" and a fixed number. Offline: a long
     * toast with a fixed message is shown and no request is made. An exception while setting up
     * the call is logged, and the error dialog is shown.
     */
    final void checkAuthorization(){
        try{
            if (connectionChecker.isConnected(VerifyStatusActivity.this)) {
                showProgressDialog();

                IntroApiInterface introApiInterface= ApiClient.getClient().create(IntroApiInterface.class);
                // The token comes from the "LoginData" preferences. When none is stored, the
                // literal string "null" is sent.
                String token=getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("token", "null");
                Map<String, String> map = new HashMap<String, String>();
                map.put("action","authorize");
                map.put("token",token);
                // enqueue returns right away. The response is delivered later to the callback that
                // holds this activity.
                introApiInterface.authorize(map,"android-"+String.valueOf(130)).enqueue(new VerifyStatusAuthorizeCallback(this));
            }
            else{
                Toast.makeText(getBaseContext(), "لطفا اتصال اینترنت خود را بررسی نمایید", Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e){
            Crashlytics.logException(e);
            showErrorDialog(VerifyStatusActivity.this);
        }
    }

    /**
     * Each call creates and shows a new non-cancelable loading dialog. Failures are logged to
     * Crashlytics.
     */
    public void showProgressDialog(){
        try {
            if (!isFinishing()) {
                loadingDialog = new LoadingDialog(VerifyStatusActivity.this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
            }
        }
        catch(Exception e){
            Crashlytics.logException(e);
        }
    }

    /**
     * The context is cast to Activity to check isFinishing, so a context that is not an Activity
     * throws a ClassCastException, which is caught and logged. A null context shows nothing. The
     * dialog cannot be cancelled, and its dismiss listener receives both this activity and the
     * context.
     */
    public void showErrorDialog(Context context){
        try {
            if (context != null && !((Activity) context).isFinishing()) {
                errorDialog = new ErrorDialog(context, "متاسفانه برنامه با مشکل مواجه شده است،لطفا برنامه را ببندید و مجددا اجرا نمایید.", null, null);
                errorDialog.setCancelable(false);
                errorDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errorDialog.setOnDismissListener(new ErrorDismissListener(this,context));
                errorDialog.show();
            }
        }
        catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    /**
     * Shows body in a dialog that back and outside touches cannot cancel. The cancel listener,
     * built with this activity, runs only when the dialog is cancelled in code.
     */
    public void showMessageDialog(String body){
        try {
            if (!isFinishing()) {
                Dialog messageDialog=new CancelingMessageDialog(VerifyStatusActivity.this, body);
                messageDialog.setCancelable(false);
                messageDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                messageDialog.setOnCancelListener(new MessageCancelListener(this));
                messageDialog.show();
            }
        }
        catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    /**
     * Does not call super. It opens ParentActivity and finishes, so back from this screen goes to
     * the parent screen.
     */
    @Override
    public void onBackPressed(){
        startActivity(new Intent(VerifyStatusActivity.this, ParentActivity.class));
        overridePendingTransition (android.R.anim.slide_in_left,android.R.anim.slide_out_right);
        finish();
    }

    /**
     * Each handled id picks a target screen. The three document cards all open
     * UploadDocumentActivity, and the mobile and phone cards both open EditProfileActivity. After
     * the start, this activity finishes and leaves the back stack.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.back_img:
                intent=new Intent(VerifyStatusActivity.this, ParentActivity.class);
                break;
            case R.id.card_financial:
                intent=new Intent(VerifyStatusActivity.this,FinancialActivity.class);
                break;
            case R.id.card_bankCard:
                intent=new Intent(VerifyStatusActivity.this,UploadDocumentActivity.class);
                break;
            case R.id.card_request:
                intent=new Intent(VerifyStatusActivity.this,UploadDocumentActivity.class);
                break;
            case R.id.card_idCard:
                intent=new Intent(VerifyStatusActivity.this,UploadDocumentActivity.class);
                break;
            case R.id.card_video:
                intent=new Intent(VerifyStatusActivity.this,VideoCallActivity.class);
                break;
            case R.id.card_mobile:
                intent=new Intent(VerifyStatusActivity.this, EditProfileActivity.class);
                break;
            case R.id.card_phone:
                intent=new Intent(VerifyStatusActivity.this, EditProfileActivity.class);
                break;
            // Unhandled ids return here, so startActivity is never reached without an intent.
            default:
                return;
        }
        startActivity(intent);
        overridePendingTransition (android.R.anim.slide_in_left,android.R.anim.slide_out_right);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, since initViews calls findViewById.
        setContentView(R.layout.activity_verify_status);
        initViews();
    }
}
