/*
 * Registers the outpatient prescription feature by binding each screen key to the fragment that
 * shows it and by declaring Koin view model factories for the list, details and reminder edit
 * fragments. Each factory sits in a scope keyed by its fragment type, so a view model is resolved
 * only from that fragment's scope. Constructor dependencies come from the Koin graph by type.
 * Screen-specific values arrive as parameters passed by whoever opens the screen.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription

import ru.elmenia.core.feature.AppFeaturesContext
import ru.elmenia.core.navigation.with
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.medcabinet.user.menu.ambprescription.api.AmbPrescriptionDetailsScreen
import ru.elmenia.medcabinet.user.menu.ambprescription.api.AmbPrescriptionListScreen
import ru.elmenia.medcabinet.user.menu.ambprescription.api.AmbPrescriptionReminderScreen
import ru.elmenia.medcabinet.user.menu.ambprescription.details.presentaion.AmbPrescriptionDetailsFragment
import ru.elmenia.medcabinet.user.menu.ambprescription.details.presentaion.AmbPrescriptionDetailsViewModel
import ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation.AmbPrescriptionListFragment
import ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation.AmbPrescriptionListViewModel
import ru.elmenia.medcabinet.user.menu.ambprescription.reminder.presentation.details.AmbPrescriptionReminderDetailsFragment
import ru.elmenia.medcabinet.user.menu.ambprescription.reminder.presentation.edit.AmbPrescriptionReminderEditFragment
import ru.elmenia.medcabinet.user.menu.ambprescription.reminder.presentation.edit.AmbPrescriptionReminderEditViewModel
import androidx.lifecycle.SavedStateHandle
import org.koin.androidx.viewmodel.dsl.viewModel

/**
 * Runs as an extension on the features context, so it must be invoked from there, and everything
 * inside the feature block is registered together.
 */
fun AppFeaturesContext.featureAmbPrescription() = feature {

    // The infix with pairs a screen key class with its fragment, so navigating to that key opens
    // this fragment.
    screenInfo(AmbPrescriptionListScreen::class with AmbPrescriptionListFragment)

    koinModule {
        // Scoping by fragment type means a request for this view model outside a list fragment
        // scope finds no definition.
        scope<AmbPrescriptionListFragment> {
            viewModel {
                // Every argument is resolved from the graph by type, so the list screen needs no
                // navigation parameters and each dependency must already have a definition
                // elsewhere.
                AmbPrescriptionListViewModel(
                    setPrescriptionStatus = get(),
                    getNotCompletedPrescriptions = get(),
                    getCompletedPrescriptions = get(),
                    remindersRepository = get(),
                    permissionManager = get(),
                )
            }
        }
    }

    screenInfo(AmbPrescriptionDetailsScreen::class with AmbPrescriptionDetailsFragment)

    koinModule {
        scope<AmbPrescriptionDetailsFragment> {
            // Parameters are read by position, so whoever opens this screen must pass the
            // prescription info and the active flag in exactly this order and with these types,
            // or resolving the view model fails. The saved state comes from the view model owner.
            viewModel { (ambPrescriptionInfo: AmbPrescriptionInfo, isActive: Boolean) ->
                AmbPrescriptionDetailsViewModel(
                    /*ambPrescriptionInfo = */ ambPrescriptionInfo,
                    /*isActive = */ isActive,
                    /*savedStateHandle = */ get<SavedStateHandle>(),
                    /*setAmbPrescriptionStatusUseCase = */ get(),
                )
            }
        }
    }

    screenInfo(AmbPrescriptionReminderScreen.Edit::class with AmbPrescriptionReminderEditFragment)

    koinModule {
        scope<AmbPrescriptionReminderEditFragment> {
            // These three values are also destructured by position, so the edit screen must be
            // opened with a Long identifier, then a String name, then a PeriodRange, in that
            // order; the repository and string resolver come from the graph.
            viewModel { (ambPrescriptionId: Long, ambPrescriptionName: String, selectedDays: PeriodRange) ->
                AmbPrescriptionReminderEditViewModel(
                    /*ambPrescriptionId = */ ambPrescriptionId,
                    /*ambPrescriptionName = */ ambPrescriptionName,
                    /*selectedDays = */ selectedDays,
                    /*ambPrescriptionRemindersRepository = */ get(),
                    /*resourceStringResolver = */ get(),
                )
            }
        }
    }

    // The reminder details screen is only bound to its fragment here, with no view model factory
    // declared in this builder.
    screenInfo(AmbPrescriptionReminderScreen.Details::class with AmbPrescriptionReminderDetailsFragment)

}
