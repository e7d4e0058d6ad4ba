/*
 * A time-of-day parameter. Tapping an enabled row opens a 24-hour time picker that starts at the
 * stored HH:mm time, or at the current time when that cannot be parsed. Setting a time stores and
 * shows it as zero-padded HH:mm, restyles the row and saves. A neutral button clears it. XML
 * carries the same time without the colon.
 */
package ru.elmenia.extended;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Параметр-время: выбирается в диалоге, показывается как ЧЧ:ММ, в XML передаётся как ЧЧММ.
 */
public class ParamTime extends CustomParamView {

    public ParamTime(String code, CustomParamListener customParamListener) {
        super(code, customParamListener);
    }

    @Override
    protected void initView(Context context, final View view, final CustomParamView.ViewHolder holder) {
        holder.labelView.setVisibility(View.VISIBLE);
        holder.valueView.setVisibility(View.VISIBLE);
        if (getEnabled()) {
            view.setOnClickListener(v -> {
                Calendar calendar = new GregorianCalendar();
                try {
                    // On a parse failure the calendar keeps the current time it was created with,
                    // so the picker opens there.
                    calendar.setTime(new SimpleDateFormat("HH:mm").parse(getValueText()));
                } catch (ParseException e) {
                    // пустое значение — диалог открывается на текущем времени
                }
                TimePickerDialog dialog = new TimePickerDialog(context, (picker, hour, minute) -> {
                    // Hour 9 and minute 5 become "09:05", the form that getValueTextXML turns into
                    // "0905".
                    String time = String.format("%02d:%02d", hour, minute);
                    setValue(time);
                    holder.valueView.setText(time);
                    setRequiredStyle(holder);
                    setRequiredFilledStyle(holder);
                    saveParam();
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                // Clearing stores "" and saves without restyling the row.
                dialog.setButton(TimePickerDialog.BUTTON_NEUTRAL, "Очистить", (d, which) -> {
                    setValue("");
                    holder.valueView.setText("");
                    saveParam();
                });
                dialog.show();
            });
        }
        // The value is shown whether or not the parameter is enabled.
        holder.valueView.setText(getValueText());
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    public int getType() {
        return 12;
    }

    /**
     * "09:05" даёт "0905"; пустое значение — "".
     */
    @Override
    public String getValueTextXML() {
        return getValueText() == null ? "" : getValueText().replace(":", "");
    }

    /**
     * Обратное к getValueTextXML: "0905" даёт "09:05"; значение другой длины не меняет параметр.
     */
    @Override
    public void setValueTextXML(String valueText) {
        // Only the length is checked, so any four characters are split two and two, e.g. "1230"
        // gives "12:30". Null leaves the value unchanged.
        if (valueText != null && valueText.length() == 4)
            setValue(valueText.substring(0, 2) + ":" + valueText.substring(2));
        else if (valueText != null && valueText.isEmpty())
            setValue("");
    }
}
