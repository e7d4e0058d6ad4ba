package ru.elmenia.data.repository.direction.request

import ru.elmenia.data.repository.common.reader.ApprovalInfoReader
import ru.elmenia.data.repository.common.reader.ServicesInfoReader
import ru.elmenia.domain.direction.entity.DirectionInfo
import ru.elmenia.domain.filial.entity.FilialId
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.xml.XMLItem

/**
 * REFID and REFDATE are required, and requireNotNull throws IllegalArgumentException if either is
 * absent. Other fields stay nullable.
 */
internal fun XMLItem.toDirectionInfo(): DirectionInfo {
    // Blank strings become null via takeIfNotBlank, except name. A filial is built only when its
    // FILIAL id is present. ALLOWSCHED is true only when positive, and a missing value counts as
    // 0.
    return DirectionInfo(
        id = requireNotNull(getLongValue("REFID")),
        date = requireNotNull(getDate("REFDATE")),
        name = getString("REFNAME"),
        comment = getString("REFCOMMENT").takeIfNotBlank(),
        status = getIntOrDefaultValue("REFSTATUS", 0),
        statusName = getString("REFSTATUSNAME").takeIfNotBlank(),
        fromFilial = getStringOrNull("FROMFILIAL")?.let { id ->
            FilialId(id = id, cashId = getString("FROMCASHID"))
        },
        fromFName = getString("FROMFNAME").takeIfNotBlank(),
        fromDepNumber = getLongValue("FROMDEPNUM"),
        fromDepName = getString("FROMDEPNAME").takeIfNotBlank(),
        fromDoctorCode = getLongValue("FROMDCODE"),
        fromDoctorName = getString("FROMDNAME").takeIfNotBlank(),
        toFilial = getStringOrNull("TOFILIAL")?.let { id ->
            FilialId(id = id, cashId = getString("TOCASHID"))
        },
        toFName = getString("TOFNAME").takeIfNotBlank(),
        toDepNumber = getLongValue("TODEPNUM"),
        toDepName = getString("TODEPNAME").takeIfNotBlank(),
        toDoctorCode = getLongValue("TODCODE"),
        toDoctorName = getString("TODNAME").takeIfNotBlank(),
        toAddr = getString("TOADDR").takeIfNotBlank(),
        toPhone = getString("TOPHONE").takeIfNotBlank(),
        rdCode = getLongValue("RDCODE"),
        rdName = getString("RDNAME").takeIfNotBlank(),
        treatDate = getDate("RTREATDATE"),
        allowSched = getIntOrDefaultValue("ALLOWSCHED", 0) > 0,
        mediaId = getString("MEDIAID").takeIfNotBlank(),
        validityDate = getDate("REFVALIDITYDATE"),
        approval = ApprovalInfoReader.fromXml(this),
        supportActions = ServicesInfoReader.fromXml(this),
    )
}
