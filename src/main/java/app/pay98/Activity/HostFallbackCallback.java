/*
 * Adds nothing to HostCallback; it only gives the last attempt's reply its own type.
 */
package app.pay98.Activity;

/**
 * Reply of the last get-host attempt (ApiClientQuaternary); handled as the first one.
 */
class HostFallbackCallback extends HostCallback {

    HostFallbackCallback(AuthorizeActivity activity) {
        super(activity);
    }
}
