/*
 * Period filters for the treat place list. Each one carries a PeriodRange and is parcelable, so it
 * can travel in a Bundle or an Intent. The companion builds the preset ranges ending at the
 * current moment, or wraps a range the caller supplies.
 */
package ru.elmenia.medcabinet.treat.list.entity

import android.os.Parcelable

import java.util.Date

import kotlinx.parcelize.Parcelize

import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.utils.plusMonths

sealed class TreatPlacePeriodFilter : Parcelable {

	/**
	 * All subtypes share this range and differ only in type, so a when over the subtype tells the
	 * presets from a custom range.
	 */
	abstract val period: PeriodRange

	@Parcelize
	data class For3Months(override val period: PeriodRange) : TreatPlacePeriodFilter()

	@Parcelize
	data class For6Months(override val period: PeriodRange) : TreatPlacePeriodFilter()

	@Parcelize
	data class CustomPeriod(override val period: PeriodRange) : TreatPlacePeriodFilter()

	companion object {
		fun for3Months(): TreatPlacePeriodFilter {
			val currentDate = Date()
			val date3MonthsAgo = currentDate.plusMonths(-3)
			return For3Months(PeriodRange(date3MonthsAgo, currentDate))
		}

		fun for6Months(): TreatPlacePeriodFilter {
			val currentDate = Date()
			val date6MonthsAgo = currentDate.plusMonths(-6)
			return For6Months(PeriodRange(date6MonthsAgo, currentDate))
		}

		fun customPeriod(period: PeriodRange): TreatPlacePeriodFilter = CustomPeriod(period)
	}
}
