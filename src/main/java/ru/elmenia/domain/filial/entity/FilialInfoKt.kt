/*
 * Converts between the protocol's FilialListRequest.FilialItem and the domain FilialInfo in both
 * directions. Going in, string fields pass through takeIfNotBlank and the showcashref text becomes
 * a boolean. Coming back out, nulls become empty strings and the flag becomes "1" or "0".
 */
@file:JvmName("FilialInfoKt")

package ru.elmenia.domain.filial.entity

import ru.elmenia.domain.common.entity.toCheckDataInfo
import ru.elmenia.domain.common.entity.toCustomCheckData
import ru.elmenia.protocol.FilialListRequest
import ru.elmenia.utils.takeIfNotBlank

/**
 * The id comes from the filialId extension, so missing identifiers become empty strings.
 * showcashref "1" gives true, while "0" or non-numeric text gives false.
 */
fun FilialListRequest.FilialItem.toFilialInfo(): FilialInfo = FilialInfo(
    filialId = filialId,
    name = fName.takeIfNotBlank(),
    address = fAddr.takeIfNotBlank(),
    phones = fPhone.takeIfNotBlank(),
    email = fMail.takeIfNotBlank(),
    mediaId = mediaId.takeIfNotBlank(),
    groupName = groupName.takeIfNotBlank(),
    workHours = workHours.takeIfNotBlank(),
    isShowCashRef = showcashref.takeIfNotBlank()?.toIntOrNull() == 1,
    isFavorite = isFavorite,
    latitude = latitude,
    longitude = longitude,
    sortRegionOrder = sortregionorder,
    checkData = checkData.toCheckDataInfo()
)

fun FilialInfo.toFilialItem(): FilialListRequest.FilialItem {
    val filialItem = FilialListRequest.FilialItem()
    filialItem.filial = filialId.filial
    filialItem.cashId = filialId.cashId
    // Null fields are sent as empty strings rather than null.
    filialItem.fName = name ?: ""
    filialItem.fAddr = address ?: ""
    filialItem.fPhone = phones ?: ""
    filialItem.fMail = email ?: ""
    filialItem.mediaId = mediaId ?: ""
    filialItem.groupName = groupName ?: ""
    filialItem.workHours = workHours ?: ""
    // "1" maps back to true in toFilialInfo, so the flag survives a round trip.
    filialItem.showcashref = if (isShowCashRef) "1" else "0"
    filialItem.isFavorite = isFavorite
    filialItem.latitude = latitude
    filialItem.longitude = longitude
    filialItem.sortregionorder = sortRegionOrder
    filialItem.checkData = checkData?.toCustomCheckData()
    return filialItem
}
