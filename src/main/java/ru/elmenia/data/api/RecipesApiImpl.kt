/*
 * Builds a prescription list request for the client returned by getClientAuth(), set to the
 * RECIPES view mode, sends it through CustomRequestTask to the active profile's site address, and
 * returns the prescription list read from the request object that execute() hands back.
 */
package ru.elmenia.data.api

import javax.inject.Inject

import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.di.UserScope
import ru.elmenia.medframework.ImageController
import ru.elmenia.protocol.ClientPrescriptionListRequest
import ru.elmenia.tasks.CustomRequestTask

@UserScope
class RecipesApiImpl @Inject constructor(
    private val schedControllerAppRepository: SchedControllerAppRepository,
): RecipesApi {

    override fun getActualRecipes(): List<ClientPrescriptionListRequest.PrescriptionInfo> {
        val controller = schedControllerAppRepository.controller
        val request = ClientPrescriptionListRequest(controller, ImageController()).apply {
            pCode = controller.getClientAuth().pCode
            viewMode = ClientPrescriptionListRequest.ViewModes.RECIPES.value
        }
        // The cast throws ClassCastException if execute() returns anything other than a
        // ClientPrescriptionListRequest.
        return (CustomRequestTask(request, controller.activeProfile.siteAddress).execute()
            as ClientPrescriptionListRequest).prescriptionInfoList
    }
}
