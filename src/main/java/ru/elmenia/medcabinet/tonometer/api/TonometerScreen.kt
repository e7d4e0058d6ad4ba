/*
 * Public entry screen for the tonometer feature, whose optional program id defaults to null.
 */
package ru.elmenia.medcabinet.tonometer.api

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import ru.elmenia.core.navigation.AppScreen

@Parcelize
data class TonometerScreen(
    val programId: Long? = null
) : AppScreen.FragmentScreen.FeatureScreen(), Parcelable
