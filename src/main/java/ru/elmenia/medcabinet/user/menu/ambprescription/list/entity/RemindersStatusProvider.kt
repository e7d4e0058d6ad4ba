/*
 * Subscribes a callback to reminder status results for one prescription item and returns a
 * Cancellable handle.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.entity

import ru.elmenia.domain.ambprescription.entity.AmpPrescriptionRemindersStatus

fun interface RemindersStatusProvider {
    fun subscribe(item: AmbPrescriptionVO, block: ((result: AmpPrescriptionRemindersStatus) -> Unit)): Cancellable
    /**
     * Also a fun interface, so a lambda can implement it.
     */
    fun interface Cancellable {
        fun cancel()
    }
}
