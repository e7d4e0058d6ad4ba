package ru.elmenia.medcabinet.user.menu.ambprescription.list.entity

import ru.elmenia.domain.ambprescription.entity.AmpPrescriptionRemindersStatus

interface RemindersStatusProvider {
    /**
     * Callers cancel the returned handle before rebinding or recycling the view.
     */
    fun subscribe(item: AmbPrescriptionVO, block: ((result: AmpPrescriptionRemindersStatus) -> Unit)): Cancellable
    interface Cancellable {
        fun cancel()
    }
}
