package ru.elmenia.medcabinet.direction.list.entity

import android.net.Uri
import androidx.annotation.DrawableRes
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.domain.direction.entity.DirectionInfo

data class DirectionVO(
    override val id: Long,
    val avatarUri: Uri?,
    val title: String,
    val subtitle: String,
    val date: String,
    @DrawableRes val serviceStateIcon: Int?,
    val servicesDescription: String?,
    val isCanceled: Boolean,
    val expiryLabel: ResourcesString?,
    val data: ListItem.NotDataPart<DirectionInfo>
) : ListItem {

    /**
     * Computed once from every constructor property, data included. Being declared in the body, it
     * is itself left out of hashCode and equals.
     */
    override val contentHash: Int = hashCode()
}
