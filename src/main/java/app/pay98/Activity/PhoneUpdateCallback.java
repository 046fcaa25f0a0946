/*
 * Reuses ProfileUpdateCallback's reply handling and replaces only its success step, so a saved
 * profile leads straight to requestPhoneVerify instead of the message dialog.
 */
package app.pay98.Activity;

import app.pay98.Model.GetinfoModel;

/**
 * Receives update-profile from the landline verify button: once the profile is saved, the
 * landline's verification is requested (or its pending request cancelled).
 */
class PhoneUpdateCallback extends ProfileUpdateCallback {

    PhoneUpdateCallback(EditProfileActivity activity) {
        super(activity);
    }

    @Override
    void saved(GetinfoModel body) {
        activity.requestPhoneVerify();
    }
}
