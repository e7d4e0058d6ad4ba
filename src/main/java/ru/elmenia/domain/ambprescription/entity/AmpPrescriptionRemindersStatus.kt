package ru.elmenia.domain.ambprescription.entity

/**
 * Состояние напоминаний назначения амбулаторного лечения.
 */
sealed class AmpPrescriptionRemindersStatus {
    /**
     * Напоминаний нет.
     */
    data object NoReminders : AmpPrescriptionRemindersStatus()

    /**
     * Есть добавленные напоминания.
     */
    data object HasReminders : AmpPrescriptionRemindersStatus()

    /**
     * Невозможно добавить напоминание.
     */
    data object NotAvailable : AmpPrescriptionRemindersStatus()
}
