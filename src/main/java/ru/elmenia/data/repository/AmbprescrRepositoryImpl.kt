/*
 * Serves ambprescr lists from the local source first and falls back to the remote source on
 * Dispatchers.IO, saving the fetched request locally. Execute and cancel both go through one path.
 * The id is added to a state flow of pending ids and the remote call runs. The id is then removed,
 * the local copy is changed, and a counter is emitted so observers can reload.
 */
package ru.elmenia.data.repository

import android.util.Log
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.elmenia.data.source.LocalAmbprescrDataSource
import ru.elmenia.data.source.RemoteAmbprescrDataSource
import ru.elmenia.di.UserScope
import ru.elmenia.protocol.ClientAmbprescrListRequest

@UserScope
class AmbprescrRepositoryImpl @Inject constructor(
    private val remoteAmbprescrDataSource: RemoteAmbprescrDataSource,
    private val localAmbprescrDataSource: LocalAmbprescrDataSource
): AmbprescrRepository{
    /**
     * Holds ids with an execute or cancel in progress; each update emits a new list instead of
     * mutating the current one.
     */
    private val statRefIdChangeFlow = MutableStateFlow<List<Long>>(listOf())
    /**
     * Holds the next value for invalidateCash, starting above its initial 0. For example, the
     * first success emits 1 and leaves count at 2, so each emission differs from the last and a
     * StateFlow never drops it as equal.
     */
    private var count = 1
    private val invalidateCash = MutableStateFlow(0)
    override fun getByStatRefId(statRefId: Long) = localAmbprescrDataSource.getInfo(statRefId)

    override fun getStatRefIdChangedFlow(): Flow<List<Long>> = statRefIdChangeFlow

    override fun getInvalidateCashFlow(): Flow<Int> = invalidateCash

    override suspend fun getObjects(showStatus: ClientAmbprescrListRequest.ShowStatus,
                                    bDate: Date?,
                                    fDate: Date?,
                                    firstRow: Int?,
                                    lastRow: Int?): List<ClientAmbprescrListRequest.AmbprescrInfo>{
        val localRequest = localAmbprescrDataSource.findRequest(showStatus, bDate, fDate, firstRow, lastRow)
        Log.d("AmbprescrRepositoryImpl", "localRequest ${localRequest?.ambprescrInfos?.size}")
        // Any non-null local request counts as a hit, even one with an empty list, so the remote
        // source is not called.
        if (localRequest != null) return localRequest.ambprescrInfos

        val request = remoteAmbprescrDataSource.getAmbprescrList(showStatus, bDate, fDate, firstRow, lastRow,
            Dispatchers.IO)
        localAmbprescrDataSource.saveRequest(request)
        Log.d("AmbprescrRepositoryImpl", "request.ambprescrInfos ${request.ambprescrInfos.size}")
        return request.ambprescrInfos
    }

    override suspend fun execute(statRefId: Long) {
        changeFun(statRefId, { remoteAmbprescrDataSource.execute(Dispatchers.IO, statRefId)},
        { localAmbprescrDataSource.execute(statRefId)})
    }

    override suspend fun cancel(statRefId: Long, cause: String) {
        changeFun(statRefId, { remoteAmbprescrDataSource.cancel(Dispatchers.IO, statRefId, cause)},
            { localAmbprescrDataSource.cancel(statRefId, cause)})
    }

    // The id stays in statRefIdChangeFlow while the remote call runs; the local copy is updated only on success.
    private suspend fun changeFun(statRefId: Long,
                                  remoteCall: suspend () -> Unit,
                                  localCall: suspend () -> Boolean){
        val list = arrayListOf<Long>()
        list.addAll(statRefIdChangeFlow.value)
        list += statRefId
        statRefIdChangeFlow.emit(list)
        try {
            remoteCall.invoke()
        }catch (e: Throwable){
            // On failure, removes the id (every copy if it was added twice) and rethrows, so
            // neither the local copy nor invalidateCash changes.
            statRefIdChangeFlow.emit(statRefIdChangeFlow.value.filter { it != statRefId })
            throw e
        }
        statRefIdChangeFlow.emit(statRefIdChangeFlow.value.filter { it != statRefId })

        // The Boolean from localCall is ignored; the counter is emitted whatever it returns.
        localCall.invoke()
        invalidateCash.emit(count++)
    }
}
