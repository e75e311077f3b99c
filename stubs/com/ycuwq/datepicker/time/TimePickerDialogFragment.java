// Stand-in for the ycuwq time picker dialog (com.ycuwq.datepicker.time.TimePickerDialogFragment),
// which no registry here serves. A platform DialogFragment around the platform TimePicker (24-hour
// clock): the user picks a time and the listener gets hour and minute.
package com.ycuwq.datepicker.time;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;

import java.util.Calendar;

public class TimePickerDialogFragment extends DialogFragment {

    public interface OnTimeChooseListener {
        void onTimeChoose(int hour, int minute);
    }

    private OnTimeChooseListener onTimeChooseListener;
    private int selectedHour;
    private int selectedMinute;

    public TimePickerDialogFragment() {
        Calendar now = Calendar.getInstance();
        selectedHour = now.get(Calendar.HOUR_OF_DAY);
        selectedMinute = now.get(Calendar.MINUTE);
    }

    public void setOnDateChooseListener(OnTimeChooseListener onTimeChooseListener) {
        this.onTimeChooseListener = onTimeChooseListener;
    }

    /** The time the picker opens on. */
    public void setSelectedDate(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TimePickerDialog(getActivity(), (picker, hour, minute) -> {
            setSelectedDate(hour, minute);
            if (onTimeChooseListener != null) {
                onTimeChooseListener.onTimeChoose(hour, minute);
            }
        }, selectedHour, selectedMinute, true);
    }
}
