// Stand-in for the Flutter embedding's FlutterEngine (io.flutter.embedding.engine), which is not
// served. Only what the app uses: an engine made for a Context that keeps the plugins registered
// on it. It runs no Dart code.
package io.flutter.embedding.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FlutterEngine {
    private final List<Object> plugins = new ArrayList<>();

    public FlutterEngine(Context context) {
    }

    /** The plugins registered on this engine, in registration order; registrants add to it. */
    public List<Object> getPlugins() {
        return plugins;
    }
}
