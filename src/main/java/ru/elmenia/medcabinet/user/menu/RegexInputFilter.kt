/*
 * Accepts an edit only if the text it would produce fully matches the pattern; otherwise it
 * returns an empty string to drop the change.
 */
package ru.elmenia.medcabinet.user.menu

import android.text.InputFilter
import android.text.Spanned

import java.util.regex.Pattern

internal class RegexInputFilter(private val pattern: Pattern) : InputFilter {

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        val input = "${dest?.subSequence(0, dstart)}${source?.subSequence(start, end)}${dest?.subSequence(dend, dest.length)}"
        return if (!pattern.matcher(input).matches()) "" else null
    }
}
