/*
 * Registers the tonometer feature: it maps the TonometerScreen navigation key to
 * TonometerHostFragment and declares a Koin module with one view model per fragment scope.
 * Screen-specific values reach each view model as Koin parameters at creation time. Repositories
 * and the permission manager come from the container through get().
 */
package ru.elmenia.medcabinet.tonometer

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import ru.elmenia.core.feature.AppFeaturesContext
import ru.elmenia.core.navigation.with
import ru.elmenia.domain.monitoring.entity.MonitoringProgramInfo
import ru.elmenia.medcabinet.tonometer.api.TonometerScreen
import ru.elmenia.medcabinet.tonometer.main.presentation.TonometerMainFragment
import ru.elmenia.medcabinet.tonometer.main.presentation.TonometerMainViewModel
import ru.elmenia.medcabinet.tonometer.measurement.auto.presentation.TonometerAutoMeasurementFragment
import ru.elmenia.medcabinet.tonometer.measurement.auto.presentation.TonometerAutoMeasurementViewModel
import ru.elmenia.medcabinet.tonometer.measurement.entity.ManualMeasurementType
import ru.elmenia.medcabinet.tonometer.measurement.manual.presentation.TonometerManualMeasurementFragment
import ru.elmenia.medcabinet.tonometer.measurement.manual.presentation.TonometerManualMeasurementViewModel

fun AppFeaturesContext.featureTonometer() {
    feature {
        screenInfo(TonometerScreen::class with TonometerHostFragment)
        koinModule {
            // Each definition sits in its fragment's Koin scope, so it resolves only from within
            // that fragment's scope.
            scope<TonometerMainFragment> {
                // programId is nullable, so the main screen can be requested with or without a
                // program.
                viewModel { (programId: Long?) ->
                    TonometerMainViewModel(
                        programId = programId,
                        monitoringRepository = get()
                    )
                }
            }
            scope<TonometerAutoMeasurementFragment> {
                // androidContext() returns the context registered with Koin at startup, not the
                // fragment, so the view model keeps no fragment reference.
                viewModel { (programInfo: MonitoringProgramInfo) ->
                    TonometerAutoMeasurementViewModel(
                        programInfo = programInfo,
                        appContext = androidContext(),
                        permissionManager = get()
                    )
                }
            }
            scope<TonometerManualMeasurementFragment> {
                // Parameters are destructured by position, so the caller must pass programInfo
                // first and measurementType second; a different order fails the type check when
                // the view model is created.
                viewModel { (programInfo: MonitoringProgramInfo, measurementType: ManualMeasurementType) ->
                    TonometerManualMeasurementViewModel(
                        type = measurementType,
                        programInfo = programInfo,
                        monitoringRepository = get()
                    )
                }
            }
        }
    }
}
