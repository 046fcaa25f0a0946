// Stand-in for the Fabric SDK (io.fabric.sdk.android), which is not served.
// Only what the app uses: Kit as the element type of Fabric.Builder.kits(...).
package io.fabric.sdk.android;

/** A component that Fabric starts, such as Crashlytics. */
public abstract class Kit {
}
