/*
 * Contract for fetching the full privilege list from the server on a caller-chosen dispatcher.
 */
package ru.elmenia.data.source

import kotlinx.coroutines.CoroutineDispatcher
import ru.elmenia.protocol.ClientPrescriptionListRequest

interface RemotePrivilegesDataSource {

    suspend fun getAll(dispatcher: CoroutineDispatcher): List<ClientPrescriptionListRequest.LGotInfo>

}
