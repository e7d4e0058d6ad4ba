/*
 * Builds a USER_MESSAGES request for an external code and a date period, and turns the reply into
 * MessageInfo objects. It follows the same flow as ClientMessagesRequest but sends no PCODE. It
 * reuses the toMessageInfo mapper declared beside that class, so the same fields are required and
 * one incomplete MESSAGE item fails the whole parse. Set extPCode and period before the request is
 * written.
 */
package ru.elmenia.data.repository.message.request

import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.message.entity.MessageInfo
import ru.elmenia.medframework.ImageController
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.xml.XMLItem

class UserMessagesRequest(controller: SchedController, imageController: ImageController) :
    CustomProtocolRequest(controller, imageController) {

    private var extPCode: String? = null
    fun getExtPCode(): String? = extPCode
    fun setExtPCode(extPCode: String?) {
        this.extPCode = extPCode
    }

    private var period: PeriodRange = PeriodRange(null, null)
    fun getPeriod(): PeriodRange = period
    fun setPeriod(period: PeriodRange) {
        this.period = period
    }

    private var response: Response? = null
    fun getResponse(): Response? = response

    data class Response(
        val messages: List<MessageInfo>
    )

    override fun getMessageCode(): String = "USER_MESSAGES"

    /**
     * BDATE and FDATE take the period's begin and end, both formatted with RequestDateFormat.
     */
    override fun writeRequestParams(params: XMLItem) {
        params.addItems(
            XMLItem("EXTPCODE", extPCode, true),
            XMLItem("BDATE", period.begin, RequestDateFormat, true),
            XMLItem("FDATE", period.end, RequestDateFormat, true)
        )
    }

    override fun readResponseParams(params: XMLItem) {
        response = Response(
            messages = params.findItemList("MESSAGE").map { it.toMessageInfo() }
        )
    }
}
