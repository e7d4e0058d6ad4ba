/*
 * Fetches privileges from PrivilegesApi without caching, so each call reaches the API.
 */
package ru.elmenia.data.source

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.elmenia.data.api.PrivilegesApi
import ru.elmenia.di.UserScope
import ru.elmenia.protocol.ClientPrescriptionListRequest

@UserScope
class RemotePrivilegesDataSourceImpl
@Inject constructor(private val api: PrivilegesApi) : RemotePrivilegesDataSource {

    override suspend fun getAll(dispatcher: CoroutineDispatcher): List<ClientPrescriptionListRequest.LGotInfo> {
        // Switches to the given dispatcher for the API call and returns its list to the caller;
        // any exception propagates.
        return withContext(dispatcher) {
            api.getAll()
        }
    }

}
