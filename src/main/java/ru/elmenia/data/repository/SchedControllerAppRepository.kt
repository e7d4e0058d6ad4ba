/*
 * Declares access to the current AppSchedController, observable through controllerSource, with
 * getController and clearController also serving MedFrameworkManager as its ControllerDelegate.
 */
package ru.elmenia.data.repository

import kotlinx.coroutines.flow.StateFlow
import ru.elmenia.data.repository.schedcontroller.AppSchedController
import ru.elmenia.medframework.MedFrameworkManager

interface SchedControllerAppRepository : MedFrameworkManager.ControllerDelegate {
    val controllerSource: StateFlow<AppSchedController>
    override fun getController(): AppSchedController
    fun setController(controller: AppSchedController)
    override fun clearController()
}
