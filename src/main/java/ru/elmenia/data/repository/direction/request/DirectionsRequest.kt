/*
 * Describes the CLIENT_REFERRAL_LIST exchange. Callers set the public filter fields,
 * writeRequestParams turns them into XML params, and readResponseParams stores the parsed
 * referrals in response. The fields must be set before the request is written, and response only
 * holds data after a reply has been read.
 */
package ru.elmenia.data.repository.direction.request

import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.direction.entity.DirectionInfo
import ru.elmenia.medframework.ImageController
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.xml.XMLItem

internal class DirectionsRequest(
    controller: SchedController,
    imageController: ImageController,
) : CustomProtocolRequest(controller, imageController) {

    var period: PeriodRange = PeriodRange(null, null)
    var pCode: String? = null
    var extPCode: String? = null
    var rows: IntRange? = null
    var mode: Mode = Mode.ALL
    var filial: String? = null
    var depNumber: String? = null
    var doctorCode: String? = null
    var refId: Long? = null

    /**
     * Stays null until readResponseParams runs, and only this class can assign it.
     */
    var response: Response? = null
        private set

    override fun getMessageCode(): String = "CLIENT_REFERRAL_LIST"

    override fun writeRequestParams(params: XMLItem) {
        // A rows range of 0..19 is sent as FIRSTROW 0 and LASTROW 19, while a null range passes
        // null for both. A default period passes null for BDATE and FDATE.
        params.addItems(
            XMLItem("PCODE", pCode, true),
            XMLItem("BDATE", period.begin, RequestDateFormat, true),
            XMLItem("FDATE", period.end, RequestDateFormat, true),
            XMLItem("EXTPCODE", extPCode, true),
            XMLItem("FIRSTROW", rows?.first, true),
            XMLItem("LASTROW", rows?.last, true),
            XMLItem("SCHEDMODE", mode.code, true),
            XMLItem("FILIAL", filial, true),
            XMLItem("DEPNUM", depNumber, true),
            XMLItem("DCODE", doctorCode, true),
            XMLItem("REFIDIN", refId, true),
        )
    }

    override fun readResponseParams(params: XMLItem) {
        // Each REFERRAL item goes through toDirectionInfo, so a single item without REFID or
        // REFDATE makes the whole parse throw.
        response = Response(
            directions = params.findItemList("REFERRAL")
                .map { item ->
                    item.toDirectionInfo()
                },
        )
    }

    data class Response(
        val directions: List<DirectionInfo>,
    )

    enum class Mode(val code: String) {
        ALL(code = "0"),
        WITHOUT_APPOINTMENT(code = "1"),
    }
}
