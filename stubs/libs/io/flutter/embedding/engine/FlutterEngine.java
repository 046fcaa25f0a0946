// Stand-in for the Flutter embedding's FlutterEngine (io.flutter.embedding.engine), which is not
// served. Only what the app uses: an engine made for a Context. It runs no Dart code.
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterEngine {

    public FlutterEngine(Context context) {
    }
}
