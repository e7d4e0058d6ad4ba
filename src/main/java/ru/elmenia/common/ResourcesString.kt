/*
 * Holds text as a deferred value that becomes a CharSequence only when getString receives a
 * Context: a literal, a formatted string resource, a styled text resource, a plural or a joined
 * list of these. Each variant writes its own Parcel layout in writeToParcel, and its CREATOR reads
 * the fields back in the same order, so both halves must change together. Format arguments that
 * are themselves ResourcesString values are resolved first, through the toTypedArray helper.
 * JoinResource nests any variants and resolves them recursively.
 */
package ru.elmenia.common

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * A ResourcesString can be converted to a [CharSequence] by providing a [Context], and can be
 * parceled.
 */
sealed interface ResourcesString : Parcelable {

    /**
     * Returns the string associated with this resource.
     */
    fun getString(ctx: Context): CharSequence

    /**
     * Resource whose value is the string itself.
     */
    data class PlaneResource(val value: CharSequence) : ResourcesString {
        /**
         * The Context is ignored; the stored text, spans included, is returned as is.
         */
        override fun getString(ctx: Context): CharSequence = value

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // TextUtils keeps spans that can be parceled, and CHAR_SEQUENCE_CREATOR reads them
            // back in the CREATOR below.
            TextUtils.writeToParcel(value, out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PlaneResource> =
                object : Parcelable.Creator<PlaneResource> {
                    override fun createFromParcel(parcel: Parcel): PlaneResource = PlaneResource(
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    )

                    override fun newArray(size: Int): Array<PlaneResource?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * A text resource that will be converted to its plain String representation.
     */
    data class StringResource(
        @StringRes val resId: Int,
        val formatArgs: List<Any?>?
    ) : ResourcesString {

        override fun getString(ctx: Context): CharSequence {
            val formatArgs = formatArgs
            // A null or empty list takes the plain getString overload, so the resource text is
            // returned without being formatted.
            return if (formatArgs.isNullOrEmpty()) {
                ctx.getString(resId)
            } else {
                // toTypedArray replaces each ResourcesString argument with its resolved text; for
                // example, [5, "Ann".asPlaneRes()] becomes [5, "Ann"] before formatting.
                ctx.getString(resId, *formatArgs.toTypedArray(ctx))
            }
        }

        override fun describeContents(): Int = 0

        /**
         * The layout is resId, then a flag (0 for a null list, 1 for a present list), then the
         * size and each value. An empty list writes 1 and 0 and reads back as empty, not null.
         * Each argument must be a type Parcel.writeValue supports.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(resId)
            val args = formatArgs
            if (args == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(args.size)
                for (arg in args) {
                    out.writeValue(arg)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StringResource> =
                object : Parcelable.Creator<StringResource> {
                    override fun createFromParcel(parcel: Parcel): StringResource {
                        val resId = parcel.readInt()
                        // Any non-zero flag counts as present, which matches the 1 written by
                        // writeToParcel.
                        val hasArgs = parcel.readInt()
                        val formatArgs = if (hasArgs == 0) {
                            null
                        } else {
                            val size = parcel.readInt()
                            buildList<Any?>(size) {
                                repeat(size) {
                                    // This class loader lets readValue rebuild Parcelable
                                    // arguments, including nested ResourcesString values.
                                    add(parcel.readValue(StringResource::class.java.classLoader))
                                }
                            }
                        }
                        return StringResource(resId, formatArgs)
                    }

                    override fun newArray(size: Int): Array<StringResource?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * A text resource that will be converted to its rich-text representation.
     */
    data class TextResource(@StringRes val resId: Int) : ResourcesString {
        /**
         * getText keeps the styling spans of the resource, while StringResource's getString
         * returns unstyled text.
         */
        override fun getString(ctx: Context): CharSequence = ctx.getText(resId)

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(resId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TextResource> =
                object : Parcelable.Creator<TextResource> {
                    override fun createFromParcel(parcel: Parcel): TextResource =
                        TextResource(parcel.readInt())

                    override fun newArray(size: Int): Array<TextResource?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * Just like [StringResource] but this one makes a call to getQuantityString(...).
     */
    data class PluralsResource(
        @PluralsRes val pluralsResId: Int,
        val quantity: Int,
        val values: List<Any?>?
    ) : ResourcesString {

        override fun getString(ctx: Context): CharSequence {
            val values = values
            return if (values.isNullOrEmpty()) {
                // The quantity only chooses the plural form; without values, the chosen text is
                // returned unformatted.
                ctx.resources.getQuantityString(pluralsResId, quantity)
            } else {
                // Only values are format arguments and quantity is not one of them, so a plural
                // with %d needs the count in values too, for example 3.asPluralsRes(3, 3).
                ctx.resources.getQuantityString(
                    pluralsResId,
                    quantity,
                    *values.toTypedArray(ctx),
                )
            }
        }

        override fun describeContents(): Int = 0

        /**
         * The layout is the id, then the quantity, then the same flag, size and values scheme as
         * StringResource; createFromParcel reads them in that order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(pluralsResId)
            out.writeInt(quantity)
            val values = values
            if (values == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(values.size)
                for (item in values) {
                    out.writeValue(item)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PluralsResource> =
                object : Parcelable.Creator<PluralsResource> {
                    override fun createFromParcel(parcel: Parcel): PluralsResource {
                        val pluralsResId = parcel.readInt()
                        val quantity = parcel.readInt()
                        val hasValues = parcel.readInt()
                        val values = if (hasValues == 0) {
                            null
                        } else {
                            val size = parcel.readInt()
                            buildList<Any?>(size) {
                                repeat(size) {
                                    add(parcel.readValue(PluralsResource::class.java.classLoader))
                                }
                            }
                        }
                        return PluralsResource(pluralsResId, quantity, values)
                    }

                    override fun newArray(size: Int): Array<PluralsResource?> =
                        arrayOfNulls(size)
                }
        }
    }

    /**
     * Joins nested resources, which may be any variant including further joins, into a single text
     * with the separator between them.
     */
    data class JoinResource(
        val resources: List<ResourcesString>,
        val separator: CharSequence,
    ) : ResourcesString {
        override fun getString(ctx: Context): CharSequence {
            // The SpannableStringBuilder keeps the spans of styled parts. For example, [a, b, c]
            // with ", " gives "a, b, c", one element gives it alone, and an empty list gives empty
            // text.
            return resources.joinTo(SpannableStringBuilder(), separator = separator) {
                it.getString(ctx)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * The layout is the element count, then each element through writeParcelable, which
         * records its class so the right CREATOR is found on read, then the separator.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(resources.size)
            resources.forEach {
                out.writeParcelable(it, flags)
            }
            TextUtils.writeToParcel(separator, out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<JoinResource> =
                object : Parcelable.Creator<JoinResource> {
                    override fun createFromParcel(parcel: Parcel): JoinResource {
                        val resourcesSize = parcel.readInt()
                        // Elements are read back in the order they were written, and the class
                        // loader lets readParcelable find each nested variant.
                        val resources = buildList<ResourcesString?>(resourcesSize) {
                            repeat(resourcesSize) {
                                add(
                                    parcel.readParcelable(JoinResource::class.java.classLoader),
                                )
                            }
                        }
                        // The separator is read last because writeToParcel writes it after the
                        // list.
                        val separator: CharSequence =
                            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
                        @Suppress("UNCHECKED_CAST")
                        return JoinResource(resources as List<ResourcesString>, separator)
                    }

                    override fun newArray(size: Int): Array<JoinResource?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * A marker interface for custom resources.
     */
    interface CustomResource : ResourcesString
}
