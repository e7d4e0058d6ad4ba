/*
 * Maps one AMBPRESCR_INFO XML item to an AmbPrescriptionInfo. Identifier and code fields are
 * required, blank strings become null, and the CHECKED and CANCELLED flags become booleans.
 */
@file:JvmName("AmbPrescriptionsRequestKt")

package ru.elmenia.data.repository.ambprescription.request

import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.xml.XMLItem

/**
 * requireNotNull throws IllegalArgumentException when STATREFID, REFID, REFTYPE, DCODE or PCODE
 * reads as null, so one bad item aborts the whole list mapping.
 */
internal fun XMLItem.toAmbPrescriptionInfo(): AmbPrescriptionInfo = AmbPrescriptionInfo(
    statRefId = requireNotNull(getLongValue("STATREFID")),
    refId = requireNotNull(getLongValue("REFID")),
    refType = requireNotNull(getLongValue("REFTYPE")),
    refText = getString("REFTEXT").takeIfNotBlank(),
    doctorCode = requireNotNull(getLongValue("DCODE")),
    doctorName = getString("DOCTNAME").takeIfNotBlank(),
    patientCode = requireNotNull(getLongValue("PCODE")),
    planDate = getDate("PLANDATE"),
    checkDate = getDate("CHECKDATE"),
    isChecked = getIntOrDefaultValue("CHECKED", 0) > 0,
    isCanceled = getIntOrDefaultValue("CANCELLED", 0) > 0,
    comment = getString("COMMENT").takeIfNotBlank(),
    timeType = getIntValue("TIMETYPE"),
    timeTypeName = getString("TIMETYPENAME").takeIfNotBlank(),
    inType = getIntValue("INTYPE"),
    inTypeName = getString("INTYPENAME").takeIfNotBlank(),
    singleDoze = getString("SINGLEDOZE").takeIfNotBlank(),
    sCount = getIntValue("SCOUNT"),
    period = PeriodRange(getDate("BDATE"), getDate("FDATE")),
    signa = getString("SIGNA").takeIfNotBlank(),
    frequency = getIntValue("FREQUENCY"),
    treatDuration = getIntValue("TREATDURATION"),
)
