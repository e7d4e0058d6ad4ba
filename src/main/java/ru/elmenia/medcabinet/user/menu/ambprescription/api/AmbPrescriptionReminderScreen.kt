/*
 * Navigation targets for a prescription reminder, in Details and Edit variants that share the same
 * reference id, text and period. Both are parceled as screen arguments.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import ru.elmenia.core.navigation.AppScreen
import ru.elmenia.domain.common.entity.PeriodRange

sealed class AmbPrescriptionReminderScreen : AppScreen.FragmentScreen.FeatureScreen(), Parcelable {
    abstract val statRefId: Long
    abstract val refText: String
    abstract val period: PeriodRange

    @Parcelize
    data class Details(
        override val statRefId: Long,
        override val refText: String,
        override val period: PeriodRange,
    ) : AmbPrescriptionReminderScreen()

    @Parcelize
    data class Edit(
        override val statRefId: Long,
        override val refText: String,
        override val period: PeriodRange,
    ) : AmbPrescriptionReminderScreen() {
        /**
         * Copies all three fields from a Details screen, so opening Edit from Details keeps the
         * same reference, text and period.
         */
        constructor(details: Details) : this(details.statRefId, details.refText, details.period)
    }
}
