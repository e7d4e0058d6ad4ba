/*
 * Defines how ambprescr records are loaded by show status, date range and row window, and how one
 * record is executed or cancelled by statRefId, with flows reporting those changes.
 */
package ru.elmenia.data.repository

import java.util.Date
import kotlinx.coroutines.flow.Flow
import ru.elmenia.protocol.ClientAmbprescrListRequest

interface AmbprescrRepository{
    suspend fun getObjects(showStatus: ClientAmbprescrListRequest.ShowStatus,
                           bDate: Date?,
                           fDate: Date?,
                           firstRow: Int?,
                           lastRow: Int?): List<ClientAmbprescrListRequest.AmbprescrInfo>

    /**
     * Non-suspending lookup by statRefId; returns null when nothing is found.
     */
    fun getByStatRefId(statRefId: Long):ClientAmbprescrListRequest.AmbprescrInfo?

    suspend fun execute(statRefId: Long)
    suspend fun cancel(statRefId: Long, cause: String)
    fun getStatRefIdChangedFlow(): Flow<List<Long>>
    fun getInvalidateCashFlow(): Flow<Int>
}
