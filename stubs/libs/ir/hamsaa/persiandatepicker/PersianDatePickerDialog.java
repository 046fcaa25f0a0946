// Stand-in for the Persian date picker library's PersianDatePickerDialog
// (ir.hamsaa.persiandatepicker), which is not served. Only the members the app calls (the setters
// below and show()). show() opens an AlertDialog with year, month and day pickers in the Jalali
// calendar; the positive button hands the chosen date to the Listener.
package ir.hamsaa.persiandatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public class PersianDatePickerDialog {
    /** For setMaxYear/setMinYear: the current Jalali year. */
    public static final int THIS_YEAR = -1;

    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private final Context context;
    private String positiveButtonString = "تایید";
    private String negativeButtonString = "انصراف";
    private String todayButtonString = "امروز";
    private boolean todayButtonVisible;
    private PersianCalendar initDate;
    private int maxYear = THIS_YEAR;
    private int minYear = 1300;
    private Integer actionTextColor;
    private Typeface typeface;
    private Listener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setPositiveButtonString(String text) {
        positiveButtonString = text;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String text) {
        negativeButtonString = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButton(String text) {
        todayButtonString = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) {
        todayButtonVisible = visible;
        return this;
    }

    public PersianDatePickerDialog setInitDate(PersianCalendar date) {
        initDate = date;
        return this;
    }

    public PersianDatePickerDialog setMaxYear(int year) {
        maxYear = year;
        return this;
    }

    public PersianDatePickerDialog setMinYear(int year) {
        minYear = year;
        return this;
    }

    public PersianDatePickerDialog setActionTextColor(int color) {
        actionTextColor = color;
        return this;
    }

    public PersianDatePickerDialog setTypeFace(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public PersianDatePickerDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        PersianCalendar today = new PersianCalendar();
        PersianCalendar start = initDate != null ? initDate : today;
        int min = minYear == THIS_YEAR ? today.getPersianYear() : minYear;
        int max = maxYear == THIS_YEAR ? today.getPersianYear() : maxYear;

        final NumberPicker yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(min);
        yearPicker.setMaxValue(Math.max(min, max));
        final NumberPicker monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(MONTH_NAMES);
        final NumberPicker dayPicker = new NumberPicker(context);
        dayPicker.setMinValue(1);
        select(yearPicker, monthPicker, dayPicker, start);
        NumberPicker.OnValueChangeListener monthLength = (picker, oldValue, newValue) ->
                dayPicker.setMaxValue(daysInMonth(yearPicker.getValue(), monthPicker.getValue()));
        yearPicker.setOnValueChangedListener(monthLength);
        monthPicker.setOnValueChangedListener(monthLength);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        pickers.addView(dayPicker, weight);
        pickers.addView(monthPicker, new LinearLayout.LayoutParams(weight));
        pickers.addView(yearPicker, new LinearLayout.LayoutParams(weight));

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(pickers)
                .setPositiveButton(positiveButtonString, (dialog, which) -> {
                    PersianCalendar chosen = new PersianCalendar();
                    chosen.setPersianDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
                    if (listener != null) {
                        listener.onDateSelected(chosen);
                    }
                })
                .setNegativeButton(negativeButtonString, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDismissed();
                    }
                })
                .setOnCancelListener(dialog -> {
                    if (listener != null) {
                        listener.onDismissed();
                    }
                });
        if (todayButtonVisible) {
            builder.setNeutralButton(todayButtonString, null);
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(shown -> {
            Button todayButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            if (todayButton != null) {
                // Moves the pickers to today; the dialog stays open.
                todayButton.setOnClickListener(v -> select(yearPicker, monthPicker, dayPicker, new PersianCalendar()));
            }
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                    DialogInterface.BUTTON_NEUTRAL}) {
                Button button = dialog.getButton(which);
                if (button == null) {
                    continue;
                }
                if (actionTextColor != null) {
                    button.setTextColor(actionTextColor);
                }
                if (typeface != null) {
                    button.setTypeface(typeface);
                }
            }
        });
        dialog.show();
    }

    private static void select(NumberPicker year, NumberPicker month, NumberPicker day, PersianCalendar date) {
        year.setValue(date.getPersianYear());
        month.setValue(date.getPersianMonth());
        day.setMaxValue(daysInMonth(year.getValue(), month.getValue()));
        day.setValue(date.getPersianDay());
    }

    /** Months 1-6 have 31 days, 7-11 have 30, Esfand 30 in a leap year (PersianCalendar's rule) else 29. */
    private static int daysInMonth(int year, int month) {
        if (month <= 6) {
            return 31;
        }
        if (month <= 11) {
            return 30;
        }
        PersianCalendar lastDay = new PersianCalendar();
        lastDay.setPersianDate(year, 12, 30); // 1 Farvardin of the next year when Esfand has 29 days
        return lastDay.getPersianMonth() == 12 ? 30 : 29;
    }
}
