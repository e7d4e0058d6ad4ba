/*
 * Accepts an edit only if the whole resulting text is an integer within the range.
 */
package ru.elmenia.medcabinet.tonometer.measurement.manual.presentation

import android.text.InputFilter
import android.text.Spanned

internal class MinMaxInputFiler(private val range: IntRange) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dStart: Int,
        dEnd: Int,
    ): CharSequence? {
        val text = StringBuilder(dest).apply { replace(dStart, dEnd, source.subSequence(start, end).toString()) }.toString()
        val number = text.toIntOrNull()
        // Null keeps the edit and an empty string drops it: with 40..250, typing "5" after "2"
        // gives 25, which is kept, and typing "9" after "25" gives 259, which is dropped.
        return if (number != null && range.contains(number)) null else ""
    }
}
