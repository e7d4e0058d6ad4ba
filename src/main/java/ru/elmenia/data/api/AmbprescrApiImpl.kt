/*
 * Each ambprescr operation builds a protocol request, fills its fields and runs it with
 * CustomRequestTask.execute() against the active profile's site address. Every call reads the
 * controller from the repository at call time. The user, profile and site therefore follow
 * whichever controller is current. The list call casts the task's result to
 * ClientAmbprescrListRequest and returns it. The two status calls discard the result.
 */
package ru.elmenia.data.api

import java.util.Date

import javax.inject.Inject

import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.di.UserScope
import ru.elmenia.medframework.ImageController
import ru.elmenia.protocol.ClientAmbprescrListRequest
import ru.elmenia.protocol.ClientAmbprescrStatusRequest
import ru.elmenia.tasks.CustomRequestTask

@UserScope
class AmbprescrApiImpl @Inject constructor(
    private val schedControllerAppRepository: SchedControllerAppRepository
) : AmbprescrApi {
    override fun getAmbprescrInfos(
        showStatus: ClientAmbprescrListRequest.ShowStatus,
        bDate: Date?, fDate: Date?, firstRow: Int?, lastRow: Int?
    ): ClientAmbprescrListRequest {
        val controller = schedControllerAppRepository.controller
        return CustomRequestTask(
            ClientAmbprescrListRequest(controller, ImageController()).apply {
                // pCode comes from the controller's clientAuth, not from a parameter, so callers
                // cannot choose it.
                this.pCode = controller.clientAuth.pCode
                // View mode is fixed to OUTPATIENT_MEDICAL. Only showStatus, the dates and the row
                // range vary per call.
                this.viewMode = ClientAmbprescrListRequest.ViewMode.OUTPATIENT_MEDICAL.value
                this.showStatus = showStatus.value
                this.bDate = bDate
                this.fDate = fDate
                // Null dates and row bounds are passed through unchanged.
                this.firstRow = firstRow
                this.lastRow = lastRow
            },
            controller.activeProfile.siteAddress
        ).execute() as ClientAmbprescrListRequest
    }

    override fun execute(stateRefId: Long) {
        val controller = schedControllerAppRepository.controller
        CustomRequestTask(
            ClientAmbprescrStatusRequest(controller, ImageController()).apply {
                this.statrefId = stateRefId
                // execute sends the EXECUTE status without setting a comment.
                this.status = ClientAmbprescrStatusRequest.Status.EXECUTE.value
            },
            controller.activeProfile.siteAddress
        ).execute()
    }

    override fun cancel(stateRefId: Long, cause: String) {
        val controller = schedControllerAppRepository.controller
        CustomRequestTask(
            ClientAmbprescrStatusRequest(controller, ImageController()).apply {
                this.statrefId = stateRefId
                this.status = ClientAmbprescrStatusRequest.Status.CANCEL.value
                // Only cancel sets comment, carrying the caller's cause with the CANCEL status.
                this.comment = cause
            },
            controller.activeProfile.siteAddress
        ).execute()
    }
}
