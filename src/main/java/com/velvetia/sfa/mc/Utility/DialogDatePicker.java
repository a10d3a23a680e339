package com.velvetia.sfa.mc.Utility;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date picker that writes the chosen date into an EditText as yyyy-MM-dd. It opens on the given
 * date, else on the date already in the field, else on today. With the tag "fromnc" no date
 * after today can be picked.
 */
public class DialogDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String FORMAT = "yyyy-MM-dd";

    private EditText editText;
    private Date startDate;
    private String from;
    private Activity activity;

    // Used by the framework only when it recreates the fragment; such a copy has no field to fill
    // and closes itself.
    public DialogDatePicker() {
    }

    public DialogDatePicker(EditText editText, Date startDate, String from, Activity activity) {
        this.editText = editText;
        this.startDate = startDate;
        this.from = from;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (editText == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        if (startDate != null) {
            calendar.setTime(startDate);
        } else if (!TextUtils.isEmpty(editText.getText())) {
            try {
                calendar.setTime(new SimpleDateFormat(FORMAT, Locale.US).parse(editText.getText().toString().trim()));
            } catch (ParseException e) {
                calendar = Calendar.getInstance();
            }
        }

        Activity context = activity != null ? activity : getActivity();
        DatePickerDialog dialog = new DatePickerDialog(context, this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if ("fromnc".equals(from)) {
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        editText.setText(new SimpleDateFormat(FORMAT, Locale.US).format(calendar.getTime()));
        editText.setError(null);
    }
}
