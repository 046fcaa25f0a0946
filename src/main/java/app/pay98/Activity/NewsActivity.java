/*
 * Shows the blog pages of the service's own host inside a WebView, with JavaScript and DOM storage
 * enabled and the cache cleared before loading. The host is taken from AppConstants.BASE_URL. A
 * progress dialog stays up until WebClient reports that the first page has finished, and links
 * open in the same WebView. A host-lookup failure shows a bundled HTML error page, and an SSL
 * error cancels the load and shows an alert. Both back paths lead to ParentActivity.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import app.pay98.AppConstants;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.R;

import com.crashlytics.android.Crashlytics;

public class NewsActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backImage;
    TextView titleView;
    /**
     * Created once in loadPage and set to null after the first page finishes, so later navigations
     * show no progress dialog.
     */
    ProgressDialog pd;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        bindViews();

        String host = AppConstants.BASE_URL.split("/")[2];
        String url = "https://"+host+"/blog";
        loadPage(url);
    }

    private void bindViews() {
        backImage = findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        titleView = findViewById(R.id.txt_backactionBar_title);
        titleView.setText("اخبار");
        webView = findViewById(R.id.pay_webview);
    }

    private void loadPage(String url) {

        // Passing true also clears the cached files on disk, not only the in-memory cache.
        webView.clearCache(true);
        webView.setWebViewClient(new WebClient());
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl(url);
        // The null check keeps a single dialog per activity even if loadPage runs again.
        if(pd == null) {
            pd = new ProgressDialog(this);
            pd.setCancelable(false);
            pd.setMessage("please wait");
            pd.show();
        }
    }

    public class WebClient extends WebViewClient {

        public WebClient() {
            super();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (pd != null) {
                    pd.setMessage("please wait");
                    pd.show();
                }
                view.loadUrl(url);
            } catch (Exception e) {
                Crashlytics.logException(e);
                showErrorDialog(NewsActivity.this);
            }
            return true;
        }

        /**
         * Dismisses the dialog only once, since pd is set to null afterwards.
         */
        public void onPageFinished(WebView view, String url) {
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                    pd = null;
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        /**
         * A DNS failure replaces the page with the error_bank_as_html string. Every other error
         * keeps the default handling.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                view.loadData(getString(R.string.error_bank_as_html), "text/html", "utf-8");
                return;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

            // The load is cancelled before the alert appears, so the page with the certificate
            // problem is never shown; the alert only reports the error.
            handler.cancel();
            AlertDialog.Builder builder = new AlertDialog.Builder(NewsActivity.this);
            builder.setMessage("SSLError");
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Called when navigation throws. The dialog cannot be cancelled, and dismissing it finishes
     * the activity. The context must be an Activity, and no dialog appears if that activity is
     * already finishing.
     */
    public void showErrorDialog(Context context){
        try {
            if(context != null && !((Activity) context).isFinishing()) {
                final ErrorDialog errorDialog = new ErrorDialog(context,"متاسفانه برنامه با مشکل مواجه شده است،لطفا برنامه را ببندید و مجددا اجرا نمایید.",null, null);
                errorDialog.setCancelable(false);
                errorDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        ((AppCompatActivity)context).finish();
                    }
                });
                errorDialog.show();
            }
        }catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a progress dialog that is still showing, so it is not left attached to the
        // window of a destroyed activity.
        if (pd != null) {
            if (pd.isShowing()) {
                pd.cancel();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img :
                Intent intent = new Intent(this, ParentActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;
        }
    }

    /**
     * Back does the same as the back image: it slides to ParentActivity and finishes this screen.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, ParentActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }
}
