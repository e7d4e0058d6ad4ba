/*
 * Implements GetPatientName by reading pName from the controller's client auth info, yielding null
 * when clientAuth or clientMainInfo is null.
 */
package ru.elmenia.interaction

import javax.inject.Inject

import ru.elmenia.data.repository.SchedControllerAppRepository

class GetPatientNameImpl @Inject constructor(
    private val schedControllerAppRepository: SchedControllerAppRepository,
) : GetPatientName {

    override fun getPatientName(): String? {
        return schedControllerAppRepository.controller.clientAuth?.clientMainInfo?.pName
    }
}
