/*
 * Gives the patient's name in three ways: a direct read from the scheduling controller's auth
 * state, a load by code through GetPatientInfoUseCase, and a flow mapped from that use case's
 * current-patient stream.
 */
package ru.elmenia.domain.patient.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.elmenia.common.functional.FResult
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.protocol.CustomAuthRequest

class GetPatientNameUseCase(
    private val getPatientInfo: GetPatientInfoUseCase,
    private val schedControllerAppRepository: SchedControllerAppRepository
) {

    // Синхронное получение текущего значения
    operator fun invoke(): String? {
        // Does not suspend, and yields null if there is no clientAuth or any link in the chain is
        // null.
        return schedControllerAppRepository.controller
            .clientAuth
            ?.clientMainInfo
            ?.pName
    }

    // Загрузка имени пациента по коду; ошибка передаётся без изменений
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(patientCode: String): FResult<String?> {
        val result = getPatientInfo(patientCode)
        if (result.isSuccess) {
            return FResult.Success((result as FResult.Success<CustomAuthRequest.ClientMainInfo>).data.pName)
        }
        return result as FResult<String?>
    }

    // Поток имени пациента
    fun flow(): Flow<String?> {
        // Emits null whenever the upstream patient info is null.
        return getPatientInfo().map { it?.pName }
    }
}
