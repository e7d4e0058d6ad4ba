/*
 * Implements the patient repository by sending protocol requests through the request executor, and
 * exposes the current patient's main info as a shared flow. That flow restarts whenever the client
 * repository reports an update for the current patient's code. On each restart it refetches the
 * client info, stores it on the scheduling controller, and then follows the controller's auth
 * source. The list methods fill each request from the value the executor passes to the builder
 * lambda. They then unwrap one response field into the result and pass non-success results through
 * under the list type.
 */
package ru.elmenia.data.repository.patient

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import ru.elmenia.common.entity.emptyIfNull
import ru.elmenia.common.functional.FResult
import ru.elmenia.data.api.internal.RequestExecutor
import ru.elmenia.data.api.internal.executeRequest
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.domain.client.repository.ClientRepository
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.patient.repository.PatientRepository
import ru.elmenia.protocol.ClientBonusListRequest
import ru.elmenia.protocol.ClientBulletListRequest
import ru.elmenia.protocol.ClientInfoRequest
import ru.elmenia.protocol.ClientReportsRequest
import ru.elmenia.protocol.CustomAuthRequest
import ru.elmenia.protocol.CustomBonusListRequest
import ru.elmenia.protocol.CustomReportsRequest

class PatientRepositoryDefault(
    private val requestExecutor: RequestExecutor,
    clientRepository: ClientRepository,
    private val schedControllerAppRepository: SchedControllerAppRepository,
) : PatientRepository {

    private val currentPatientInfoSource: SharedFlow<CustomAuthRequest.ClientMainInfo?> =
        clientRepository.clientInfoUpdated.filter { currentPatientInfoSnapshot?.pCode == it }
            .onStart { emit(currentPatientInfoSnapshot?.pCode) }
            .transformLatest { code ->
                // Reload the patient info into the controller before following its auth source
                if (code != null) {
                    val result = getPatientInfo(code)
                    // If the fetch fails, the controller keeps its previous clientAuth, and the
                    // flow still follows the auth source below.
                    if (result.isSuccess) {
                        schedControllerAppRepository.controller.clientAuth =
                            (result as FResult.Success<ClientInfoRequest>).data
                    }
                }

                // The inner transformLatest switches to the new controller's clientAuthSource
                // whenever the controller itself is replaced.
                emitAll(schedControllerAppRepository.controllerSource.transformLatest { emitAll(it.clientAuthSource) })
            }
            .map { it?.clientMainInfo }
            .shareIn(GlobalScope, SharingStarted.WhileSubscribed(5_000, 0), 1)

    override val currentPatientInfo: SharedFlow<CustomAuthRequest.ClientMainInfo?> = currentPatientInfoSource


    /**
     * Read straight from the controller without a request, and also used by the filter above, so
     * it decides which updates trigger a reload.
     */
    override val currentPatientInfoSnapshot: CustomAuthRequest.ClientMainInfo?
        get() = schedControllerAppRepository.controller.clientAuth?.clientMainInfo

    override suspend fun getPatientInfo(patientCode: String): FResult<ClientInfoRequest> {
        return requestExecutor.executeRequest(::ClientInfoRequest) {
            pCode = patientCode
        }
    }


    override suspend fun getCertificates(period: PeriodRange): FResult<List<ClientBulletListRequest.BulletInfo>> {
        val result = requestExecutor.executeRequest(::ClientBulletListRequest) {
            pCode = it.pCode
            bDate = period.begin
            fDate = period.end
            extPCode = it.extPCode
        }
        val bullets: FResult<List<ClientBulletListRequest.BulletInfo>?> = if (result.isSuccess) {
            // Any exception thrown while reading the response's bullets becomes a Failure instead
            // of propagating.
            try {
                FResult.Success((result as FResult.Success<ClientBulletListRequest>).data.response?.bullets)
            } catch (e: Throwable) {
                FResult.Failure(FResult.FailureValue.FailureException(e))
            }
        } else {
            // On a non-success result the same object is returned, cast only to the list result
            // type.
            @Suppress("UNCHECKED_CAST")
            result as FResult<List<ClientBulletListRequest.BulletInfo>?>
        }
        // emptyIfNull turns the nullable list result into the non-null return type.
        return bullets.emptyIfNull()
    }

    override suspend fun getBonuses(): FResult<List<CustomBonusListRequest.BonusListItem>> {
        val result = requestExecutor.executeRequest(::ClientBonusListRequest) {
            pcode = it.pCode
            extpCode = it.extPCode
        }
        return if (result.isSuccess) {
            // The bonusList field is returned as is, without the try/catch used in
            // getCertificates.
            FResult.Success((result as FResult.Success<ClientBonusListRequest>).data.bonusList)
        } else {
            @Suppress("UNCHECKED_CAST")
            result as FResult<List<CustomBonusListRequest.BonusListItem>>
        }
    }

    override suspend fun getReports(): FResult<List<CustomReportsRequest.ReportItem>> {
        val result = requestExecutor.executeRequest(::ClientReportsRequest) {
            pCode = it.pCode
            extpCode = it.extPCode
        }
        return if (result.isSuccess) {
            // The report list comes from the response's messageList field.
            FResult.Success((result as FResult.Success<ClientReportsRequest>).data.messageList)
        } else {
            @Suppress("UNCHECKED_CAST")
            result as FResult<List<CustomReportsRequest.ReportItem>>
        }
    }
}
