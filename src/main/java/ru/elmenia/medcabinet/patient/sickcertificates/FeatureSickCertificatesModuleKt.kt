/*
 * Registers the sick-certificates feature by mapping SickCertificatesScreen to
 * SickCertificatesFragment's companion and adding a Koin module for its view model.
 */
package ru.elmenia.medcabinet.patient.sickcertificates

import org.koin.androidx.viewmodel.dsl.viewModelOf

import ru.elmenia.core.feature.AppFeaturesContext
import ru.elmenia.core.navigation.with
import ru.elmenia.medcabinet.patient.sickcertificates.api.SickCertificatesScreen
import ru.elmenia.medcabinet.patient.sickcertificates.presentation.SickCertificatesFragment
import ru.elmenia.medcabinet.patient.sickcertificates.presentation.SickCertificatesViewModel

public fun AppFeaturesContext.featureSickCertificates() {
    feature {
        screenInfo(SickCertificatesScreen::class with SickCertificatesFragment.Companion)
        koinModule {
            // The view model is declared inside the fragment's scope, so it is resolved per
            // fragment scope; viewModelOf builds it by resolving each constructor parameter from
            // Koin.
            scope<SickCertificatesFragment> {
                viewModelOf(::SickCertificatesViewModel)
            }
        }
    }
}
