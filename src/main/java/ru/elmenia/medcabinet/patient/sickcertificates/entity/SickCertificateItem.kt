/*
 * List row model for one sick certificate with display strings, source record and a mutable
 * expanded flag.
 */
package ru.elmenia.medcabinet.patient.sickcertificates.entity

import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.protocol.ClientBulletListRequest

data class SickCertificateItem(
    override val id: Long,
    val number: String,
    val period: String,
    val filialName: String?,
    val doctorName: String?,
    val reason: String?,
    val data: ListItem.NotDataPart<ClientBulletListRequest.BulletInfo>,
    var isExpanded: Boolean = false,
) : ListItem {
    /**
     * Includes isExpanded, since hashCode covers every constructor property.
     */
    override val contentHash: Int
        get() = hashCode()
}
