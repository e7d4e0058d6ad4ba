/*
 * A whole-number parameter with a signed numeric keyboard. Empty input or text that parses as a
 * long is accepted.
 */
package ru.elmenia.extended;

import android.text.InputType;

/**
 * Целочисленный параметр.
 */
public class ParamInteger extends ParamText {

    public ParamInteger(String code, CustomParamListener customParamListener) {
        super(code, customParamListener);
    }

    @Override
    protected boolean isValidValue(String text) {
        if (text.isEmpty())
            return true;
        try {
            // The text arrives trimmed. Values outside the long range, or with a decimal point
            // such as "12.0", fail here and are rejected.
            Long.parseLong(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
    }
}
