/*
 * Declares the data source behind the treat use cases: paged lists of treat places or lab
 * protocols for a period and row range, one record by protocol id, and downloads of a named
 * document or an attachment as a File. Every method suspends and returns FResult.
 */
package ru.elmenia.domain.treat.repository

import java.io.File

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.common.entity.AttachmentInfo
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.treat.entity.TreatPlaceInfo

interface TreatPlaceRepository {
    suspend fun getTreatPlaces(period: PeriodRange, rows: IntRange): FResult<List<TreatPlaceInfo>>
    suspend fun getLabProtocols(period: PeriodRange, rows: IntRange): FResult<List<TreatPlaceInfo>>
    suspend fun getTreatPlace(protocolId: Long): FResult<TreatPlaceInfo>
    suspend fun downloadDocument(fileName: String, protocolId: Long, treatCode: Long): FResult<File>
    suspend fun downloadAttachment(attachment: AttachmentInfo, protocolId: Long, treatCode: Long) : FResult<File>
}
