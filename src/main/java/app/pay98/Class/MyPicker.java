/*
 * Maps the NumberPicker's integer value onto a private copy of the strings. Values run from 0 to
 * size-1, and the displayed values are the strings themselves, so the wheel's value is an index
 * into items. setData resets this mapping, and the scroll listener and the selection getters read
 * items at the current value.
 */
package app.pay98.Class;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of strings (banks, gateways) built on NumberPicker. The item in the middle of the wheel
 * is the selected one; setOnScrollListenner reports each item that comes to the middle.
 */
public class MyPicker extends NumberPicker {

    /** Told the index and text of the item that has come to the middle of the wheel. */
    public interface OnItemScrollListener {
        void onItemScrolled(int index, String item);
    }

    private List<String> items = new ArrayList<>();

    public MyPicker(Context context) {
        super(context);
        init();
    }

    public MyPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The wheel is turned, not typed into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // The wheel stops at the first and last items instead of wrapping round.
        setWrapSelectorWheel(false);
    }

    /** Shows items on the wheel, the first one selected. An empty list shows an empty wheel. */
    public void setData(Context context, List<String> data) {
        items = data == null ? new ArrayList<String>() : new ArrayList<>(data);
        // Displayed values are cleared before the range changes. This way the new range is never
        // applied while the old array, which may be shorter, is still set.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still gives a range of 0 to 0. items stays empty, so the getters report -1
        // or null.
        setMaxValue(Math.max(items.size() - 1, 0));
        if (!items.isEmpty()) {
            setDisplayedValues(items.toArray(new String[0]));
        }
        setValue(0);
    }

    /** The same as setData (FactorActivity's name for it). */
    public void setItems(Context context, List<String> data) {
        setData(context, data);
    }

    public void setTextCorlor(int color) {
        // setTextColor on NumberPicker exists only from API 29 (Q). Older versions get the color
        // only through the inner EditText below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(color);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
        invalidate();
    }

    public void setOnScrollListenner(final OnItemScrollListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The bound check stops an empty wheel, whose range is still 0 to 0, from reading
                // an empty list.
                if (listener != null && newVal < items.size()) {
                    listener.onItemScrolled(newVal, items.get(newVal));
                }
            }
        });
    }

    /** The index of the selected item, or -1 when the wheel is empty. */
    public int getSelectedIndex() {
        return items.isEmpty() ? -1 : getValue();
    }

    /** The selected item, or null when the wheel is empty. */
    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(getValue());
    }
}
