package ru.elmenia.data.source

import java.util.Date
import javax.inject.Inject
import ru.elmenia.di.UserScope
import ru.elmenia.protocol.ClientAmbprescrListRequest

/**
 * Keeps the answered list requests in memory, one instance per user scope; nothing is persisted.
 */
@UserScope
class LocalAmbprescrDataSourceImpl
@Inject constructor() : LocalAmbprescrDataSource {

    private val requests = mutableListOf<ClientAmbprescrListRequest>()

    // Every prescription seen in a saved answer, by statRefId; kept when the lists are dropped.
    private val infos = mutableMapOf<Long, ClientAmbprescrListRequest.AmbprescrInfo>()

    @Synchronized
    override fun findRequest(
        showStatus: ClientAmbprescrListRequest.ShowStatus,
        bDate: Date?,
        fDate: Date?,
        firstRow: Int?,
        lastRow: Int?,
    ): ClientAmbprescrListRequest? = requests.firstOrNull {
        it.showStatus == showStatus.value && it.bDate == bDate && it.fDate == fDate &&
            it.firstRow == firstRow && it.lastRow == lastRow
    }

    @Synchronized
    override fun saveRequest(request: ClientAmbprescrListRequest) {
        requests.removeAll {
            it.showStatus == request.showStatus && it.bDate == request.bDate && it.fDate == request.fDate &&
                it.firstRow == request.firstRow && it.lastRow == request.lastRow
        }
        requests += request
        request.ambprescrInfos.forEach { info -> info.statRefId?.let { infos[it] = info } }
    }

    @Synchronized
    override fun getInfo(statRefId: Long): ClientAmbprescrListRequest.AmbprescrInfo? = infos[statRefId]

    override suspend fun execute(statRefId: Long): Boolean = change(statRefId) { isChecked = true }

    override suspend fun cancel(statRefId: Long, cause: String): Boolean = change(statRefId) { isCancelled = true }

    /**
     * Marks the stored prescription and drops the saved lists, whose status filters no longer hold,
     * so the next list request goes to the server. False when the prescription is unknown.
     */
    @Synchronized
    private fun change(statRefId: Long, mark: ClientAmbprescrListRequest.AmbprescrInfo.() -> Unit): Boolean {
        val info = infos[statRefId] ?: return false
        info.mark()
        requests.clear()
        return true
    }
}
