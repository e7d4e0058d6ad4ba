/*
 * Bundles the controller, image controller and files-dir source; pCode and extPCode snapshot the
 * auth ids at construction.
 */
package ru.elmenia.data.api.internal

import ru.elmenia.data.repository.schedcontroller.AppSchedController
import ru.elmenia.medframework.ImageController

class RequestContext(
    val controller: AppSchedController,
    val imageController: ImageController,
    val filesDirProvider: FilesDirProvider,
) {
    val pCode = controller.clientAuthId
    val extPCode = controller.userAuthId
}
