/*
 * Adds validation to a field; isCheckValidHaveError runs checkValid(true), then reports
 * haveError().
 */
package ru.elmenia.common.views.field

interface CheckableMainEditTextAble : MainEditTextAble {

    fun checkValid(required: Boolean = true)

    val isCheckValidHaveError: Boolean
        get() {
            checkValid()
            return haveError()
        }

}
