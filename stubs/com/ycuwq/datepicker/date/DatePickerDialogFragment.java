// Stand-in for the ycuwq date picker dialog (com.ycuwq.datepicker.date.DatePickerDialogFragment),
// which no registry here serves. A platform DialogFragment around the platform DatePicker: the
// user picks a date and the listener gets year, month (1 to 12) and day.
package com.ycuwq.datepicker.date;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment {

    public interface OnDateChooseListener {
        void onDateChoose(int year, int month, int day);
    }

    private OnDateChooseListener onDateChooseListener;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    public DatePickerDialogFragment() {
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setOnDateChooseListener(OnDateChooseListener onDateChooseListener) {
        this.onDateChooseListener = onDateChooseListener;
    }

    /** The date the picker opens on; month 1 to 12. */
    public void setSelectedDate(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The platform picker counts months from 0.
        return new DatePickerDialog(getActivity(), (picker, year, month, day) -> {
            setSelectedDate(year, month + 1, day);
            if (onDateChooseListener != null) {
                onDateChooseListener.onDateChoose(year, month + 1, day);
            }
        }, selectedYear, selectedMonth - 1, selectedDay);
    }
}
