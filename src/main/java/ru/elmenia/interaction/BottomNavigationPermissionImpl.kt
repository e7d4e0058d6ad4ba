/*
 * Decides whether the schedule, medical card and payments navigation items are shown. Each item
 * needs both its AppPermission flag and the client's matching web type field equal to "1".
 */
package ru.elmenia.interaction

import javax.inject.Inject

import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.protocol.CustomAuthRequest

class BottomNavigationPermissionImpl @Inject constructor(
    private val schedControllerAppRepository: SchedControllerAppRepository,
    private val appPermission: AppPermission,
) : BottomNavigationPermission {

    private fun checkVisible(
        check: (AppPermission, CustomAuthRequest.ClientMainInfo) -> Boolean
    ): Boolean {
        // With no client authorization in the controller every item is hidden, and the
        // AppPermission check is never run.
        val clientAuth = schedControllerAppRepository.controller.clientAuth ?: return false

        return check.invoke(appPermission, clientAuth.clientMainInfo)
    }

    override fun isVisibleNavSchedule(): Boolean =
        checkVisible { permission, clientInfo ->
            permission.isReservation() && clientInfo.webSchedType == "1"
        }

    override fun isVisibleNavMedcard(): Boolean =
        checkVisible { permission, clientInfo ->
            permission.isCaseHistory() && clientInfo.webHistType == "1"
        }

    override fun isVisibleNavPayments(): Boolean =
        checkVisible { permission, clientInfo ->
            permission.isPayments() && clientInfo.webPayType == "1"
        }
}
