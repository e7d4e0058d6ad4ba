/*
 * Converts response XML into monitoring DTOs. toMonitoringInfo reads one BP_MONITORING_INFO item
 * and attaches the BP_MEASUREMENT_INFO items under its BP_MEASUREMENTS_LIST, each read by the
 * private toMeasurement. Fields read with `!!` throw when absent; these are the program's
 * BPMONITID and PROTOCOLID and most measurement fields. The other fields become null when absent.
 */
@file:JvmName("MonitoringListRequestKt")

package ru.elmenia.data.repository.monitoring.request

import ru.elmenia.data.repository.monitoring.entity.MonitoringProgramInfoDto
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.monitoring.entity.MeasurementInfo
import ru.elmenia.domain.monitoring.entity.MonitoringProgramInfo
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.xml.XMLItem

internal fun XMLItem.toMonitoringInfo(): MonitoringProgramInfoDto {
    // A missing BP_MEASUREMENTS_LIST or item list gives an empty list, not null, so measurements
    // is never null.
    val measurements = findItem("BP_MEASUREMENTS_LIST")
        ?.findItemList("BP_MEASUREMENT_INFO")
        ?.map { it.toMeasurement() }
        .orEmpty()

    return MonitoringProgramInfoDto(
        id = getLongValue("BPMONITID")!!,
        filial = getLongValue("FILIAL"),
        name = getString("BPMONITNAME").takeIfNotBlank(),
        type = getIntValue("MONITTYPE")?.let { code -> MonitoringProgramInfo.Type.entries.find { it.code == code } },
        period = PeriodRange(
            getStringOrNull("BDATE")?.takeIfNotBlank()?.let { CustomProtocolRequest.parseDateTimeFormat(it) },
            getStringOrNull("FDATE")?.takeIfNotBlank()?.let { CustomProtocolRequest.parseDateTimeFormat(it) }
        ),
        deviceId = getStringOrNull("MERID")?.takeIfNotBlank()?.toLong(),
        serialNumber = getStringOrNull("MERSERIALNUMBER")?.takeIfNotBlank(),
        measureCount = getStringOrNull("MEASURECNT")?.takeIfNotBlank()?.toInt(),
        systolicPressure = MonitoringProgramInfo.RangeValue(getIntValue("SBPMIN"), getIntValue("SBPMAX")),
        diastolicPressure = MonitoringProgramInfo.RangeValue(getIntValue("DBPMIN"), getIntValue("DBPMAX")),
        heartRate = MonitoringProgramInfo.RangeValue(getIntValue("HEARTRATEMIN"), getIntValue("HEARTRATEMAX")),
        dCode = getLongValue("DCODE"),
        dName = getString("DNAME").takeIfNotBlank(),
        protocolId = getLongValue("PROTOCOLID")!!,
        measurements = measurements
    )
}

private fun XMLItem.toMeasurement(): MeasurementInfo {
    return MeasurementInfo(
        eventId = getStringOrNull("EVENTSID")!!.toLongOrNull() ?: 0L,
        monitId = getLongValue("BPMONITID")!!,
        date = getDateTime("EVENTDATE")!!,
        systolicPressure = getIntValue("SBP")!!,
        diastolicPressure = getIntValue("DBP")!!,
        heartRate = getIntValue("HEARTRATE")!!,
        isArrhythmia = getBooleanValue("ARRYTHMIA") ?: false,
        bodyPosition = getStringOrNull("BODYPOSITION")?.toIntOrNull()?.let { code ->
            MeasurementInfo.BodyPosition.entries.find { it.code == code }
        },
        arm = getStringOrNull("ARMLOCATION")?.toIntOrNull()?.let { code ->
            MeasurementInfo.ArmType.entries.find { it.code == code }
        },
    )
}
