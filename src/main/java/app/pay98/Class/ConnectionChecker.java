/*
 * Combines two jobs: a connectivity test based on the system's active network, and a set of
 * message helpers whose many names all end in one of two dialogs. Every show method goes through
 * keep. keep stores the new dialog in all fifteen public fields and then shows it, so whichever
 * field a screen closes refers to the latest dialog.
 */
package app.pay98.Class;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.CancelingMessageDialog;

/**
 * Checks for a network connection and shows the short messages screens give through it. Screens
 * close the dialog shown here from onDestroy under several field names; each show method keeps
 * the dialog it shows under all of them.
 */
public class ConnectionChecker {

    public Dialog messageDialog;
    public Dialog alertDialog;
    public Dialog warningDialog;
    public Dialog infoDialog;
    public Dialog errorDialog;
    public Dialog confirmDialog;
    public Dialog noticeDialog;
    public Dialog connectionDialog;
    public Dialog internetDialog;
    public Dialog statusDialog;
    public Dialog promptDialog;
    public Dialog firstDialog;
    public Dialog secondDialog;
    public Dialog thirdDialog;
    public Dialog dialog;

    public boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline instead of
        // throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public void showMessage(String message, Context context) {
        keep(new CancelingMessageDialog(context, message));
    }

    public void showMessageDialog(String message, Context context) {
        showMessage(message, context);
    }

    public void showWarning(String message, Context context) {
        showMessage(message, context);
    }

    /**
     * The four-argument form shows an ErrorDialog with a detail text and the given activity. The
     * two-argument form shows a CancelingMessageDialog.
     */
    public void showMessage(String message, Context context, String detail, Activity activity) {
        keep(new ErrorDialog(context, message, detail, activity));
    }

    public void showAlert(String message, Context context, String detail, Activity activity) {
        showMessage(message, context, detail, activity);
    }

    public void showError(String message, Context context, String detail, Activity activity) {
        showMessage(message, context, detail, activity);
    }

    /**
     * Only the newest dialog is kept. A dialog shown earlier is no longer reachable through any
     * field, so closing these fields closes only the last one.
     */
    private void keep(Dialog shown) {
        messageDialog = alertDialog = warningDialog = infoDialog = errorDialog = shown;
        confirmDialog = noticeDialog = connectionDialog = internetDialog = statusDialog = shown;
        promptDialog = firstDialog = secondDialog = thirdDialog = dialog = shown;
        shown.show();
    }
}
