/*
 * Adds nothing to HostCallback; it only gives the second attempt's reply its own type.
 */
package app.pay98.Activity;

/**
 * Reply of the second get-host attempt (ApiClientTertiary); handled as the first one.
 */
class HostRetryCallback extends HostCallback {

    HostRetryCallback(AuthorizeActivity activity) {
        super(activity);
    }
}
