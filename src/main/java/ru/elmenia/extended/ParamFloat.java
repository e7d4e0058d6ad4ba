/*
 * A decimal parameter. Input may use a comma or a dot as the separator, and the value goes to XML
 * with a dot.
 */
package ru.elmenia.extended;

import android.text.InputType;

/**
 * Дробный параметр: вводится с запятой или точкой, в XML передаётся с точкой.
 */
public class ParamFloat extends ParamText {

    public ParamFloat(String code, CustomParamListener customParamListener) {
        super(code, customParamListener);
    }

    @Override
    protected boolean isValidValue(String text) {
        if (text.isEmpty())
            return true;
        try {
            // The comma is swapped only for the check, so "3,5" parses as 3.5 and passes, while
            // the stored text keeps its comma. parseDouble also accepts forms such as "1e3".
            Double.parseDouble(text.replace(',', '.'));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
    }

    @Override
    public String getValueTextXML() {
        String text = getValueText();
        // "3,5" becomes "3.5". A null value passes through as null.
        return text == null ? null : text.replace(',', '.');
    }
}
