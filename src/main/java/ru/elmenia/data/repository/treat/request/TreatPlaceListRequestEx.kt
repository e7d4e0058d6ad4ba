/*
 * Builds a CLIENT_TREATPLACE_LIST protocol request from optional filters and turns the reply into
 * a list of treat place records. Callers set the public properties first; writeRequestParams then
 * emits each one as an XML item, and readResponseParams maps every TREATPLACE element through
 * toTreatPlaceInfo into response. The response stays null until a reply has been read, and only
 * parsing can set it.
 */
package ru.elmenia.data.repository.treat.request

import java.text.ParseException
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.treat.entity.TreatPlaceInfo
import ru.elmenia.medframework.ImageController
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.xml.XMLItem

class TreatPlaceListRequestEx(
    controller: SchedController,
    imageController: ImageController
) : CustomProtocolRequest(controller, imageController) {

    override fun getMessageCode(): String = "CLIENT_TREATPLACE_LIST"

    /**
     * When null, both SEARCHID and SEARCHTYPE go out empty; otherwise the subtype fixes
     * SEARCHTYPE, so Receipt(5) sends SEARCHID 5 with SEARCHTYPE "1".
     */
    var searchId: SearchId? = null

    /**
     * Код пациента
     */
    var pCode: String? = null

    /**
     * Код доктора
     */
    var dCode: String? = null

    /**
     * An open range by default; BDATE and FDATE are formatted with RequestDateFormat.
     */
    var period = PeriodRange(null, null)

    /**
     * ID филиала
     */
    var filial: String? = null

    var depNumber: String? = null

    /**
     * FIRSTROW and LASTROW take the range ends, so 0..49 sends 0 and 49.
     */
    var rows: IntRange? = null

    var extPCode: String? = null

    var isLabProtocol: Boolean = false

    override fun writeRequestParams(params: XMLItem) {
        params.addItems(
            XMLItem("SEARCHID", searchId?.id, true),
            XMLItem("SEARCHTYPE", searchId?.typeCode?.toString(), true),
            XMLItem("PCODE", pCode),
            XMLItem("DCODE", dCode, true),
            XMLItem("BDATE", period.begin, RequestDateFormat, true),
            XMLItem("FDATE", period.end, RequestDateFormat, true),
            XMLItem("FILIAL", filial, true),
            XMLItem("DEPNUM", depNumber, true),
            XMLItem("FIRSTROW", rows?.first, true),
            XMLItem("LASTROW", rows?.last, true),
            XMLItem("EXTPCODE", extPCode, true),
            XMLItem("ISLABPROTOCOL", isLabProtocol, true)
        )
    }

    /**
     * If any element fails to parse, the exception escapes before the assignment, so response
     * keeps its earlier value.
     */
    @Throws(ParseException::class)
    override fun readResponseParams(params: XMLItem) {
        val treatPlaces = params
            .findItemList("TREATPLACE")
            .map { it.toTreatPlaceInfo() }

        response = Response(treats = treatPlaces)
    }

    var response: Response? = null
        private set

    /**
     * The private constructor ties each type code to one subtype: 0 for Protocol, 1 for Receipt
     * and 2 for PACSNumber.
     */
    sealed class SearchId private constructor(val typeCode: Int) {

        abstract val id: Long

        data class Protocol(override val id: Long) : SearchId(typeCode = 0)

        data class Receipt(override val id: Long) : SearchId(typeCode = 1)

        data class PACSNumber(override val id: Long) : SearchId(typeCode = 2)
    }

    data class Response(
        val treats: List<TreatPlaceInfo>
    )
}
