/*
 * Maps one TREATPLACE XML element to a TreatPlaceInfo; TreatPlaceListRequestEx calls it once for
 * each such element in the reply.
 */
@file:JvmName("TreatPlaceListRequestExKt")

package ru.elmenia.data.repository.treat.request

import java.text.ParseException
import ru.elmenia.data.repository.common.reader.AttachmentsReader
import ru.elmenia.data.repository.common.reader.PaymentInfoReader
import ru.elmenia.domain.filial.entity.FilialId
import ru.elmenia.domain.treat.entity.TreatPlaceInfo
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.xml.XMLItem

@Throws(ParseException::class)
internal fun XMLItem.toTreatPlaceInfo(): TreatPlaceInfo {
    // PROTOCOLID, TREATCODE, PROTDATE and DCODE are required, and requireNotNull throws
    // IllegalArgumentException if one is missing. Blank text fields become null. A missing
    // ISLABPROTOCOL counts as 0, so only a positive value such as 1 marks a lab protocol.
    return TreatPlaceInfo(
        protocolId = requireNotNull(getLongValue("PROTOCOLID")),
        treatCode = requireNotNull(getLongValue("TREATCODE")),
        protocolName = getString("PROTOCOLNAME").takeIfNotBlank(),
        protDate = requireNotNull(getDate("PROTDATE")),
        dCode = requireNotNull(getLongValue("DCODE")),
        doctName = getString("DOCTNAME").takeIfNotBlank(),
        filialId = FilialId(getString("FILIAL"), getString("CASHID")),
        filialName = getString("FILNAME").takeIfNotBlank(),
        depNumber = getLongValue("DEPNUM"),
        depName = getString("DEPNAME").takeIfNotBlank(),
        mediaId = getString("MEDIAID").takeIfNotBlank(),
        dgCode = getLongValue("DGCODE"),
        isLabProtocol = getIntOrDefaultValue("ISLABPROTOCOL", 0) > 0,
        attachments = AttachmentsReader.fromXml(this),
        paymentInfo = PaymentInfoReader.fromXml(this)
    )
}
