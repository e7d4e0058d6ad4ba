/*
 * Reads the SERVICES list of an XML item into ServiceInfo entries, giving an empty list when the
 * SERVICES node or its SERVICE_INFO list is absent.
 */
package ru.elmenia.data.repository.common.reader

import ru.elmenia.domain.common.entity.ServiceInfo
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.xml.XMLItem

object ServicesInfoReader {

    fun fromXml(params: XMLItem): List<ServiceInfo> {
        return params.findItem("SERVICES")?.run {
            // SCHID is required, and requireNotNull throws IllegalArgumentException without it.
            // Counts and APPROVSTATE default to 0. SCHNAME is kept as read, so a blank name stays
            // blank, unlike the approval texts, which become null.
            findItemList("SERVICE_INFO")?.map { item ->
                ServiceInfo(
                    id = requireNotNull(item.getLongValue("SCHID")),
                    name = item.getString("SCHNAME"),
                    count = item.getIntOrDefaultValue("SCOUNT", 0),
                    approveId = item.getLongValue("APPROVID"),
                    approveState = item.getIntOrDefaultValue("APPROVSTATE", 0),
                    approveStateName = item.getString("APPROVSTATENAME")?.takeIfNotBlank(),
                    approveSchName = item.getString("APPROVSCHNAME")?.takeIfNotBlank(),
                    approveCount = item.getIntOrDefaultValue("APPROVSCOUNT", 0)
                )
            }
        } ?: emptyList()
    }
}
