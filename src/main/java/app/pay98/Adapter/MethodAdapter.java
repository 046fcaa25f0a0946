/*
 * The closed spinner and its drop-down use the same item layout. The superclass fills tv_method
 * for the closed view, and getDropDownView does the same by hand, reusing a recycled view when one
 * is passed in.
 */
package app.pay98.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.pay98.R;

/**
 * Spinner adapter over fixed labels (ticket departments and priorities, offline payment methods).
 * The spinner's selected position indexes the caller's own arrays.
 */
public class MethodAdapter extends ArrayAdapter<String> {

    public MethodAdapter(Context context, String[] items) {
        super(context, R.layout.item_method, R.id.tv_method, items);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Reuses the row view the spinner passes back, so only its text is set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_method, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_method)).setText(getItem(position));
        return convertView;
    }
}
