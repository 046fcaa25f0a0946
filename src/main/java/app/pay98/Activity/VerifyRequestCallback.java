/*
 * Adds no behaviour of its own: every path, including authorize on result 1, comes from
 * UpdateInfoCallback.
 */
package app.pay98.Activity;

/**
 * Receives request-financial-info-verify (a request, or the cancel of a pending one): shows the
 * server's message and, once accepted, authorizes again so the verify button follows the new status.
 */
class VerifyRequestCallback extends UpdateInfoCallback {

    VerifyRequestCallback(FinancialActivity activity) {
        super(activity);
    }
}
