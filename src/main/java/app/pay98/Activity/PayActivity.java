/*
 * Shows the payment gateway page in a WebView and turns the gateway's final redirect into a
 * receipt screen. onCreate builds the start URL from AppConstants.BASE_URL and the PaymentKey
 * extra, and loadPage sets up the WebView with PayWebViewClient and shows a progress dialog. The
 * client intercepts every navigation. A payment-result URL carries Base64 JSON, which is parsed
 * into PayResult and passed to PaymentReceiptActivity. One fixed address is handed to an external
 * browser, and every other URL is loaded in place. progressDialog is shared by loadPage, the
 * client and onDestroy.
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
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import app.pay98.AppConstants;
import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Model.PayResult;
import app.pay98.R;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class PayActivity extends AppCompatActivity {
    private WebView webView;
    /**
     * Holds the PaymentKey extra at first, then the full start URL built from it.
     */
    private String payKey;
    EditText addressBar;
    ProgressDialog progressDialog;
    ErrorDialog errorDialog;
    ConnectionChecker helper = new ConnectionChecker();

    /**
     * Starts Fabric with the Crashlytics kit in debuggable mode before looking up the WebView, so
     * errors from later steps can be reported.
     */
    private void initWebView() {
        Fabric.Builder builder = new Fabric.Builder(this);
        builder.kits(new Kit[]{new Crashlytics()});
        builder.debuggable(true);
        Fabric.with(builder.build());
        webView = (WebView) findViewById(R.id.pay_webview);
    }

    /**
     * Clears the cache, including disk files, installs PayWebViewClient, enables JavaScript and
     * DOM storage, then loads the URL. The progress dialog is created only while it is null;
     * onPageFinished sets it back to null after dismissing it.
     */
    private void loadPage(String url) {
        webView.clearCache(true);
        webView.setWebViewClient(new PayWebViewClient());
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl(url);
        if (!this.isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(PayActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("please wait");
                progressDialog.show();
            }
        }


    }

    public class PayWebViewClient extends WebViewClient {

        /**
         * Returns true on every path, so the WebView never navigates by itself; ordinary links are
         * loaded explicitly with view.loadUrl.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (!PayActivity.this.isFinishing()) {
                    // The dialog is shown again only while it still exists; after onPageFinished
                    // has cleared it, later navigations show no progress.
                    if (progressDialog != null) {
                        progressDialog.setMessage("please wait");
                        progressDialog.show();
                    }
                }
                /*for payment*/
                if (url.contains("/payment-result?t=")) {
                    // Takes the text between the first "t=" and any second one; for example,
                    // ".../payment-result?t=eyJ9" yields "eyJ9".
                    String code = url.split("t=")[1];
                    // The token is decoded with the default Base64 alphabet and then read by Gson
                    // as JSON.
                    byte[] data = Base64.decode(code, Base64.DEFAULT);
                    String decodeStr = new String(data);
                    Gson gson = new Gson();
                    PayResult gsonModel = gson.fromJson(decodeStr, PayResult.class);
                    Intent intent = new Intent(PayActivity.this, PaymentReceiptActivity.class);
                    /*Data*/
                    intent.putExtra("result", gsonModel.getResult());
                    try {
                        intent.putExtra("invoiceid", gsonModel.getData().getInvoiceid());
                        intent.putExtra("gateway", gsonModel.getData().getGateway());
                        intent.putExtra("price", gsonModel.getData().getPrice());
                        intent.putExtra("ref", gsonModel.getData().getRef());
                        intent.putExtra("datetime", gsonModel.getData().getDatetime());
                        intent.putExtra("user_wallet", gsonModel.getData().getUser_wallet());
                        intent.putExtra("message", gsonModel.getData().getMessage());
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        showError(PayActivity.this);
                    }
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);
                    finish();
                    return true;
                } else if (url.equals("https://payments.example/panel/api")) {
                    Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(url));
                    startActivity(browserIntent);
                    finish();
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
                showError(PayActivity.this);
                return true;
            }

        }

        /**
         * Copies each starting URL into the address bar and colours its first five characters with
         * urlGreen when the URL starts with "https".
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (url != null) {
                Spannable spanText = new SpannableString(url);
                if (url.substring(0, 5).equals("https")) {
                    spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.urlGreen)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                addressBar.setText(spanText, TextView.BufferType.SPANNABLE);
            }

        }



        /**
         * Dismisses the progress dialog and sets it to null once a page has loaded.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        /**
         * A failed host lookup is replaced by the bundled HTML error text; all other errors fall
         * back to the default handling.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                view.loadData(getString(R.string.error_bank_as_html), "text/html", "utf-8");
            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        /**
         * Passes on to the default WebViewClient handling, which cancels a load that has a
         * certificate error.
         */
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

    }

    /**
     * The context is cast to Activity, so callers must pass an Activity. The dialog cannot be
     * cancelled, and dismissing it finishes that activity.
     */
    public void showError(final Context context) {
        if (context != null) {
            if (!((Activity) context).isFinishing()) {
                errorDialog = new ErrorDialog(context, "متاسفانه برنامه با مشکل مواجه شده است،لطفا برنامه را ببندید و مجددا اجرا نمایید.", null, null);
                errorDialog.setCancelable(false);
                errorDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        ((Activity) context).finish();
                    }
                });
                errorDialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ParentActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        finish();
    }

    /**
     * All setup runs inside one try. If the exception message mentions WebView, a message is
     * shown; any other exception is ignored without notice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.pay_activity);
            addressBar = (EditText) findViewById(R.id.et_addressBar);
            payKey = this.getIntent().getStringExtra("PaymentKey");
            // A missing extra becomes the text "null" in the URL, giving BASE_URL +
            // "api/handle-payment?token=null".
            payKey = AppConstants.BASE_URL + "api/handle-payment?token=" + payKey;
            initWebView();
            loadPage(payKey);

        } catch (Exception e) {
            if (e.getMessage() != null) {
                if (e.getMessage().contains("WebView")) {
                    String messageBody = "لطفا ابتدا web view را بروی دستگاه خود نصب کنید.";

                    helper.showMessage(messageBody, this);
                }
            }

        }
    }

    /**
     * Closes any progress, error or helper dialog that is still showing, so no dialog window
     * outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
        if (errorDialog != null) {
            if (errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
        }
        if (helper.dialog != null) {
            if (helper.dialog.isShowing()) {
                helper.dialog.dismiss();
            }
        }
    }
}
