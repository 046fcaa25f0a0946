/*
 * Writes the time chosen in the picker dialog into VideoCallActivity's timeText, with hours and
 * minutes each zero-padded to two digits.
 */
package app.pay98.Activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * The interview time picked in VideoCallActivity goes into the time field as HH:mm, which is
 * sent as "time".
 */
class TimePickListener implements TimePickerDialog.OnTimeSetListener {

    private final VideoCallActivity activity;

    TimePickListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Locale.US keeps ASCII digits whatever the device locale. For example, hour 9 and minute
        // 5 become 09:05.
        activity.timeText.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
    }
}
