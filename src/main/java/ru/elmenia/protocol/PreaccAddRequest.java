package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Покупка услуги (PREACC_ADD): сервер выставляет счёт и возвращает его в блоке PAYMENT, как в
 * списке оплат.
 */
public class PreaccAddRequest extends PaymentListRequest {

    public String pcode = "";
    public String schId = "";

    public PreaccAddRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public String getMessageCode() {
        return "PREACC_ADD";
    }

    @Override
    public String getFailureMessage() {
        return getStatusInfo().spComment;
    }

    @Override
    public void writeRequestParams(XMLItem params) {
        params.addItems(
                new XMLItem("PCODE", pcode, true),
                new XMLItem("SCHID", schId));
    }

    /**
     * Выставленный счёт; null, если сервер его не вернул.
     */
    public PaymentListItem getPaymentItem() {
        return getPaymentList().isEmpty() ? null : getPaymentList().get(0);
    }
}
