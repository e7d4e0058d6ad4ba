/*
 * Converts protocol call items into the flat CallItem that the list adapter binds.
 */
@file:JvmName("CallDoctorListAdapterKt")

package ru.elmenia.medcabinet.user.call_doctor

import ru.elmenia.protocol.ClientEmrgListRequest

/**
 * A null planned date becomes an empty string, which the adapter treats as blank and hides.
 */
fun ClientEmrgListRequest.CallDoctorItem.toCallItem(): CallItem = this.let { item ->
    CallItem(
        id = item.emId,
        type = item.emType,
        filial = item.fName,
        doctor = item.dName,
        date = item.callDate,
        planDate = item.gePlantCallDate() ?: "",
        statusCode = item.emStatusCode.toString(),
        statusText = item.emStatus
    )
}
