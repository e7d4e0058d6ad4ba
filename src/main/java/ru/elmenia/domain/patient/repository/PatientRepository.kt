/*
 * Domain contract for patient data. It offers a stream and a non-suspending snapshot of the
 * signed-in patient, plus suspend loaders whose FResult lets callers branch on success or failure.
 */
package ru.elmenia.domain.patient.repository

import kotlinx.coroutines.flow.Flow
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.protocol.ClientBulletListRequest
import ru.elmenia.protocol.ClientInfoRequest
import ru.elmenia.protocol.CustomAuthRequest
import ru.elmenia.protocol.CustomBonusListRequest
import ru.elmenia.protocol.CustomReportsRequest

interface PatientRepository {
    val currentPatientInfo: Flow<CustomAuthRequest.ClientMainInfo?>
    /**
     * Read without suspending; callers treat null as meaning no authorised patient.
     */
    val currentPatientInfoSnapshot: CustomAuthRequest.ClientMainInfo?

    suspend fun getPatientInfo(patientCode: String): FResult<ClientInfoRequest>
    suspend fun getReports(): FResult<List<CustomReportsRequest.ReportItem>>
    suspend fun getBonuses(): FResult<List<CustomBonusListRequest.BonusListItem>>
    suspend fun getCertificates(period: PeriodRange): FResult<List<ClientBulletListRequest.BulletInfo>>
}
