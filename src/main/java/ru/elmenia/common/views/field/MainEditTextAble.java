package ru.elmenia.common.views.field;

import android.widget.EditText;

/**
 * Поле формы, которое можно проверить: своё поле ввода и признак ошибки.
 */
public interface MainEditTextAble {
    EditText getEditText();

    boolean haveError();
}
