/*
 * Converts one REFERRAL XML item into a DirectionInfo by reading each field from the item by tag
 * name. Only REFID and REFDATE are mandatory. Most text fields pass through takeIfNotBlank, and
 * approval and service data are handed to their own readers, which read from this same item.
 */
package ru.elmenia.data.repository.direction.request

import ru.elmenia.data.repository.common.reader.ApprovalInfoReader
import ru.elmenia.data.repository.common.reader.ServicesInfoReader
import ru.elmenia.domain.direction.entity.DirectionInfo
import ru.elmenia.domain.filial.entity.FilialId
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.xml.XMLItem

internal fun XMLItem.toDirectionInfo(): DirectionInfo {
    return DirectionInfo(
        refId = requireNotNull(getLongValue("REFID")),
        refDate = requireNotNull(getDate("REFDATE")),
        refName = getString("REFNAME"),
        refComment = getString("REFCOMMENT").takeIfNotBlank(),
        refStatus = getIntOrDefaultValue("REFSTATUS", 0),
        refStatusName = getString("REFSTATUSNAME").takeIfNotBlank(),
        fromFilialId = getStringOrNull("FROMFILIAL")?.let { id ->
            FilialId(filial = id, cashId = getString("FROMCASHID"))
        },
        fromFilialName = getString("FROMFNAME").takeIfNotBlank(),
        fromDepNum = getLongValue("FROMDEPNUM"),
        fromDepName = getString("FROMDEPNAME").takeIfNotBlank(),
        fromDoctorCode = getLongValue("FROMDCODE"),
        fromDoctorName = getString("FROMDNAME").takeIfNotBlank(),
        toFilialId = getStringOrNull("TOFILIAL")?.let { id ->
            FilialId(filial = id, cashId = getString("TOCASHID"))
        },
        toFilialName = getString("TOFNAME").takeIfNotBlank(),
        toDepNum = getLongValue("TODEPNUM"),
        toDepName = getString("TODEPNAME").takeIfNotBlank(),
        toDoctorCode = getLongValue("TODCODE"),
        toDoctorName = getString("TODNAME").takeIfNotBlank(),
        toAddress = getString("TOADDR").takeIfNotBlank(),
        toPhone = getString("TOPHONE").takeIfNotBlank(),
        rDoctorCode = getLongValue("RDCODE"),
        rDoctorName = getString("RDNAME").takeIfNotBlank(),
        rTreatDate = getDate("RTREATDATE"),
        allowSchedule = getIntOrDefaultValue("ALLOWSCHED", 0) > 0,
        mediaId = getString("MEDIAID").takeIfNotBlank(),
        refValidityDate = getDate("REFVALIDITYDATE"),
        approvalInfo = ApprovalInfoReader.fromXml(this),
        services = ServicesInfoReader.fromXml(this),
    )
}
