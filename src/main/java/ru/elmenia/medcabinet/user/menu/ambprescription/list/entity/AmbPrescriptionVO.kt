package ru.elmenia.medcabinet.user.menu.ambprescription.list.entity

import androidx.annotation.ColorRes
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo

data class AmbPrescriptionVO(
   override val id: Long,
   val refText: String?,
   val description: ResourcesString?,
   val status: Status?,
   val moreAvailable: Boolean,
   val reminderAvailable: Boolean,
   val data: ListItem.NotDataPart<AmbPrescriptionInfo>,
) : ListItem {
   data class Status(val text: ResourcesString, @ColorRes val colorRes: Int)

   /**
    * Computed once at construction. Data-class hashCode covers only the constructor properties, so
    * this field never feeds into its own value.
    */
   override val contentHash = hashCode()
}
