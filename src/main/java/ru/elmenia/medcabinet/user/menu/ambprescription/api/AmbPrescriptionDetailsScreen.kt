/*
 * Navigation target for a prescription's details screen, passed as a parcelable argument.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import ru.elmenia.core.navigation.AppScreen
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo

/**
 * Status editing is a flag supplied by the caller, not derived from the prescription.
 */
@Parcelize
data class AmbPrescriptionDetailsScreen(
    val prescription: AmbPrescriptionInfo,
    val canChangeStatus: Boolean,
) : AppScreen.FragmentScreen.FeatureScreen(), Parcelable
