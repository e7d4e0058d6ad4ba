/*
 * Holds the payment and order details found in a PAYMENT_INFO child of a response item. fromXml
 * looks up that child, returns null when it is absent, and otherwise copies each tagged value into
 * the matching field through the XMLItem typed getters. toString lists every field in one line.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.Date;

import ru.elmenia.xml.XMLItem;

public class PaymentInfo {

    public Integer payState = null;

    public String payName = null;

    public Double payAmount = null;

    public Date payDate = null;

    public String payProfileId = null;

    public Integer payTimeout = null;

    public Long orderId = null;

    public Date orderDate = null;

    public String orderComment = null;

    public Long dCode = null;

    public Long depNum = null;

    public Integer filial = null;

    public Long clinicId = null;

    public String clinicName = null;

    public Double advanceAmount = null;

    public Double bonusAmount = null;

    /**
     * Primitive flag, so it is false unless fromXml finds COMPLAINTTREAT greater than zero.
     */
    public boolean isComplaintTreat;

    public String toString() {
        return "PaymentInfo{" +
                "payState=" + payState +
                ", payName='" + payName + '\'' +
                ", payAmount=" + payAmount +
                ", payDate=" + payDate +
                ", payProfileId='" + payProfileId + '\'' +
                ", payTimeout=" + payTimeout +
                ", orderId=" + orderId +
                ", orderDate=" + orderDate +
                ", orderComment='" + orderComment + '\'' +
                ", dCode=" + dCode +
                ", depNum=" + depNum +
                ", filial=" + filial +
                ", clinicId=" + clinicId +
                ", clinicName='" + clinicName + '\'' +
                ", advanceAmount=" + advanceAmount +
                ", bonusAmount=" + bonusAmount +
                ", isComplaintTreat=" + isComplaintTreat +
                '}';
    }

    /**
     * Takes the parent item, not the PAYMENT_INFO element itself, and searches it for that child;
     * callers must handle the declared ParseException.
     */
    static PaymentInfo fromXml(XMLItem paymentItems) throws ParseException {
        XMLItem item = paymentItems.findItem("PAYMENT_INFO");

        // A missing section yields null rather than an empty object, so every caller has to
        // null-check the result.
        if (item == null)
            return null;

        PaymentInfo res = new PaymentInfo();

        res.payState = item.getIntValue("PAYSTATE");
        res.payName = item.getStringOrNull("PAYNAME");
        res.payAmount = item.getDoubleValue("PAYAMOUNT");
        res.payDate = item.getDate("PAYDATE");
        res.payProfileId = item.getStringOrNull("PAYPROFILEID");
        res.payTimeout = item.getIntValue("PAYTIMEOUT");
        res.orderId = item.getLongValue("ORDERID");
        res.orderDate = item.getDate("ORDERDATE");
        res.orderComment = item.getStringOrNull("ORDERCOMMENT");
        res.dCode = item.getLongValue("DCODE");
        res.depNum = item.getLongValue("DEPNUM");
        res.filial = item.getIntValue("FILIAL");
        res.clinicId = item.getLongValue("CLINICID");
        res.clinicName = item.getStringOrNull("CLINICNAME");
        res.advanceAmount = item.getDoubleValue("ADVANCEAMOUNT");
        res.bonusAmount = item.getDoubleValue("BONUSAMOUNT");
        // A missing tag counts as 0 through the default, so 1 gives true and both 0 and absence
        // give false.
        res.isComplaintTreat = item.getIntOrDefaultValue("COMPLAINTTREAT", 0) > 0;
        return res;
    }
}
