/*
 * Built once per social icon with that icon's link, which it passes to ContactActivity.openUrl
 * unchanged.
 */
package app.pay98.Activity;

import android.view.View;

/**
 * A social icon opens its own link.
 */
class SocialIconClickListener implements View.OnClickListener {

    private final ContactActivity activity;
    private final String linkUrl;

    SocialIconClickListener(ContactActivity activity, String linkUrl) {
        this.activity = activity;
        this.linkUrl = linkUrl;
    }

    @Override
    public void onClick(View v) {
        activity.openUrl(linkUrl);
    }
}
