package ru.elmenia.domain.ambprescription.failure

import ru.elmenia.common.entity.AppFailure
import ru.elmenia.domain.app.entity.AppPermissions

/**
 * Неудачная работа с напоминаниями назначения амбулаторного лечения.
 */
sealed class AmbPrescriptionReminderFailure : AppFailure.FeatureFailure {
    /**
     * Напоминания невозможно создать.
     */
    data object NotAvailable : AmbPrescriptionReminderFailure()

    /**
     * Для создания напоминания необходимо разрешение пользователя.
     *
     * @param permissions разрешения, по которым нет согласия
     */
    data class PermissionsRequired(val permissions: List<AppPermissions>) : AmbPrescriptionReminderFailure()
}
