/*
 * Shows a pushed message as a dialog-style screen: the launching Intent supplies a title, an HTML
 * description, a link, an image address and a second page address, and onCreate hides any view
 * whose data is missing. It plays the default notification sound and logs a show_notification
 * analytics event. It fetches the header image on a background AsyncTask and, when url2 is
 * present, loads that page into an embedded WebView. The close button finishes the activity; the
 * show button hands url to another app through openLink.
 */
package app.pay98.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.pay98.R;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.InputStream;
import java.net.URL;

public class NotificationDialogActivity extends Activity {

    Button closeButton, showButton;
    ImageView headerImage;
    TextView titleView;
    TextView descriptionView;
    WebView webView;
    String title, url, description, imageUrl, secondUrl;
    FirebaseAnalytics analytics;

    /**
     * Opens url in whichever app handles ACTION_VIEW; NEW_TASK is set because the start goes
     * through the base context rather than the activity. Any exception, such as no app accepting
     * the link, is logged to Crashlytics so the dialog stays up.
     */
    protected void openLink() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getBaseContext().startActivity(i);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform refuses window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.notification_dialogbox);
        closeButton = (Button) findViewById(R.id.btn_close);
        showButton = (Button) findViewById(R.id.btn_show);
        headerImage = (ImageView) findViewById(R.id.img_header);
        analytics = FirebaseAnalytics.getInstance(NotificationDialogActivity.this);
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("description");
        url = getIntent().getStringExtra("url");
        // An absent or empty url hides the show button, so openLink is only reachable when url has
        // a value.
        if (url == null || url.isEmpty()) {
            showButton.setVisibility(View.GONE);
        }
        imageUrl = getIntent().getStringExtra("imageUrl");
        if (imageUrl == null || imageUrl.isEmpty()) {
            headerImage.setVisibility(View.GONE);
        }
        // secondUrl stays null unless url2 was supplied; an empty url2 is kept here and later
        // treated the same as a missing one.
        if (getIntent().getStringExtra("url2") != null) {
            secondUrl = getIntent().getStringExtra("url2");
        }
        //Getting system default notification sound and playing it
        try {
            // Sound failures, for example when no default notification sound is available, are
            // only printed so the dialog still opens.
            Uri notification = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(NotificationDialogActivity.this,
                    notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText(title);
        descriptionView = (TextView) findViewById(R.id.txt_description);
        // A null description becomes an empty string before Html.fromHtml; tags in the extra are
        // rendered as styled text.
        descriptionView
                .setText(Html.fromHtml(description == null ? "" : description), TextView.BufferType.SPANNABLE);
        webView = (WebView) findViewById(R.id.web_view);
        // Clearing the cache and history makes the page load fresh rather than from content cached
        // earlier.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.setWebViewClient(new CustomWebViewClient());
        headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Runs even when imageUrl is missing: the URL constructor then throws inside
        // doInBackground, the task yields null, and the already-hidden header gets no bitmap.
        new ImageLoadTask((ImageView) findViewById(R.id.img_header)).execute(imageUrl);

        closeButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        showButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink();
            }
        });

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "show notification");
        analytics.logEvent("show_notification", bundle);

        // The WebView is shown only for a non-empty url2.
        if (secondUrl == null || secondUrl.isEmpty()) {
            webView.setVisibility(View.GONE);
        } else if (!secondUrl.equals("")) {
            webView.loadUrl(secondUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so Google Analytics sees this screen's start
        // and stop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Keeps the WebView on the page it first loaded: shouldOverrideUrlLoading returns true, which
     * tells WebView the client has taken the navigation, so taps on links inside the page lead
     * nowhere. A host lookup failure replaces the page with the error_bank_as_html string; other
     * load errors and SSL errors go to the WebViewClient defaults.
     */
    public class CustomWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                view.loadData(getString(R.string.error_bank_as_html), "text/html", "utf-8");
            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }

    /**
     * Downloads and decodes the image off the UI thread, then sets it on the given view back on
     * the UI thread. Any I/O or decode failure yields null, and setImageBitmap(null) leaves the
     * view without an image.
     */
    private class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public ImageLoadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urlOfImage = urls[0];
            Bitmap logo = null;
            try {
                InputStream is = new URL(urlOfImage).openStream();
                logo = BitmapFactory.decodeStream(is);
                is.close();
            } catch (Exception e) { // Catch the download exception
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return logo;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            imageView.setImageBitmap(result);
        }
    }
}
