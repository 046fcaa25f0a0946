/*
 * Profile-update reply for the mobile verify button; it chains the verification request after
 * ProfileUpdateCallback has saved the profile.
 */
package app.pay98.Activity;

import app.pay98.Model.GetinfoModel;

/**
 * Receives update-profile from the mobile verify button: once the profile is saved, the mobile
 * number's verification is requested.
 */
class MobileUpdateCallback extends ProfileUpdateCallback {

    MobileUpdateCallback(EditProfileActivity activity) {
        super(activity);
    }

    /**
     * Hook ProfileUpdateCallback calls once the profile is saved; the body is not read here.
     */
    @Override
    void saved(GetinfoModel body) {
        activity.requestMobileVerify();
    }
}
