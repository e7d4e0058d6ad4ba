/*
 * Registers the appointment feature: navigation links AppointmentIntentScreen to
 * AppointmentActivity, and a Koin module provides AppointmentViewModel inside
 * AppointmentFragment's scope.
 */
package ru.elmenia.medcabinet.user.appointment

import org.koin.androidx.viewmodel.dsl.viewModel

import ru.elmenia.core.feature.AppFeaturesContext
import ru.elmenia.core.navigation.with
import ru.elmenia.medcabinet.user.appointment.presentation.AppointmentActivity
import ru.elmenia.medcabinet.user.appointment.presentation.AppointmentFragment
import ru.elmenia.medcabinet.user.appointment.presentation.AppointmentIntentScreen
import ru.elmenia.medcabinet.user.appointment.presentation.AppointmentViewModel

fun AppFeaturesContext.featureAppointment() {
    feature {

        screenInfo(AppointmentIntentScreen::class.with(AppointmentActivity))

        koinModule {
            // The view model lives in the scope of AppointmentFragment
            scope<AppointmentFragment> {
                // Koin resolves each of the three get() calls by type when the fragment's scope
                // first creates the view model.
                viewModel { AppointmentViewModel(get(), get(), get()) }
            }
        }
    }
}
