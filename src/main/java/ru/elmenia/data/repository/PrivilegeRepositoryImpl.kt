/*
 * Loads the user's privilege list from the remote source on the IO dispatcher and stores that same
 * list in the local source before returning it; if the remote call throws, nothing is saved.
 */
package ru.elmenia.data.repository

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import ru.elmenia.data.source.LocalPrivilegesDataSource
import ru.elmenia.data.source.RemotePrivilegesDataSource
import ru.elmenia.di.UserScope
import ru.elmenia.protocol.ClientPrescriptionListRequest

@UserScope
class PrivilegeRepositoryImpl @Inject constructor(
    private val remoteDataSource: RemotePrivilegesDataSource,
    private val localDataSource: LocalPrivilegesDataSource
) : PrivilegeRepository {

    override suspend fun getAll(): List<ClientPrescriptionListRequest.LGotInfo> =
        remoteDataSource.getAll(Dispatchers.IO).also {
            localDataSource.saveAll(it)
        }
}
