/*
 * Sets the inherited field up as a single-line text field that starts in ONLY_RUSSIAN mode, and
 * builds its validation from that mode. checkValid gathers error types in order and passes the
 * list to the inner field.
 */
package ru.elmenia.common.views.field

import android.content.Context
import android.util.AttributeSet
import ru.elmenia.common.views.field.MainEditText.InputMode
import ru.elmenia.common.views.field.MainEditText.TypeError

class FioComponent : MainEditComponentView {
    constructor(context: Context) : super(context) { init() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) { init() }

    private fun init() {
        editLastName.inputMode = InputMode.ONLY_RUSSIAN
        editLastName.setSingleLine()
    }

    /**
     * Reads and writes the inner field's mode, so checkValid always uses the mode in force when it
     * is called.
     */
    var inputMode: InputMode
        get() = editLastName.inputMode
        set(mode) { editLastName.inputMode = mode }

    /**
     * Example: required = true in ONLY_RUSSIAN gives [EmptyField, LessThen32Symbols, OnlyRussian];
     * required = false in FIO gives [LessThen32Symbols, FIO].
     */
    override fun checkValid(required: Boolean) {
        val list = mutableListOf<TypeError>()
        if (required) list.add(TypeError.EmptyField)
        list.add(TypeError.LessThen32Symbols)
        when (inputMode) {
            InputMode.ONLY_RUSSIAN -> list.add(TypeError.OnlyRussian)
            InputMode.FIO -> list.add(TypeError.FIO)
            InputMode.SERIES -> list.add(TypeError.Series)
            InputMode.NUMBER -> list.add(TypeError.Number)
            InputMode.SNILS -> list.add(TypeError.CheckSnils)
            else -> {}
        }
        editLastName.checkValid(list)
    }

}
