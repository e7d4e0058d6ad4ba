/*
 * List row model that wraps one protocol report entry for display in an adapter.
 */
package ru.elmenia.medcabinet.patient.report.entity

import android.net.Uri
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.protocol.CustomReportsRequest

data class ClientReportItem(
    val title: ResourcesString,
    val comment: ResourcesString,
    val iconUri: Uri?,
    val data: ListItem.NotDataPart<CustomReportsRequest.ReportItem>
) : ListItem {

    /**
     * The row identity is prefixed from the document id, so docId 42 yields "cri_42".
     */
    override val id: Any = "cri_${data.value.docId}"
    /**
     * Computed once at construction from the data class hash over the four constructor properties.
     */
    override val contentHash: Int = hashCode()

}
