package ru.elmenia.medcabinet.treat.list.presentation

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceVO

internal val TreatPlaceVO.protDate: Date
    get() = data.value.protDate

internal val TreatPlaceVO.depNumber: Long?
    get() = data.value.depNumber

/**
 * Built once with the locale current at first use; later locale changes do not affect it.
 */
internal val headerDateFormatterWithYear by lazy {
    SimpleDateFormat("dd MMMM yyyy, cc", Locale.getDefault())
}
