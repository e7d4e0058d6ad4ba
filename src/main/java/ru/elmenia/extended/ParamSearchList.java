package ru.elmenia.extended;

import android.content.Context;

/**
 * Параметр с выбором из списка: при наличии справочника значение выбирается из его вариантов,
 * иначе вводится текстом.
 */
public class ParamSearchList extends ParamFixedList {

    public ParamSearchList(String code, CustomParamsCollection source, CustomParamListener customParamListener) {
        super(code, source, customParamListener);
    }

    @Override
    protected void showEditDialog(Context context, CustomParamView.ViewHolder holder) {
        if (getDictionary() == null)
            showTextEditDialog(context, holder);
        else
            super.showEditDialog(context, holder);
    }

    @Override
    public int getType() {
        return 0;
    }
}
