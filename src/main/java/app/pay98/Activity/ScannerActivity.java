package app.pay98.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a code with the camera, shows its text and format, then opens ParentActivity.
 */
public class ScannerActivity extends Activity implements ZXingScannerView.ResultHandler{

    private ZXingScannerView scannerView;

    @Override
    public void handleResult(Result result) {
        Log.v("ContentValues", result.getText()); // Prints scan results
        Log.v("ContentValues", result.getBarcodeFormat().toString()); // Prints the scan format (qrcode, pdf417 etc.)

        Toast.makeText(this,result.getText(),Toast.LENGTH_LONG).show();
        Toast.makeText(this,result.getBarcodeFormat().toString(),Toast.LENGTH_LONG).show();
        // This Activity is not finished, so it stays on the back stack beneath ParentActivity.
        startActivity(new Intent(ScannerActivity.this,ParentActivity.class));
    }


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        scannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        setContentView(scannerView);                // Set the scanner view as the content view
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the screen is hidden, including after handleResult opens
        // ParentActivity.
        scannerView.stopCamera();  // Stop camera on pause
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before the camera starts, so the first decoded result has a receiver.
        scannerView.setResultHandler(this);
        scannerView.startCamera();         // Start camera on resume
    }
}
