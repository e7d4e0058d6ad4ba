/*
 * Runs each AmbprescrApi call inside withContext on the dispatcher the caller passes in, so the
 * API work happens there while the result or any exception goes back to the suspended caller. No
 * caching or mapping happens here, so every call reaches the API.
 */
package ru.elmenia.data.source

import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.elmenia.data.api.AmbprescrApi
import ru.elmenia.di.UserScope
import ru.elmenia.protocol.ClientAmbprescrListRequest

@UserScope
class RemoteAmbprescrDataSourceImpl
@Inject constructor(private val api: AmbprescrApi) : RemoteAmbprescrDataSource {

    override suspend fun getAmbprescrList(
        showStatus: ClientAmbprescrListRequest.ShowStatus,
        bDate: Date?,
        fDate: Date?,
        firstRow: Int?,
        lastRow: Int?,
        ioDispatcher: CoroutineDispatcher,
    ): ClientAmbprescrListRequest {
        return withContext(ioDispatcher) {
            // The filter arguments go to the API unchanged, so null dates or rows are passed on as
            // null.
            api.getAmbprescrInfos(
                showStatus, bDate, fDate, firstRow, lastRow
            )
        }
    }

    override suspend fun execute(ioDispatcher: CoroutineDispatcher, statRefId: Long) {
        // Because this function returns Unit, whatever the API call yields is discarded and only
        // its completion or exception reaches the caller.
        return withContext(ioDispatcher) {
            api.execute(statRefId)
        }
    }

    override suspend fun cancel(
        ioDispatcher: CoroutineDispatcher,
        statRefId: Long,
        cause: String
    ) {
        // The cause string is forwarded as given, including an empty string.
        return withContext(ioDispatcher) {
            api.cancel(statRefId, cause)
        }
    }
}
