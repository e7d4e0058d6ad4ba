/*
 * Builds a display string from a bold title resource, a space and a description, and can be
 * parcelled. writeToParcel writes the title id and then the description, and Creator reads them
 * back in that same order, so the two must change together.
 */
package ru.elmenia.medcabinet.treat.details.presentation

import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asPlaneRes

internal data class ParamResString(
    val titleRes: Int,
    val description: ResourcesString,
): ResourcesString.CustomResource {

    /**
     * Lets callers pass a plain String, which asPlaneRes turns into a ResourcesString so both
     * constructors store the same type.
     */
    constructor(titleRes: Int, description: String) : this(titleRes, description.asPlaneRes())

    override fun getString(ctx: Context): CharSequence {
        val builder = SpannableStringBuilder()

        val boldHeadingSpan = StyleSpan(Typeface.BOLD)
        builder.run {
            // The start is taken before appending so the span covers only the heading; on the
            // empty builder with a heading "Dose" the span is 0 to 4.
            val start = length
            val textHeading = ctx.getString(titleRes)
            append(textHeading)
            // The exclusive end keeps the space and description appended after it from turning
            // bold.
            setSpan(boldHeadingSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        builder.append(" ")
        builder.append(description.getString(ctx))

        // An immutable copy is returned, so later edits to the builder cannot reach callers.
        return SpannedString(builder)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(titleRes)
        out.writeParcelable(description, flags)
    }

    class Creator : Parcelable.Creator<ParamResString> {
        override fun createFromParcel(parcel: Parcel) = ParamResString(
            titleRes = parcel.readInt(),
            description = parcel.readParcelable<ResourcesString>(ParamResString::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<ParamResString?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParamResString> = Creator()
    }
}
