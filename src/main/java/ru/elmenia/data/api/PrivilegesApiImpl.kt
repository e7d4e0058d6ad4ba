/*
 * Builds a ClientPrescriptionListRequest in privileges view mode from the current controller and
 * its client pCode. It runs the request synchronously through CustomRequestTask against the active
 * profile's site address and returns the request's lGotInfoList.
 */
package ru.elmenia.data.api

import javax.inject.Inject
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.di.UserScope
import ru.elmenia.medframework.ImageController
import ru.elmenia.protocol.ClientPrescriptionListRequest
import ru.elmenia.tasks.CustomRequestTask

@UserScope
class PrivilegesApiImpl @Inject constructor(
    private val schedControllerAppRepository: SchedControllerAppRepository
) : PrivilegesApi {


    override fun getAll(): List<ClientPrescriptionListRequest.LGotInfo> {
        val schedController = schedControllerAppRepository.controller
        // The result of execute() is cast back to the request type, so a different return type
        // throws ClassCastException.
        val responseRequest = CustomRequestTask(
            ClientPrescriptionListRequest(schedController, ImageController()).apply {
                pCode = schedController.clientAuth.pCode
                viewMode = ClientPrescriptionListRequest.ViewModes.PRIVILEGES.value
            },
            schedController.activeProfile.siteAddress
        ).execute() as ClientPrescriptionListRequest


        return responseRequest.lGotInfoList
    }
}
