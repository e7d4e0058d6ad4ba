/*
 * A date parameter shown as a label and a value text, with the value stored as dd.MM.yyyy text.
 * When the parameter is enabled, tapping the row opens a DatePickerDialog that starts on the
 * current value. Picking a date writes it to the value and the text view, refreshes the required
 * styles and saves. The neutral button clears the value and saves. The XML methods convert between
 * the stored form and yyyyMMdd.
 */
package ru.elmenia.extended;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ParamDate extends CustomParamView {
    public ParamDate(String name, CustomParamListener customParamListener) {
        super(name, customParamListener);
    }

    @Override
    protected void initView(Context context, final View view, final CustomParamView.ViewHolder holder) {
        holder.labelView.setVisibility(View.VISIBLE);
        holder.valueView.setVisibility(View.VISIBLE);
        // The click handler is attached only when the parameter is enabled; a disabled row still
        // gets its text set below.
        if(getEnabled()) {
            view.setOnClickListener(v -> {
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                Calendar myCalendar = new GregorianCalendar();
                try {
                    // If the stored text does not parse, the exception is only logged and the
                    // calendar keeps the current moment, so the picker opens on today.
                    myCalendar.setTime(sdf.parse(getValueText()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                int year = myCalendar.get(Calendar.YEAR);
                int month = myCalendar.get(Calendar.MONTH);
                int day = myCalendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(context, (view1, year1, monthOfYear, dayOfMonth) -> {
                    // Each part is padded to two digits by formatting it with width 2 and
                    // replacing the leading space, so day 5 becomes " 5" and then "05". The
                    // picker's month is zero-based, so month index 2 is written as "03".
                    String date = String.format("%2s", dayOfMonth).replace(" ", "0") + "." + String.format("%2s", monthOfYear + 1).replace(" ", "0") + "." + year1;
                    setValue(date);
                    holder.valueView.setText(date);
                    setRequiredStyle(holder);
                    setRequiredFilledStyle(holder);
                    saveParam();
                }, year, month, day);
                dpd.setButton(DatePickerDialog.BUTTON_NEUTRAL, "Очистить", (dialog, which) -> {
                    setValue("");
                    holder.valueView.setText("");
                    saveParam();
                });
                dpd.show();
            });
        }
        holder.valueView.setText(getValueText());
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int getInputType() {
        return 4;
    }

    @Override
    public String getValueTextXML() {
        SimpleDateFormat sdfS = new SimpleDateFormat("dd.MM.yyyy");
        SimpleDateFormat sdfD = new SimpleDateFormat("yyyyMMdd");
        try {
            // Parses the dd.MM.yyyy value and rewrites it as yyyyMMdd; text that does not parse,
            // including empty text, yields an empty string.
            return sdfD.format(sdfS.parse(getValueText()));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void setValueTextXML(String valueText) {
        SimpleDateFormat sdfS = new SimpleDateFormat("dd.MM.yyyy");
        SimpleDateFormat sdfD = new SimpleDateFormat("yyyyMMdd");
        try {
            // If the input does not parse, the exception is logged and the current value is left
            // unchanged.
            setValue(sdfS.format(sdfD.parse(valueText)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
