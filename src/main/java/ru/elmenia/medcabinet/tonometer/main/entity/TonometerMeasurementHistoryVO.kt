/*
 * List row model for one tonometer reading: display-ready text, a status with its label and
 * critical flag, and the source measurement wrapped as data.
 */
package ru.elmenia.medcabinet.tonometer.main.entity

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asStringRes
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.domain.monitoring.entity.MeasurementInfo
import ru.elmenia.medcabinet.R

data class TonometerMeasurementHistoryVO(
    override val id: Long,
    val time: ResourcesString,
    val pressure: ResourcesString,
    val heartRate: ResourcesString,
    val status: Status,
    val isArrhythmia: Boolean,
    val bodyPosition: ResourcesString?,
    val armType: ResourcesString?,
    val data: ListItem.NotDataPart<MeasurementInfo>,
) : ListItem {
    /**
     * Computed once at construction from the data-class hashCode, so it covers every constructor
     * property, data included.
     */
    override val contentHash: Int = hashCode()

    /**
     * isCritical drives the activated state of the status view.
     */
    enum class Status(val text: ResourcesString, val isCritical: Boolean) {
        NORMAL(R.string.tonometer_measurement_status_normal.asStringRes(), false),
        HIGH_PRESSURE(R.string.tonometer_measurement_status_high_pressure.asStringRes(), true)
    }
}
