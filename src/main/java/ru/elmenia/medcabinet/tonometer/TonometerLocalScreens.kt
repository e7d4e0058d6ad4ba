/*
 * Defines the tonometer feature's internal navigation targets: each parcelable screen carries its
 * arguments and builds its fragment from them. Main takes an optional program id, while both
 * measurement screens need the program info. Manual measurement is either a fresh entry or one
 * started from an automatic measurement result. The companion object holds a measurements-updated
 * signal: invalidate pushes onto a conflated channel that collectors read through the bus flow.
 */
package ru.elmenia.medcabinet.tonometer

import android.os.Parcelable

import androidx.fragment.app.Fragment

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.parcelize.Parcelize

import ru.elmenia.core.navigation.AppScreen
import ru.elmenia.domain.monitoring.entity.MonitoringProgramInfo
import ru.elmenia.medcabinet.tonometer.main.presentation.TonometerMainFragment
import ru.elmenia.medcabinet.tonometer.measurement.auto.presentation.TonometerAutoMeasurementFragment
import ru.elmenia.medcabinet.tonometer.measurement.entity.AutoMeasurementResult
import ru.elmenia.medcabinet.tonometer.measurement.entity.ManualMeasurementType
import ru.elmenia.medcabinet.tonometer.measurement.manual.presentation.TonometerManualMeasurementFragment

sealed class TonometerLocalScreens : AppScreen.FragmentScreen.LocalScreen(), Parcelable {

    @Parcelize
    data class Main(
        val programId: Long?
    ) : TonometerLocalScreens() {
        override fun getFragment(): Fragment = TonometerMainFragment.newInstance(programId)
    }

    @Parcelize
    data class MeasurementAuto(
        val programInfo: MonitoringProgramInfo
    ) : TonometerLocalScreens() {
        override fun getFragment(): Fragment = TonometerAutoMeasurementFragment.newInstance(programInfo)
    }

    @Parcelize
    data class MeasurementManual(
        val programInfo: MonitoringProgramInfo,
        val type: ManualMeasurementType
    ) : TonometerLocalScreens() {
        /**
         * Without a result, manual measurement defaults to the New type.
         */
        constructor(programInfo: MonitoringProgramInfo) : this(programInfo, ManualMeasurementType.New)
        /**
         * The automatic result is wrapped in ByResult, so the manual fragment receives it inside
         * its type.
         */
        constructor(programInfo: MonitoringProgramInfo, result: AutoMeasurementResult) : this(programInfo, ManualMeasurementType.ByResult(result))

        override fun getFragment(): Fragment = TonometerManualMeasurementFragment.newInstance(programInfo, type)
    }

    companion object {
        fun invalidate() {
            // trySend on a conflated channel does not suspend; an unread signal is replaced, so
            // several calls before collection yield one emission.
            eventMeasurementsUpdatedSource.trySend(Unit)
        }

        // Only the latest update notification is kept until collected
        private val eventMeasurementsUpdatedSource = Channel<Unit>(Channel.CONFLATED)
        /**
         * With receiveAsFlow, each signal goes to only one of several concurrent collectors, not
         * to all of them.
         */
        val eventMeasurementsUpdatedBus: Flow<Unit> = eventMeasurementsUpdatedSource.receiveAsFlow().conflate()
    }
}
