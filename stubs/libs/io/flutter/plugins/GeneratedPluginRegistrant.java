// Stand-in for io.flutter.plugins.GeneratedPluginRegistrant, which the Flutter tool generates for
// an app from its Dart plugin list. That list is not part of this project, so there are no plugins
// to register.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine) {
        // No plugins in this app's (absent) plugin list.
    }
}
