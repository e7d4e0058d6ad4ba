/*
 * Declares a non-suspending lookup that returns privilege entries as LGotInfo records.
 */
package ru.elmenia.data.api

import ru.elmenia.protocol.ClientPrescriptionListRequest

interface PrivilegesApi {
    fun getAll(): List<ClientPrescriptionListRequest.LGotInfo>
}
