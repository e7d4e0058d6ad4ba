@file:JvmName("DoctorInfoKt")

package ru.elmenia.domain.doctor.entity

import ru.elmenia.domain.common.entity.toCheckDataInfo
import ru.elmenia.domain.common.entity.toCustomCheckData
import ru.elmenia.protocol.DoctorListRequest
import ru.elmenia.utils.takeIfNotBlank

/**
 * Extension to convert Doctor [DoctorListRequest.DoctorItem] into [DoctorInfo]
 */
fun DoctorListRequest.DoctorItem.toInfo(subDoctors: List<DoctorListRequest.DoctorItem> = emptyList()): DoctorInfo {
    // Sub-doctors are converted with the default empty list, so only one level of nesting is kept
    // and sub-doctors of sub-doctors are dropped.
    return DoctorInfo(
        id = dCode,
        name = dName.takeIfNotBlank(),
        depNum = depNum.takeIfNotBlank(),
        depName = depName.takeIfNotBlank(),
        filialId = filial.takeIfNotBlank(),
        filialName = fName.takeIfNotBlank(),
        cashId = cashId.takeIfNotBlank(),
        comment = dComment.takeIfNotBlank(),
        onlineMode = onlineMode,
        prilaVelUserId = onlineUserId.takeIfNotBlank(),
        nearestDate = nearestDate,
        sectorNameList = sectorNameList.takeIfNotBlank(),
        priceInfo = priceInfo?.run {
            DoctorInfo.PriceInfo(
                schId = schId,
                schName = schName.takeIfNotBlank(),
                sPrice = sPrice,
                discPrice = discPrice,
                discPercent = discPercent,
                operationCode = kodOper.takeIfNotBlank()
            )
        },
        rateInfo = rateInfo?.run {
            DoctorInfo.RateInfo(
                rateValue = rateValue,
                markValue = markValue
            )
        },
        profId = profId.takeIfNotBlank(),
        jId = jId.takeIfNotBlank(),
        chairman = chairman.takeIfNotBlank(),
        mediaId = mediaId.takeIfNotBlank(),
        schChooseType = schChooseType,
        isFavorite = isFavorite,
        statUrmConfType = staturmconftype,
        ambUrmConfType = amburmconftype,
        subDoctors = subDoctors.map { it.toInfo() },
        checkData = checkData.toCheckDataInfo()
    )
}

/**
 * The doctor itself comes first, then its sub-doctors in list order; a doctor with two sub-doctors
 * yields three items.
 */
fun DoctorInfo.toDoctorItems(): List<DoctorListRequest.DoctorItem> =
    mutableListOf<DoctorListRequest.DoctorItem>().apply {
        add(toDoctorItem())
        addAll(subDoctors.map { it.toDoctorItem() })
    }.toList()

private fun DoctorInfo.toDoctorItem(): DoctorListRequest.DoctorItem =
    DoctorListRequest.DoctorItem().apply {
        dCode = id
        dName = name.orEmpty()
        depNum = this@toDoctorItem.depNum.orEmpty()
        depName = this@toDoctorItem.depName.orEmpty()
        sectorNameList = this@toDoctorItem.sectorNameList.orEmpty()
        filial = filialId.orEmpty()
        cashId = this@toDoctorItem.cashId.orEmpty()
        fName = filialName.orEmpty()
        profId = this@toDoctorItem.profId.orEmpty()
        jId = this@toDoctorItem.jId.orEmpty()
        chairman = this@toDoctorItem.chairman.orEmpty()
        dComment = comment.orEmpty()
        onlineMode = this@toDoctorItem.onlineMode
        onlineUserId = prilaVelUserId.orEmpty()
        nearestDate = this@toDoctorItem.nearestDate
        mediaId = this@toDoctorItem.mediaId.orEmpty()
        schChooseType = this@toDoctorItem.schChooseType
        priceInfo = this@toDoctorItem.priceInfo?.run {
            DoctorListRequest.DoctorListPriceInfo().apply {
                // this@run refers to the domain PriceInfo, because inside apply a bare schId would
                // be the new DoctorListPriceInfo's own field.
                schId = this@run.schId
                schName = this@run.schName.orEmpty()
                sPrice = this@run.sPrice
                discPrice = this@run.discPrice
                discPercent = this@run.discPercent
                kodOper = this@run.operationCode.orEmpty()
            }
        }
        rateInfo = this@toDoctorItem.rateInfo?.run {
            DoctorListRequest.DoctorRateInfo().apply {
                rateValue = this@run.rateValue
                markValue = this@run.markValue
            }
        }
        isFavorite = this@toDoctorItem.isFavorite
        staturmconftype = statUrmConfType
        amburmconftype = ambUrmConfType
        checkData = this@toDoctorItem.checkData?.toCustomCheckData()
    }
