/*
 * Holds one client bonus list row: its display strings, an optional icon and the wrapped protocol
 * bonus record.
 */
package ru.elmenia.medcabinet.patient.bonus.entity

import android.net.Uri

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.protocol.CustomBonusListRequest

data class ClientBonusItem(
    val title: ResourcesString,
    val comment: ResourcesString,
    val iconUri: Uri?,
    val data: ListItem.NotDataPart<CustomBonusListRequest.BonusListItem>
) : ListItem {

    /**
     * Built from bonus name and certificate number, e.g. name Gift and number 42 give
     * "cbi_Gift_42".
     */
    override val id: Any =
        data.value.run { "cbi_${bonusName}_$certificNum" }

    override val contentHash: Int = hashCode()
}
