/*
 * Shows one support ticket's conversation and lets the user reply with an optional file
 * attachment. onCreate calls setupView, which runs initViews and then fetchChat; fetchChat
 * requests the conversation for the "ref" intent extra using the stored login token.
 * loadConversation turns the returned entries into ChatMessage rows and builds the adapter over
 * the shared messages list. The attach button leads through a permission check and a file picker
 * to onActivityResult, which sets selectedFile and attachmentPart. sendMessage adds the user's
 * text to the list at once, posts the reply with that part, and then clears the attachment state.
 */
package app.pay98.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import app.pay98.Adapter.ChatAdapter;
import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Entity.ChatMessage;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Model.ChatModel;
import app.pay98.R;
import app.pay98.Util.FilePathUtil;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks itself for the attach, send and back views that initViews registers.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener {
    //View Components
    RecyclerView chatList;
    ImageButton sendButton, attachButton;
    /**
     * fileNameView doubles as an attachment flag: sendMessage treats any non-blank text here as
     * meaning a file is attached.
     */
    TextView subjectView, titleView, fileNameView;
    EditText messageInput;
    ImageView backImage;

    //Adapter
    ChatAdapter chatAdapter;

    //Tools
    ConnectionChecker connectionChecker;
    /**
     * Holds only the most recently created loading dialog, because each showProgress call replaces
     * the reference.
     */
    LoadingDialog progressDialog;

    //DataSet
    List<ChatMessage> messages;

    //Attachment
    File selectedFile;
    /**
     * Built in onActivityResult from the picked file and handed to the next Reply call;
     * sendMessage resets it to null afterwards.
     */
    MultipartBody.Part attachmentPart;

    /**
     * Entries with a user are added as type 1 with their text in the first slot, and entries with
     * an operator as type 2 with their text in the second. Entries with neither are dropped. Every
     * row is tagged "old", unlike the "now" tag that sendMessage uses.
     */
    final void loadConversation(ChatModel.Data data){
        try {
            for (int i = 0; i < data.getConversation().size(); i++) {
                // Because the status test sits inside the loop, a closed ticket locks the input,
                // attach and send controls only when it has at least one entry.
                if (data.getStatus().equals("closed")) {
                    messageInput.setEnabled(false);
                    attachButton.setEnabled(false);
                    sendButton.setEnabled(false);
                }
                if (data.getConversation().get(i).getUser()!=null){
                    String link=null,name=null;
                    if (data.getConversation().get(i).getAttachment()!=null){
                        link=data.getConversation().get(i).getAttachment().getLink().toString();
                        name=data.getConversation().get(i).getAttachment().getName().toString();
                    }
                    messages.add(new ChatMessage(data.getConversation().get(i).getContent(),
                            null,1,link,name,"old",
                            data.getConversation().get(i).getDatetime()));
                } else if (data.getConversation().get(i).getOperator()!=null){
                    String link=null,name=null;
                    if (data.getConversation().get(i).getAttachment()!=null){
                        link=data.getConversation().get(i).getAttachment().getLink();
                        name=data.getConversation().get(i).getAttachment().getName();
                    }
                    messages.add(new ChatMessage(null,
                            data.getConversation().get(i).getContent(),2,link,name,
                            "old", data.getConversation().get(i).getDatetime()));
                }
            }
            // The adapter wraps the same messages list, so sendMessage can add to it and only
            // needs to notify. Until it exists, sendMessage adds to the list without notifying.
            chatAdapter = new ChatAdapter(messages);
            chatList.setAdapter(chatAdapter);
            chatList.setHasFixedSize(true);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            chatList.setLayoutManager(llm);
            // Starts the view at the newest message, which is the last one appended.
            chatList.scrollToPosition(chatAdapter.getItemCount()-1);

        }
        catch (Exception ex){
            // A failure here is only logged: rows added before it stay in messages, and the
            // adapter may not have been created.
            Crashlytics.logException(ex);
        }
    }

    /**
     * Does nothing when the activity was started without a "ref" extra, so the list stays empty
     * and no adapter is made.
     */
    private void fetchChat() {
        try {
            if (getIntent().getStringExtra("ref")!=null) {
                if (connectionChecker.isConnected(this)) {
                    showProgress();
                    IntroApiInterface apiService = ApiClient.getClient().create(IntroApiInterface.class);

                    Map<String, String> params = new HashMap<>();
                    // Falls back to the literal string "null" when no token was saved, so the
                    // request is still sent.
                    params.put("token", getBaseContext()
                            .getSharedPreferences("LoginData", MODE_PRIVATE)
                            .getString("token", "null"));
                    params.put("ref", getIntent().getStringExtra("ref"));
                    // The call runs asynchronously, and ChatFetchCallback receives the response
                    // together with this activity.
                    apiService.GetChat(params).enqueue(new ChatFetchCallback(this));
                } else {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.check_connection), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    /**
     * Copies selectedFile into a pay98 folder on external storage under the same name, in
     * 1024-byte chunks. A missing source is skipped silently. Every exception, including one
     * caused by a null selectedFile, is logged instead of being thrown.
     */
    final void copyFileToStorage() throws IOException {
        try {
            File src = selectedFile;
            File dst = new File(Environment.getExternalStorageDirectory() + "/pay98/" + selectedFile.getName());
            if (src.exists()) {
                FileInputStream in = new FileInputStream(src);
                FileOutputStream out = new FileOutputStream(dst);

                byte[] buff = new byte[1024];
                int len;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((len = in.read(buff)) > 0) {
                    out.write(buff, 0, len);
                }

                in.close();
                out.close();
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    private void sendMessage() {
        try {
            String attachmentLink=null;
            // A message with blank text is refused with a toast even when a file is attached,
            // because this check looks only at messageInput.
            if (!messageInput.getText().toString().isEmpty()) {
                if (connectionChecker.isConnected(this)) {
                    showProgress();
                    IntroApiInterface apiService = ApiClient.getClient().create(IntroApiInterface.class);
                    String token = getBaseContext()
                            .getSharedPreferences("LoginData", MODE_PRIVATE)
                            .getString("token", "null");

                    HashMap<String, RequestBody> params = new HashMap<>();
                    // Each field is sent as a plain-text multipart body so that it can travel
                    // alongside the optional file part.
                    params.put("token", RequestBody.create(MediaType.parse("text/plain"), token));
                    params.put("message", RequestBody.create(MediaType.parse("text/plain"), messageInput.getText().toString()));
                    params.put("ref", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("ref")));

                    String attachedFileName=null;
                    if (!fileNameView.getText().toString().trim().isEmpty()){
                        // This is only a marker, not a real URL; it tells the new row that it
                        // carries an attachment.
                        attachmentLink="link";
                    }
                    if (selectedFile!=null) {
                        String filePath = selectedFile.getPath();
                        // Keeps the text after the last slash; for example,
                        // /sdcard/Download/report.pdf gives report.pdf.
                        attachedFileName=filePath.substring(filePath.lastIndexOf("/") + 1);
                    }

                    // Show the message in the list right away, before the server replies
                    ChatMessage chatMessage = new ChatMessage(messageInput.getText().toString(),
                            null, 1,attachmentLink,attachedFileName,"now",
                            currentTimestamp());
                    // The input is cleared only after its text has been read into both the request
                    // and the new row.
                    messageInput.setText("");
                    messages.add(chatMessage);
                    if (chatAdapter != null) chatAdapter.notifyItemInserted(messages.size() - 1);
                    // attachmentPart is handed over here, before the lines below reset it.
                    apiService.Reply(params, attachmentPart).enqueue(new ReplyCallback(this));
                    // The picked file goes with this reply only.
                    attachmentPart = null;
                    selectedFile = null;
                    fileNameView.setText("");
                    fileNameView.setVisibility(View.GONE);

                } else {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.check_connection), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.Enter_message), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    /**
     * Builds the time stamp for a just-sent row: the current PersianDate formatted as Y/m/d, then
     * a space, then the time formatted as H:i:s.
     */
    private String currentTimestamp() {
        PersianDate now = new PersianDate();
        PersianDateFormat fdf1 = new PersianDateFormat("Y/m/d");
        fdf1.format(now);
        PersianDateFormat fdf2 = new PersianDateFormat("H:i:s");

        return fdf1.format(now) + " " + fdf2.format(now);
    }

    /**
     * Asks for read and write together under request code 1, which onRequestPermissionsResult
     * matches; the results come back in this same order.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
    }

    /**
     * Request code 0 ties the picker's result to the branch in onActivityResult. Any MIME type is
     * allowed, limited to items that can be opened as a stream.
     */
    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    0);
        } catch (ActivityNotFoundException ex) {
            // Shown when no installed app can handle the chooser intent.
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run before fetchChat and before any click, because it creates connectionChecker and the
     * messages list that those code paths use.
     */
    public void initViews() {
        connectionChecker = new ConnectionChecker();
        subjectView = (TextView) findViewById(R.id.tv_subject);
        chatList = (RecyclerView) findViewById(R.id.chat_recycle);
        messages = new ArrayList<>();
        messageInput = (EditText) findViewById(R.id.et_message);
        sendButton = (ImageButton) findViewById(R.id.button_send);
        sendButton.setOnClickListener(this);
        attachButton = (ImageButton) findViewById(R.id.btn_attach);
        attachButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.txt_backactionBar_title);
        titleView.setText("");
        fileNameView = (TextView) findViewById(R.id.tv_file);
        backImage=(ImageView)findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
    }

    public void setupView() {
        initViews();
        fetchChat();
    }

    /**
     * Checks only the write permission; when it is granted, the picker opens without asking again.
     */
    public boolean hasStoragePermission() {
        int res = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return res == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setupView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing runs when the result carries no Intent, not even the superclass call.
        if (data != null) {
            if (requestCode == 0) {

                if (resultCode == RESULT_OK) {
                    String path = null;
                    Uri uri = data.getData();
                    Log.d("uri", "File Uri: " + uri.toString());
                    try {
                        // FilePathUtil maps the content Uri to a file path. The path is shown in
                        // fileNameView, which sendMessage later checks.
                        path = FilePathUtil.getPath(this, uri);
                        fileNameView.setVisibility(View.VISIBLE);
                        fileNameView.setText(path);
                        selectedFile = new File(path);
                        // The media type comes from the Uri, and the bytes come from the resolved
                        // file.
                        RequestBody rbFile = RequestBody.create(FilePathUtil.getMediaType(this, uri), selectedFile);
                        // The server receives the file under the form field "attachment" with the
                        // file's own name. The part goes with the next reply only.
                        attachmentPart = MultipartBody.Part.createFormData("attachment", selectedFile.getName(), rbFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An unresolved pick leaves no earlier file attached, and says so.
                        selectedFile = null;
                        attachmentPart = null;
                        connectionChecker.showMessage(getString(R.string.file_read_error), this);
                    }

                    // path is still null here if resolving the Uri failed.
                    Log.d("path", "File Path: " + path);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, this opens the ticket list and finishes the screen, the
        // same as the back image does in onClick.
        startActivity(new Intent(this, TicketListActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_attach:
                if (hasStoragePermission()) {
                    openFilePicker();
                } else {
                    requestStoragePermission();
                }
                break;
            case R.id.button_send:
                sendMessage();
                break;
            case R.id.back_img:
                startActivity(new Intent(this, TicketListActivity.class));
                finish();
                break;
        }
    }

    public void showProgress(){
        try {
            if (!isFinishing()){
                // Creates a new non-cancelable dialog with a transparent window background on each
                // call. It is skipped once the activity is finishing, and any error while showing
                // it is swallowed.
                progressDialog = new LoadingDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.show();
            }
        }catch (Exception ignored){}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Index 0 is read and index 1 is write, in the order requestStoragePermission
                // asked for them; the picker opens only when both are granted.
                if (grantResults.length > 0) {
                    boolean readStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (readStorage && writeStorage) {
                        //Storage permissions are granted
                        openFilePicker();
                    }
                }
                break;
        }
    }


}
