/*
 * Helpers for filial items: a combined key, online detection from dutyId, an address check, a
 * field-by-field copy, and converting an item to its online form. setOnline reads the controller's
 * online list through filterOnlineFilials.
 */
package ru.elmenia.common.utils.extension

import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.FilialListRequest.FilialItem

/**unique key of the filial*/
fun FilialItem.toKey() = filial + cashId

fun FilialItem.isOnlineFilial() = dutyId == ""

/**
 * False for a null receiver, a blank address, or onlineMode 1.
 */
fun FilialItem?.isHasAddr() = this?.fAddr.isNullOrBlank() == false && this?.onlineMode != 1

fun FilialItem.copy(): FilialItem {
    return FilialItem().also { copyTo ->
        copyTo.onlineMode = onlineMode
        copyTo.filial = filial
        copyTo.cashId = cashId
        copyTo.fName = fName
        copyTo.fMail = fMail
        copyTo.fAddr = fAddr
        copyTo.fPhone = fPhone
        copyTo.mediaId = mediaId
        copyTo.groupName = groupName
        copyTo.comment = comment
        copyTo.dutyId = dutyId
        copyTo.workHours = workHours
        copyTo.showcashref = showcashref
        copyTo.isFavorite = isFavorite
    }
}

/**
 * Takes the name of the first online filial in the controller's list and keeps the current name
 * when there is none. It clears the address so that isHasAddr becomes false.
 */
fun FilialItem.setOnline(controller: SchedController) {
    onlineMode = 1
    fName = controller.filialListRequest.onLineList.filterOnlineFilials().firstOrNull()?.fName
        ?: fName
    fAddr = ""
}
