/*
 * A text parameter whose dialog opens an email keyboard. ParamText's dialog calls isValidValue
 * before saving, and this class accepts only an empty string or text that matches Android's
 * Patterns.EMAIL_ADDRESS.
 */
package ru.elmenia.extended;

import android.text.InputType;
import android.util.Patterns;

/**
 * Параметр с адресом электронной почты.
 */
public class ParamEmail extends ParamText {

    public ParamEmail(String code, CustomParamListener customParamListener) {
        super(code, customParamListener);
    }

    @Override
    protected boolean isValidValue(String text) {
        return text.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    @Override
    public int getType() {
        return 102;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    }
}
