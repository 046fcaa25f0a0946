/*
 * Builds one intro page from its argument Bundle. "title" is the text and "background" is an image
 * source loaded with Glide. "msg" is a link opened through an ACTION_VIEW intent when the whole
 * page is tapped. A missing argument leaves that part as the layout defines it.
 */
package app.pay98.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

import app.pay98.R;

/**
 * One intro page: the text ("title") over the image ("background"); a tap opens the link ("msg")
 * when there is one.
 */
public class NoticeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        Bundle args = getArguments();
        // The link is read once into a final local so the click listener can capture it.
        final String link = args != null ? args.getString("msg") : null;
        TextView text = (TextView) view.findViewById(R.id.tv_notice);
        ImageView background = (ImageView) view.findViewById(R.id.img_notice);
        // Without arguments the page keeps the layout's text and image and gets no click action.
        if (args != null) {
            text.setText(args.getString("title"));
            // An empty or missing background skips Glide, and the ImageView keeps the layout's
            // content.
            if (!TextUtils.isEmpty(args.getString("background"))) {
                Glide.with(this).load(args.getString("background")).into(background);
            }
        }
        // With no link no listener is set, so the page does not react to taps.
        if (!TextUtils.isEmpty(link)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    } catch (Exception e) {
                        // A failed launch, for example when no app can view the link, is logged
                        // instead of propagating out of the click handler.
                        Crashlytics.logException(e);
                    }
                }
            });
        }
        return view;
    }
}
