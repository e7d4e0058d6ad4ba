/*
 * Contract for locally kept ambprescr list requests: find a saved request by its filter and paging
 * arguments, save one, read one entry's info by statRefId, and run suspending execute and cancel
 * calls that report a Boolean.
 */
package ru.elmenia.data.source

import java.util.Date
import ru.elmenia.protocol.ClientAmbprescrListRequest

interface LocalAmbprescrDataSource {

    fun findRequest(
        showStatus: ClientAmbprescrListRequest.ShowStatus,
        bDate: Date?,
        fDate: Date?,
        firstRow: Int?,
        lastRow: Int?,
    ): ClientAmbprescrListRequest?

    fun saveRequest(request: ClientAmbprescrListRequest)

    fun getInfo(statRefId: Long): ClientAmbprescrListRequest.AmbprescrInfo?

    suspend fun execute(statRefId: Long): Boolean

    suspend fun cancel(statRefId: Long, cause: String): Boolean
}
