/*
 * Contract for server-side ambprescr operations: fetch the list for a status, optional date range
 * and optional row range, execute an entry, or cancel it with a cause. Each call takes the
 * dispatcher it should run on.
 */
package ru.elmenia.data.source

import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import ru.elmenia.protocol.ClientAmbprescrListRequest

interface RemoteAmbprescrDataSource {

    suspend fun getAmbprescrList(
        showStatus: ClientAmbprescrListRequest.ShowStatus,
        bDate: Date?,
        fDate: Date?,
        firstRow: Int?,
        lastRow: Int?,
        ioDispatcher: CoroutineDispatcher,
    ): ClientAmbprescrListRequest

    suspend fun execute(
        ioDispatcher: CoroutineDispatcher,
        statRefId: Long,
    )

    suspend fun cancel(
        ioDispatcher: CoroutineDispatcher,
        statRefId: Long,
        cause: String,
    )

}
