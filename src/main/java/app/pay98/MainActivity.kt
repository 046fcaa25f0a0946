/*
 * Android activity that hosts the Flutter UI and connects the app's plugins to its engine.
 */
package app.pay98

import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterFragmentActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // Without this registration, Dart calls into plugin channels find no native handler.
        GeneratedPluginRegistrant.registerWith(flutterEngine)
    }
}
