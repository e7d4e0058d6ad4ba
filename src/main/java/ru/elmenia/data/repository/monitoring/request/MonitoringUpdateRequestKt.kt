/*
 * Serializes a measurement into the BP_MEASUREMENT_INFO element that MonitoringUpdateRequest
 * sends. The date is written in RequestDateTimeFormat.
 */
@file:JvmName("MonitoringUpdateRequestKt")

package ru.elmenia.data.repository.monitoring.request

import ru.elmenia.domain.monitoring.entity.MeasurementInfo
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.xml.XMLItem

internal fun MeasurementInfo?.toXmlItem() : XMLItem =
    XMLItem("BP_MEASUREMENT_INFO").apply {
        // Here this@toXmlItem names the nullable measurement, because inside apply plain this is
        // the new XMLItem. A null measurement leaves the element with no children.
        this@toXmlItem?.let { measurement ->
            addItems(
                XMLItem("EVENTSID", measurement.eventId, true),
                XMLItem("BPMONITID", measurement.monitId),
                XMLItem("EVENTDATE", measurement.date, CustomProtocolRequest.RequestDateTimeFormat),
                XMLItem("SBP", measurement.systolicPressure),
                XMLItem("DBP", measurement.diastolicPressure),
                XMLItem("HEARTRATE", measurement.heartRate),
                XMLItem("ARRYTHMIA", measurement.isArrhythmia),
                XMLItem("BODYPOSITION", measurement.bodyPosition?.code?.toString(), true),
                XMLItem("ARMLOCATION", measurement.arm?.code?.toString(), true)
            )
        }
    }
