/*
 * Reads the ATTACHMENTS list of an XML item into AttachmentInfo entries, mapping each numeric
 * OPENMODE to an enum constant.
 */
package ru.elmenia.data.repository.common.reader

import ru.elmenia.domain.common.entity.AttachmentInfo
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.xml.XMLItem

object AttachmentsReader {

    fun fromXml(params: XMLItem): List<AttachmentInfo> {
        return params.findItem("ATTACHMENTS")?.run {
            // A missing ATTACHMENTS or ATTACHMENT list gives an empty list, but an attachment
            // without ATTACHMENTID throws IllegalArgumentException through requireNotNull.
            findItemList("ATTACHMENT")?.map { item ->
                AttachmentInfo(
                    id = requireNotNull(item.getLongValue("ATTACHMENTID")),
                    name = item.getString("ATTACHMENTNAME")?.takeIfNotBlank(),
                    openMode = item.getIntValue("OPENMODE")?.toOpenMode()
                )
            }
        } ?: emptyList()
    }

    private fun Int.toOpenMode(): AttachmentInfo.OpenMode? {
        // A code matching no OpenMode yields a null openMode instead of failing.
        return AttachmentInfo.OpenMode.entries.find { mode -> mode.code == this }
    }
}
