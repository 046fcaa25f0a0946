/*
 * A support-library dialog fragment whose message and optional image address are set through the
 * setters before it is shown. onCreateView reads both once to fill the inflated layout, and the
 * close button dismisses the fragment.
 */
package app.pay98.Dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.pay98.R;

/**
 * A message, and below it an image loaded from its address when one is set (the document
 * examples). Its button closes it.
 */
public class FragmentDialog extends DialogFragment {

    /**
     * This stays null until setMessage is called, and setText then shows an empty text.
     */
    private String message;
    private String imageUrl;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is hosted without a dialog, so the title removal
        // is skipped then. It has to happen before the view is attached.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.fragment_dialog, container, false);
        ((TextView) view.findViewById(R.id.tv_fragment_dialog_message)).setText(message);
        ImageView image = view.findViewById(R.id.img_fragment_dialog);
        // A null or empty address hides the image with GONE, so it takes no space. Otherwise Glide
        // loads it, tied to this fragment's lifecycle.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(this).load(imageUrl).into(image);
        } else {
            image.setVisibility(View.GONE);
        }
        view.findViewById(R.id.btn_fragment_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
