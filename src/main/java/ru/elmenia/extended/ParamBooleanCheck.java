package ru.elmenia.extended;

import android.content.Context;
import android.view.View;

/**
 * Параметр-отметка: значение "1" (отмечен) или "0". Так же показываются варианты справочника —
 * отметка варианта сообщает о нём обработчику набора.
 */
public class ParamBooleanCheck extends CustomParamView {

    public ParamBooleanCheck(String code, CustomParamListener customParamListener) {
        super(code, customParamListener);
    }

    @Override
    protected void initView(Context context, View view, CustomParamView.ViewHolder holder) {
        holder.checkView.setVisibility(View.VISIBLE);
        holder.checkView.setText(getName());
        holder.checkView.setChecked("1".equals(getValueText()));
        holder.checkView.setOnCheckedChangeListener((button, isChecked) -> {
            setValue(isChecked ? "1" : "0");
            saveParam();
        });
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    public int getType() {
        return 103;
    }

    @Override
    public String getValueTextXML() {
        return "1".equals(getValueText()) ? "1" : "0";
    }

    @Override
    public void setValueTextXML(String valueText) {
        setValue("1".equals(valueText) ? "1" : "0");
    }

    /**
     * Вариант справочника сообщает о каждом изменении отметки, в том числе о снятии.
     */
    @Override
    public void saveParam() {
        if (getCustomParamListener() != null)
            getCustomParamListener().onSaveParam(this);
    }
}
