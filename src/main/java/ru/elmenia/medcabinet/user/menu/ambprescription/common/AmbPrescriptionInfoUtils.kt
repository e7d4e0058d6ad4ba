/*
 * Builds a space-joined description of a prescription's period and treatment duration from string
 * and plural resources.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.common

import java.text.SimpleDateFormat
import java.util.Locale

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asPluralsRes
import ru.elmenia.common.asStringRes
import ru.elmenia.common.joinToStringRes
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo
import ru.elmenia.medcabinet.R

/**
 * Created lazily and shared, so the default locale is captured on first use.
 */
private val dateFormatter: SimpleDateFormat by lazy {
    SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
}

fun AmbPrescriptionInfo.buildDurationDescription(): ResourcesString {
    val parts = mutableListOf<ResourcesString>()
    period.begin?.let { date ->
        parts.add(R.string.common_from_value_upper.asStringRes(dateFormatter.format(date)))
    }
    period.end?.let { date ->
        val prefixRes = if (period.begin == null) {
            R.string.common_to_value_upper
        } else {
            R.string.common_to_value_lower
        }

        parts.add(prefixRes.asStringRes(dateFormatter.format(date)))
    }

    treatDuration?.let { durationDays ->
        val res = R.plurals.duration_days.asPluralsRes(durationDays, durationDays)
        // With begin, end and treatDuration 5 all set, the result has three parts: the from-date,
        // the to-date, then the 5-day plural in brackets.
        parts.add(R.string.common_value_in_brackets.asStringRes(res))
    }

    return parts.joinToStringRes(" ")
}
