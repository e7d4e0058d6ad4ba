/*
 * A read-only parameter that shows its label and its value text and, unlike ParamText, sets no
 * click listener, so no edit dialog opens.
 */
package ru.elmenia.extended;

import android.content.Context;
import android.view.View;

/**
 * Информационный параметр: только показывает наименование и значение.
 */
public class ParamInfo extends ParamText {

    public ParamInfo(String code, CustomParamListener customParamListener) {
        super(code, customParamListener);
    }

    @Override
    protected void initView(Context context, View view, CustomParamView.ViewHolder holder) {
        holder.labelView.setVisibility(View.VISIBLE);
        // The value line is hidden when the value is null or empty, leaving only the label.
        holder.valueView.setVisibility(getValueText() == null || getValueText().isEmpty() ? View.GONE : View.VISIBLE);
        holder.valueView.setText(getValueText());
    }

    @Override
    public int getType() {
        return 20;
    }
}
