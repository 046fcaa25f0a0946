/*
 * Runs the screen where a user asks for, or cancels, a video interview. onCreate sets the layout,
 * binds the views and reads the "interview" intent extra to decide whether to show a final state
 * or ask the server for the current status. The date and time text views open pickers whose
 * results go to DatePickListener and TimePickListener. The request button sends either the form
 * fields or a cancel flag. Both network calls check connectivity first, show the loading dialog,
 * then hand the response to a callback object that receives this activity.
 */
package app.pay98.Activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.R;

import com.crashlytics.android.Crashlytics;

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class VideoCallActivity extends AppCompatActivity implements View.OnClickListener{


    EditText whatsappNumberEdit, descriptionEdit;
    TextView timeText, dateText, messageText, descriptionText, statusText, titleText;
    Button requestButton;
    /**
     * Holds the most recent loading dialog; each showLoading call replaces it with a new instance.
     */
    LoadingDialog progressDialog;
    LinearLayout videoFrame;
    ConnectionChecker connectionChecker = new ConnectionChecker();
    ImageView backImage;
    /**
     * Rebuilt on every showDatePicker call rather than reused.
     */
    private PersianDatePickerDialog datePicker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        // Must follow setContentView, because initViews looks up views from that layout.
        initViews();
    }

    /**
     * Sends the stored token with the "get-video-interview-status" action and leaves the response
     * to VideoStatusCallback. When offline it only shows a toast. Any exception is logged to
     * Crashlytics and not rethrown.
     */
    final void checkVideoStatus(){
        try {
            if (connectionChecker.isConnected(VideoCallActivity.this)){
                showLoading();
                IntroApiInterface introApiInterface = ApiClient.getClient().create(IntroApiInterface.class);
                Map<String, String> data = new HashMap<>();
                // With no saved token, the literal string "null" is sent as the token.
                data.put("token", getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("token", "null"));
                data.put("action", "get-video-interview-status");
                introApiInterface.CheckVideoStatus(data).enqueue(new VideoStatusCallback(VideoCallActivity.this));
            }else Toast.makeText(getBaseContext(),getResources().getString(R.string.check_connection),Toast.LENGTH_LONG).show(); }
        catch (Exception e) {Crashlytics.logException(e);}
    }

    /**
     * Every view field is assigned before applyInterviewStatus runs, since that method uses
     * statusText, videoFrame and requestButton.
     */
    private void initViews(){
        requestButton = (Button) findViewById(R.id.btn_video_request);
        requestButton.setOnClickListener(this);
        whatsappNumberEdit = (EditText) findViewById(R.id.Et_whatsapp_number);
        dateText = (TextView) findViewById(R.id.Et_date);
        timeText = (TextView) findViewById(R.id.Et_time);
        dateText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        descriptionEdit = (EditText) findViewById(R.id.Et_description);
        messageText = (TextView) findViewById(R.id.tv_message);
        descriptionText = (TextView) findViewById(R.id.tv_video_description);
        videoFrame = (LinearLayout) findViewById(R.id.frm_video);
        statusText = (TextView) findViewById(R.id.tv_video_status);
        titleText = (TextView) findViewById(R.id.txt_backactionBar_title);
        titleText.setText(getResources().getString(R.string.video_call));
        backImage = (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(this);

        applyInterviewStatus();
    }

    private void showDatePicker(){
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_light.ttf");
        // A new PersianCalendar is used as the initial date, and selectable years run from 1300 up
        // to the current year.
        PersianCalendar initDate = new PersianCalendar();


        // The chosen date is delivered to DatePickListener, which receives this activity.
        datePicker = new PersianDatePickerDialog(this)
                .setPositiveButtonString("انتخاب")
                .setNegativeButton("بستن")
                .setTodayButton("")
                .setTodayButtonVisible(true)
                .setInitDate(initDate)
                .setMaxYear(PersianDatePickerDialog.THIS_YEAR)
                .setMinYear(1300)
                .setActionTextColor(Color.GRAY)
                .setTypeFace(custom_font)
                .setListener(new DatePickListener(this));
        datePicker.show();
    }

    private void showTimePicker() {
        final Calendar c = Calendar.getInstance();
        // The picker opens at the current time in 24-hour mode.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // The final true selects the 24-hour clock; the chosen time goes to TimePickListener.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickListener(this), hour, minute, true);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }

    /**
     * The button's current text picks the mode. If it matches the send_request string, the number,
     * date, time and message are sent as typed, with no check here. Any other text sends "cancel"
     * set to "1". If requestButton is null, only the action and token go out.
     */
    private void sendVideoRequest(){
        try {
            if (connectionChecker.isConnected(this)){
                showLoading();
                IntroApiInterface introApiInterface = ApiClient.getClient().create(IntroApiInterface.class);
                Map<String, String> data = new HashMap<>();
                String token = getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("token", "null");
                data.put("action", "request-video-interview");
                data.put("token", token);
                if (requestButton !=null ){
                    // For example, when the button shows the send_request text, the map carries
                    // mobile, date, time and message. Once its text is anything else, the map
                    // carries cancel=1 instead.
                    if (requestButton.getText().toString().equals(getResources().getString(R.string.send_request))){
                        data.put("mobile", whatsappNumberEdit.getText().toString());
                        data.put("date", dateText.getText().toString());
                        data.put("time", timeText.getText().toString());
                        data.put("message", descriptionEdit.getText().toString());
                    }else data.put("cancel", "1");
                }
                introApiInterface.VideoRequest(data).enqueue(new VideoRequestCallback(VideoCallActivity.this));
            }else Toast.makeText(this,getResources().getString(R.string.check_connection),Toast.LENGTH_LONG).show();
        } catch (Exception e) {Crashlytics.logException(e);}
    }

    /**
     * "yes" shows the approved state, hides the form frame, disables the button and makes no
     * request. "no" clears the status and asks the server. "waiting" shows the pending text in
     * yellow and also asks the server. A missing extra or any other value leaves the layout
     * defaults and sends nothing.
     */
    private void applyInterviewStatus(){
        if (getIntent().getStringExtra("interview")!=null){
            if (getIntent().getStringExtra("interview").equals("yes")){
                statusText.setText("تایید شده");
                statusText.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.checked),null);
                statusText.setTextColor(getResources().getColor(R.color.appGreen));
                videoFrame.setVisibility(View.GONE);
                requestButton.setEnabled(false);
            }else if (getIntent().getStringExtra("interview").equals("no")){
                statusText.setText("");
                checkVideoStatus();
            }else if (getIntent().getStringExtra("interview").equals("waiting")){
                statusText.setText("منتظر بررسی");
                statusText.setTextColor(getResources().getColor(R.color.appYellow));
                checkVideoStatus();
            }
        }
    }

    //----show dialogs-----//
    public void showLoading(){
        try {
            // No dialog is shown once the activity is finishing; any failure while showing it is
            // ignored.
            if (!isFinishing()){
                progressDialog = new LoadingDialog(this);
                progressDialog.setCancelable(false);
                // A transparent window background leaves only the dialog's own content visible.
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.show();
            }
        }catch (Exception ignored){}
    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by view id. The date and time views, the request button and the back
        // image all use this activity as their listener.
        switch (view.getId()){
            case R.id.Et_date:
                showDatePicker();
                break;
            case R.id.Et_time:
                showTimePicker();
                break;
            case R.id.btn_video_request:
                sendVideoRequest();
                break;
            case R.id.back_img:
                // Back opens UploadDocumentActivity explicitly and then finishes this screen
                // instead of returning through the back stack.
                startActivity(new Intent(this, UploadDocumentActivity.class));
                // Must come right after startActivity to apply the slide animations to that
                // transition.
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;
        }
    }
}
