/*
 * Holds one patient search result row: display name, its first character and an optional birthday.
 */
package ru.elmenia.medcabinet.doctor.adapters

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem

data class PatientSearchInfoItem(
    override val id: Long,
    val name: ResourcesString,
    val nameFirstChar: String,
    val birthday: ResourcesString?,
) : ListItem {
    /**
     * Computed once from the constructor fields, so rows with equal content get equal hashes.
     */
    override val contentHash: Int = hashCode()
}
