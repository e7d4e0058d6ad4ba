/*
 * Exposes the current patient as a flow, and loads one patient by code, unwrapping the loaded
 * request to its main info.
 */
package ru.elmenia.domain.patient.usecase

import kotlinx.coroutines.flow.Flow
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.patient.repository.PatientRepository
import ru.elmenia.protocol.ClientInfoRequest
import ru.elmenia.protocol.CustomAuthRequest

class GetPatientInfoUseCase(
    private val patientRepository: PatientRepository
) {

    // Поток данных текущего пациента
    operator fun invoke(): Flow<CustomAuthRequest.ClientMainInfo?> = patientRepository.currentPatientInfo

    // Загрузка данных пациента по коду; ошибка передаётся без изменений
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(patientCode: String): FResult<CustomAuthRequest.ClientMainInfo> {
        val result = patientRepository.getPatientInfo(patientCode)
        if (result.isSuccess) {
            // The Success cast is reached only after isSuccess is true, and only clientMainInfo is
            // kept from the request.
            return FResult.Success((result as FResult.Success<ClientInfoRequest>).data.clientMainInfo)
        }
        // The cast is unchecked because of type erasure, so the failure object goes back as is,
        // with its original error.
        return result as FResult<CustomAuthRequest.ClientMainInfo>
    }
}
