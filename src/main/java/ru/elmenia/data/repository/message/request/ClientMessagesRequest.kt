/*
 * Builds a CLIENT_MESSAGES protocol request and turns its reply into MessageInfo objects. Callers
 * set the codes and period first. writeRequestParams then copies them into PCODE, EXTPCODE, BDATE
 * and FDATE items, and readResponseParams builds the response from every MESSAGE item through
 * toMessageInfo. The mapper needs MSGID, MSGTYPE, MSGDATE, MSGSENDER and MSGTEXT. If one MESSAGE
 * item lacks any of them, requireNotNull throws and the whole parse stops. A missing ISREAD falls
 * back to -1, so that message counts as unread.
 */
package ru.elmenia.data.repository.message.request

import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.message.entity.MessageInfo
import ru.elmenia.medframework.ImageController
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.xml.XMLItem

class ClientMessagesRequest(controller: SchedController, imageController: ImageController) :
    CustomProtocolRequest(controller, imageController) {

    private var pCode: String? = null
    fun getPCode(): String? = pCode
    fun setPCode(pCode: String?) {
        this.pCode = pCode
    }

    private var extPCode: String? = null
    fun getExtPCode(): String? = extPCode
    fun setExtPCode(extPCode: String?) {
        this.extPCode = extPCode
    }

    /**
     * Starts as a range with both ends null, so BDATE and FDATE are built from null values unless
     * setPeriod is called before the request is written.
     */
    private var period: PeriodRange = PeriodRange(null, null)
    fun getPeriod(): PeriodRange = period
    fun setPeriod(period: PeriodRange) {
        this.period = period
    }

    /**
     * Stays null until readResponseParams runs, so getResponse returns null before a reply has
     * been parsed.
     */
    private var response: Response? = null
    fun getResponse(): Response? = response

    data class Response(
        val messages: List<MessageInfo>
    )

    override fun getMessageCode(): String = "CLIENT_MESSAGES"

    override fun writeRequestParams(params: XMLItem) {
        params.addItems(
            XMLItem("PCODE", pCode, true),
            XMLItem("EXTPCODE", extPCode, true),
            XMLItem("BDATE", period.begin, RequestDateFormat, true),
            XMLItem("FDATE", period.end, RequestDateFormat, true)
        )
    }

    /**
     * Each parse replaces any earlier response, so a reused request object keeps only the last
     * reply's messages.
     */
    override fun readResponseParams(params: XMLItem) {
        response = Response(
            messages = params.findItemList("MESSAGE").map { it.toMessageInfo() }
        )
    }
}


// ==================================================================================================================
// 	Mappers
// ==================================================================================================================

fun XMLItem.toMessageInfo() =
    MessageInfo(
        /* id = */ requireNotNull(getLongValue("MSGID")),
        /* msgType = */ requireNotNull(getLongValue("MSGTYPE")),
        /* msgDate = */ requireNotNull(getDateTime("MSGDATE")),
        /* msgSender = */ requireNotNull(getString("MSGSENDER")),
        /* msgText = */ requireNotNull(getString("MSGTEXT")),
        /* mediaId = */ getString("MEDIAID").takeIfNotBlank(),
        /* schedId = */ getLongValue("SCHEDID"),
        /* allowConfirm = */ getIntValue("ALLOWCONFIRM"),
        /* allowRemove = */ getIntValue("ALLOWREMOVE"),
        /* isRead = */ getIntOrDefaultValue("ISREAD", -1) == 1
    )
