/*
 * Formats a prescription's date range and treatment length into one display string, makes a
 * field-by-field copy, and derives status flags. getDateFromToTo joins the optional start date,
 * end date and duration. Any missing part is skipped, and the result is null when all three are
 * missing.
 */
package ru.elmenia.common.utils.extension

import android.content.Context

import ru.elmenia.common.utils.DateFormats
import ru.elmenia.medcabinet.R
import ru.elmenia.protocol.ClientAmbprescrListRequest.AmbprescrInfo

/**
 * With all fields set, the result reads as: from-word, start, to-word, end, then the duration in
 * brackets. With only a duration, it is the count and its word form without brackets.
 */
fun AmbprescrInfo.getDateFromToTo(context: Context): String? {
    val dates = StringBuilder()
    val format = DateFormats.defaultDateFormat
    this.bDate?.also {
        dates.append("${context.getString(R.string.from)} ${format.format(it)}")
    }
    this.fDate?.also {
        if (dates.isNotEmpty()) dates.append(" ")
        dates.append("${context.getString(R.string.to)} ${format.format(it)}")
    }

    // Brackets are added only when date text comes before the duration.
    this.treatDuration?.also { duration ->
        val isNeedBracket = dates.isNotEmpty()

        if (isNeedBracket) dates.append(" (")

        // Picks the word form for the count. Examples: 1 → day_one, 21 → day_name, 13 → days, 23 →
        // day_middle, 25 → days. The 11..14 check must stay before the 1 and 2..4 checks.
        val dateIntervalName = when {
            duration == 1 -> R.string.day_one

            (duration % 100 in 11..14) -> R.string.days

            duration % 10 == 1 -> R.string.day_name

            duration % 10 in 2..4 -> R.string.day_middle

            else -> R.string.days
        }

        dates.append("$duration ${context.getString(dateIntervalName)}")


        if (isNeedBracket) dates.append(")")
    }


    // Returns null rather than an empty string when no part is present.
    if (dates.isEmpty()) return null

    // Only the first character is upper-cased, so a lowercase from or to word starts the sentence
    // capitalized.
    return dates.toString().let { it.replaceFirstChar { c -> c.uppercase().first() } }
}

/**
 * Assigns only the listed fields to a new instance, and any other field keeps its default. Object
 * fields such as the dates are assigned by reference, not cloned.
 */
fun AmbprescrInfo.copy(): AmbprescrInfo {
    return AmbprescrInfo().also { copyTo ->
        copyTo.statRefId = this.statRefId
        copyTo.refId = this.refId
        copyTo.planDate = this.planDate
        copyTo.refText = this.refText
        copyTo.isChecked = this.isChecked
        copyTo.isCancelled = this.isCancelled
        copyTo.inTypeName = this.inTypeName
        copyTo.sCount = this.sCount
        copyTo.timeTypeName = this.timeTypeName
        copyTo.bDate = this.bDate
        copyTo.fDate = this.fDate
        copyTo.doctName = this.doctName
        copyTo.singleDoze = this.singleDoze
        copyTo.treatDuration = this.treatDuration
    }
}

/**
 * Nullable flags are compared with true, so null counts as no status.
 */
inline val AmbprescrInfo.isHasStatus: Boolean
    get() = this.isChecked == true || this.isCancelled == true

/**
 * Returns the executed text only when isChecked is true, and in every other case the cancel text,
 * even when neither flag is set.
 */
inline val AmbprescrInfo.statusTextResId: Int
    get() = if (this.isChecked == true) R.string.status_executed else R.string.status_cancel

/**
 * A null planDate is never in the future. Otherwise the date is compared with the device clock at
 * each read.
 */
val AmbprescrInfo.isFuture: Boolean
    get() = this.planDate != null && this.planDate.time > System.currentTimeMillis()
