/*
 * Answers feature-availability questions by checking named app permissions through AppPermission,
 * adjusted by whether the active scheduling profile belongs to an employee.
 */
package ru.elmenia.interaction

import javax.inject.Inject
import ru.elmenia.data.repository.SchedControllerAppRepository

class UserPermissionImpl @Inject constructor(private val appPermission: AppPermission,
                                                      private val schedControllerAppRepository: SchedControllerAppRepository): UserPermission {

    override val isEnableFavorites: Boolean
        get() = appPermission.checkPermission("favorites") && !isEmployee

    override val isPerksAndPrescription: Boolean
        get() = appPermission.checkPermission("perksAndPrescriptions") && !isEmployee

    /**
     * Employees are checked against a separate reminder permission rather than being switched off.
     */
    override val isEnableNotifications: Boolean
        get() = appPermission.checkPermission(if (isEmployee) "employeeReminders" else "reminders")

    override val isQuestionary: Boolean
        get() = appPermission.checkPermission("questionary") && !isEmployee

    /**
     * False when there is no active profile, so such users get the non-employee rules.
     */
    private val isEmployee: Boolean
        get() = schedControllerAppRepository.controller.activeProfile?.isEmployee == true
}
