/*
 * Adds a pre-execution check to RequestExecutorDefault, while every dependency goes unchanged to
 * the base constructor.
 */
package ru.elmenia.data.api.internal

import ru.elmenia.common.entity.AuthFailure
import ru.elmenia.common.functional.FResult
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.data.repository.schedcontroller.AppSchedController
import ru.elmenia.medframework.ImageController
import ru.elmenia.services.network.ConnectivityService

class RequestExecutorWithAuth(
    schedControllerAppRepository: SchedControllerAppRepository,
    connectivityService: ConnectivityService,
    imageController: ImageController,
    filesDirProvider: FilesDirProvider
) : RequestExecutorDefault(schedControllerAppRepository,  connectivityService, imageController, filesDirProvider) {


   /**
    * A null activeProfile yields AuthFailure.NoAuthorisation. Any non-null profile passes, without
    * further checks on the profile itself.
    */
   override suspend fun beforeExecuteRequest(controller: AppSchedController): FResult<Unit> =
         if (controller.activeProfile == null) FResult.Failure(AuthFailure.NoAuthorisation)
       else FResult.Success(Unit)

}
