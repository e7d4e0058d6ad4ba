/*
 * Builds a doctor item's filial key by concatenating its filial and cashId with no separator.
 */
package ru.elmenia.common.utils.extension.doctor

import ru.elmenia.protocol.DoctorListRequest

val DOCTOR_TO_FILIAL_KEY: (DoctorListRequest.DoctorItem) -> String = {
    "${it.filial}${it.cashId}"
}

val DoctorListRequest.DoctorItem.filialKey: String
    get() {
        return DOCTOR_TO_FILIAL_KEY(this)
    }
