// Stand-in for the Fabric SDK (io.fabric.sdk.android), which is not served.
// Only the members the app calls: new Fabric.Builder(Context).kits(..).debuggable(..).build(),
// Fabric.with(Fabric) and Fabric.with(Context, Kit...).
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Holds the kits of the process. The first call to with(..) sets it up; later calls reuse it. */
public class Fabric {
    private static final String TAG = "Fabric";
    private static volatile Fabric singleton;

    private final List<Kit> kits;
    private final boolean debuggable;

    Fabric(List<Kit> kits, boolean debuggable) {
        this.kits = Collections.unmodifiableList(new ArrayList<>(kits));
        this.debuggable = debuggable;
    }

    public static Fabric with(Context context, Kit... kits) {
        return with(new Builder(context).kits(kits).build());
    }

    public static Fabric with(Fabric fabric) {
        synchronized (Fabric.class) {
            if (singleton == null) {
                // The kits are only kept here; the library's with also initializes each kit it is
                // given.
                singleton = fabric;
                if (fabric.debuggable) {
                    Log.d(TAG, "Initialized with " + fabric.kits.size() + " kit(s)");
                }
            }
            return singleton;
        }
    }

    public static class Builder {
        private final List<Kit> kits = new ArrayList<>();
        private boolean debuggable;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
        }

        public Builder kits(Kit... kits) {
            this.kits.addAll(Arrays.asList(kits));
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Fabric build() {
            return new Fabric(kits, debuggable);
        }
    }
}
