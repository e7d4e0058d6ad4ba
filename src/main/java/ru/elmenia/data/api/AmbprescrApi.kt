/*
 * Declares the ambprescr operations. One fetches a filtered, paged list. The others set a record's
 * status to executed or cancelled by state reference id.
 */
package ru.elmenia.data.api

import java.util.Date

import ru.elmenia.protocol.ClientAmbprescrListRequest

interface AmbprescrApi {
    fun getAmbprescrInfos(
        showStatus: ClientAmbprescrListRequest.ShowStatus,
        bDate: Date?,
        fDate: Date?,
        firstRow: Int?,
        lastRow: Int?
    ): ClientAmbprescrListRequest

    fun execute(stateRefId: Long)

    fun cancel(stateRefId: Long, cause: String)
}
