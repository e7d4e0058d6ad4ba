/*
 * A yes/no parameter shown as a two-button radio group. The stored code ("1", "0" or "") picks the
 * checked button when the view is bound. A user choice stores the code and its caption, restyles
 * the row and saves. setValueTextXML maps incoming XML text onto the same three states.
 */
package ru.elmenia.extended;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

/**
 * Параметр «Да/Нет» переключателями; в XML — "1" или "0", без выбора — "".
 */
public class ParamBooleanRadio extends CustomParamView {

    /**
     * Fixed ids set on the two buttons, so the checkedId passed to the listener maps back to a
     * value.
     */
    private static final int ID_YES = 1;
    private static final int ID_NO = 2;

    public ParamBooleanRadio(String code, CustomParamListener customParamListener) {
        super(code, customParamListener);
    }

    @Override
    protected void initView(Context context, View view, CustomParamView.ViewHolder holder) {
        holder.labelView.setVisibility(View.VISIBLE);
        holder.radioView.setVisibility(View.VISIBLE);
        // Holders can be bound again. The buttons are added only while the group is empty, which
        // keeps a rebind from adding a second Yes/No pair.
        if (holder.radioView.getChildCount() == 0) {
            RadioButton yes = new RadioButton(context);
            yes.setId(ID_YES);
            yes.setText("Да");
            RadioButton no = new RadioButton(context);
            no.setId(ID_NO);
            no.setText("Нет");
            holder.radioView.addView(yes);
            holder.radioView.addView(no);
        }
        // Any stored code other than "1" or "0", including "", leaves both buttons unchecked.
        if ("1".equals(getValueInt()))
            holder.radioView.check(ID_YES);
        else if ("0".equals(getValueInt()))
            holder.radioView.check(ID_NO);
        else
            holder.radioView.clearCheck();
        holder.radioView.setOnCheckedChangeListener((group, checkedId) -> {
            // Any other id, such as the -1 a radio group reports when it is cleared, returns
            // early, so nothing is stored, restyled or saved.
            if (checkedId == ID_YES)
                setValue("1", "Да");
            else if (checkedId == ID_NO)
                setValue("0", "Нет");
            else
                return;
            setRequiredStyle(holder);
            setRequiredFilledStyle(holder);
            saveParam();
        });
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public String getValueTextXML() {
        return getValueInt();
    }

    @Override
    public void setValueTextXML(String valueText) {
        // "1" becomes Yes and "0" becomes No. Any other text, null included, resets both code and
        // caption to "".
        if ("1".equals(valueText))
            setValue("1", "Да");
        else if ("0".equals(valueText))
            setValue("0", "Нет");
        else
            setValue("", "");
    }
}
