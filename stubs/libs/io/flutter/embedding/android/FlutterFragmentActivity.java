// Stand-in for the Flutter embedding's FlutterFragmentActivity (io.flutter.embedding.android),
// which is not served. A plain host: onCreate makes a FlutterEngine and hands it to
// configureFlutterEngine, which subclasses (MainActivity.kt) override. No Flutter UI is shown.
package io.flutter.embedding.android;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library also adds a FlutterFragment running Dart; nothing is added here.
        configureFlutterEngine(new FlutterEngine(this));
    }

    /** Called once from onCreate with the activity's engine; subclasses register plugins here. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
