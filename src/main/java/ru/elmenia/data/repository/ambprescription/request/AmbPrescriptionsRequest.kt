/*
 * Requests a page of prescription entries and holds the parsed reply. Filter fields are set before
 * sending, and writeRequestParams turns them into PCODE, VIEWMODE, SHOWSTATUS, date and row-range
 * params. readResponseParams fills response from each AMBPRESCR_INFO item through
 * toAmbPrescriptionInfo. response stays null until a reply is read, and only this class can set
 * it.
 */
package ru.elmenia.data.repository.ambprescription.request

import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.medframework.ImageController
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.xml.XMLItem

class AmbPrescriptionsRequest(
    controller: SchedController,
    imageController: ImageController,
) : CustomProtocolRequest(controller, imageController) {

    var pCode: String? = null
    var viewMode: ViewMode = ViewMode.ALL
    var showStatus: ShowStatus = ShowStatus.ALL
    /**
     * The default range has neither a begin nor an end date.
     */
    var period: PeriodRange = PeriodRange(null, null)
    /**
     * Null leaves FIRSTROW and LASTROW null; for rows 1..20 they become 1 and 20.
     */
    var rows: IntRange? = null
    var response: Response? = null
        private set

    override fun getMessageCode(): String {
        return "CLIENT_AMBPRESCR_LIST"
    }

    override fun writeRequestParams(params: XMLItem) {
        params.addItems(
            XMLItem("PCODE", pCode),
            XMLItem("VIEWMODE", viewMode.code),
            XMLItem("SHOWSTATUS", showStatus.code),
            XMLItem("BDATE", period.begin, RequestDateFormat, true),
            XMLItem("FDATE", period.end, RequestDateFormat, true),
            XMLItem("FIRSTROW", rows?.first, true),
            XMLItem("LASTROW", rows?.last, true),
        )
    }

    /**
     * Replaces any earlier response with one entry per AMBPRESCR_INFO item, in the order
     * findItemList returns them; a missing required field in any item throws from the mapper and
     * leaves response unchanged.
     */
    override fun readResponseParams(params: XMLItem) {
        response = Response(
            prescriptions = params.findItemList("AMBPRESCR_INFO")
                .map { it.toAmbPrescriptionInfo() },
        )
    }

    enum class ViewMode(val code: Int) {
        ALL(-1),

        AMBULANCE_MEDICAL(1),
    }

    enum class ShowStatus(val code: Int) {
        ALL(-1),

        NOT_COMPLETED(0),

        COMPLETED(1),
    }

    data class Response(
        val prescriptions: List<AmbPrescriptionInfo>,
    )
}
