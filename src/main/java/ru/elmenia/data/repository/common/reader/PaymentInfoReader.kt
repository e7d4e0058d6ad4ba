/*
 * Turns the PAYMENT_INFO child of an XML item into a PaymentInfo, or null when that node is
 * absent. Most fields stay nullable when their tag is missing. PAYSTATE is required and becomes a
 * PaymentState, and a few numeric fields get defaults.
 */
package ru.elmenia.data.repository.common.reader

import java.text.ParseException

import ru.elmenia.domain.common.entity.payment.PaymentInfo
import ru.elmenia.domain.common.entity.payment.PaymentState
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.xml.XMLItem

object PaymentInfoReader {

    /**
     * A missing PAYSTATE throws IllegalArgumentException through requireNotNull.
     */
    @Throws(ParseException::class)
    fun fromXml(params: XMLItem): PaymentInfo? {
        // Of the numeric fields, only amount gets a default (0.0). The others stay null.
        // COMPLAINTTREAT is true for any positive value, so 2 gives true, while 0 or a missing tag
        // gives false.
        return params.findItem("PAYMENT_INFO")?.let { item ->
            PaymentInfo(
                orderId = item.getLongValue("ORDERID"),
                state = requireNotNull(item.getIntValue("PAYSTATE")).toPaymentState(),
                name = item.getString("PAYNAME")?.takeIfNotBlank(),
                amount = item.getDoubleValue("PAYAMOUNT") ?: 0.0,
                payDate = item.getDate("PAYDATE"),
                profileId = item.getString("PAYPROFILEID")?.takeIfNotBlank(),
                timeout = item.getIntValue("PAYTIMEOUT"),
                orderDate = item.getDate("ORDERDATE"),
                comment = item.getString("ORDERCOMMENT")?.takeIfNotBlank(),
                dCode = item.getLongValue("DCODE"),
                depNum = item.getLongValue("DEPNUM"),
                filial = item.getIntValue("FILIAL"),
                clinicId = item.getLongValue("CLINICID"),
                clinicName = item.getString("CLINICNAME")?.takeIfNotBlank(),
                advanceAmount = item.getDoubleValue("ADVANCEAMOUNT"),
                bonusAmount = item.getDoubleValue("BONUSAMOUNT"),
                isComplaintTreat = item.getIntOrDefaultValue("COMPLAINTTREAT", 0) > 0
            )
        }
    }

    private fun Int.toPaymentState(): PaymentState {
        // A state code matching no entry falls back to PAYED instead of throwing.
        return PaymentState.entries.find { it.code == this } ?: PaymentState.PAYED
    }
}
