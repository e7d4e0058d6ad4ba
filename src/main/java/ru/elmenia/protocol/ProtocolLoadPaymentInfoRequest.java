/*
 * Asks for the payment state of an order, sending the order number with the patient and employee
 * codes, and keeps what PaymentInfo.fromXml builds from the answer. payState mirrors
 * paymentInfo.payState so callers can read it directly, and both are null whenever fromXml returns
 * null.
 */
package ru.elmenia.protocol;

import java.text.ParseException;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Состояние оплаты счёта записи (CLIENT_PAYMENT_INFO): читает PAYMENT_INFO по номеру счёта.
 */
public class ProtocolLoadPaymentInfoRequest extends CustomProtocolRequest {

    /**
     * Null until set. It is written as ORDERID.
     */
    public Long orderId = null;
    public String pCode = "";
    public String extpCode = null;

    /**
     * Сведения о счёте; null, пока ответ не прочитан или в нём нет PAYMENT_INFO.
     */
    public PaymentInfo paymentInfo = null;
    public Integer payState = null;

    public ProtocolLoadPaymentInfoRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public String getMessageCode() {
        return "CLIENT_PAYMENT_INFO";
    }

    @Override
    public String getFailureMessage() {
        return getStatusInfo().spComment;
    }

    @Override
    public void writeRequestParams(XMLItem params) {
        params.addItems(
                new XMLItem("ORDERID", orderId, true),
                new XMLItem("PCODE", pCode, true),
                new XMLItem("EXTPCODE", extpCode, true));
    }

    @Override
    public void readResponseParams(XMLItem root) throws ParseException {
        // Both fields are reassigned on every parse, so an answer without payment data also clears
        // a result from an earlier one.
        paymentInfo = PaymentInfo.fromXml(root);
        payState = paymentInfo != null ? paymentInfo.payState : null;
    }
}
