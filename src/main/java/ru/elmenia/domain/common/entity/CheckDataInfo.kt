package ru.elmenia.domain.common.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * All three fields are non-null, so a mapped CustomCheckData must supply every value.
 */
@Parcelize
data class CheckDataInfo(
		val code: String,
		val text: String,
		val label: String
) : Parcelable
