/*
 * Parcelable specialisation filter, whose id set is empty by default.
 */
package ru.elmenia.medcabinet.treat.list.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class TreatPlaceSpecialisationsFilter(
	val ids: Set<Long> = emptySet()
) : Parcelable
