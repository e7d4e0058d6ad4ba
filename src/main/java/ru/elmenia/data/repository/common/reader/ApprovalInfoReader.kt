/*
 * Builds an optional ApprovalInfo from the APPROVAL_INFO child of a parsed XML item.
 */
package ru.elmenia.data.repository.common.reader

import ru.elmenia.domain.common.entity.ApprovalInfo
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.xml.XMLItem

object ApprovalInfoReader {

    fun fromXml(params: XMLItem): ApprovalInfo? {
        // A missing node gives null; a missing APPROVCODE becomes 0, and blank texts become null.
        return params.findItem("APPROVAL_INFO")?.let { item ->
            ApprovalInfo(
                code = item.getIntOrDefaultValue("APPROVCODE", 0),
                label = item.getString("APPROVLABEL")?.takeIfNotBlank(),
                text = item.getString("APPROVTEXT")?.takeIfNotBlank()
            )
        }
    }
}
