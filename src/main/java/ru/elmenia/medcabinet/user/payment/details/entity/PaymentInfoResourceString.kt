/*
 * Renders one payment info line as "title: description", with the title and separator in bold, and
 * returns it as an immutable SpannedString.
 */
package ru.elmenia.medcabinet.user.payment.details.entity

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.SpannedString
import kotlinx.parcelize.Parcelize

import ru.elmenia.common.ResourcesString

@Parcelize
internal data class PaymentInfoResourceString(
    val title: ResourcesString,
    val description: ResourcesString,
) : ResourcesString.CustomResource {

    override fun getString(ctx: Context): CharSequence {
        return SpannableStringBuilder().apply {
            val boldSpanWeight = StyleSpan(Typeface.BOLD)
            // with(length) captures the builder's length before the title is appended. That length
            // is 0 for this new builder, so the bold span runs from the start through ": ". For a
            // title "Amount", the span covers 0..8.
            with(length) {
                append(title.getString(ctx))
                append(": ")
                setSpan(boldSpanWeight, this, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // Appended after the span's end, and INCLUSIVE_EXCLUSIVE does not grow the span at its
            // end, so the description stays regular weight.
            append(description.getString(ctx))
        }.let(SpannedString::valueOf)
    }
}
