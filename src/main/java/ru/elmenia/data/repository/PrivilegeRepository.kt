/*
 * Suspending read of the full list of LGotInfo entries.
 */
package ru.elmenia.data.repository

import ru.elmenia.protocol.ClientPrescriptionListRequest

interface PrivilegeRepository {
    suspend fun getAll(): List<ClientPrescriptionListRequest.LGotInfo>
}
