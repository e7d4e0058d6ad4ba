package ru.elmenia.medcabinet.treat.list.entity

import android.net.Uri

import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.domain.treat.entity.TreatPlaceInfo

data class TreatPlaceVO(
	override val id: Long,
	val avatarUri: Uri?,
	val doctorName: String?,
	val protocolName: String?,
	val data: ListItem.NotDataPart<TreatPlaceInfo>
) : ListItem {

	/**
	 * Computed once at construction from the constructor fields, including data; as a body
	 * property it stays out of hashCode itself.
	 */
	override val contentHash: Int = this.hashCode()
}
