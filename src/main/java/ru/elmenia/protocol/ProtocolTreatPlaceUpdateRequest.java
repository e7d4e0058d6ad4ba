package ru.elmenia.protocol;

import java.util.Date;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Saves a treatment plan project (I25_TREATPLACE_UPDATE) from treatPlaceUpdateInfo and keeps the
 * protocol identifier the server returns.
 */
public class ProtocolTreatPlaceUpdateRequest extends CustomProtocolRequest {

    public static class TreatPlaceUpdateInfo extends CustomCheckDataItem {

        // Идентификатор протокола (PROTOCOLID)
        public String protocolId = "-1";

        // Код (PCODE)
        public String pCode = "";

        // Код обращения (TREATCODE)
        public String treatCode = "";

        // Идентификатор визита (EMID)
        public String emId = "";

        // Идентификатор (DIRID)
        public Long dirId;

        // Код кабинета (DCODE)
        public String dCode = "";

        // Идентификатор филиала (FILIAL)
        public Integer filial = 0;

        // Идентификатор оплаты (CASHID)
        public String cashId = "";

        // Текст вопроса (PLACEID)
        public String placeId = "";

        // Дата проекта плана лечения (TREATDATE)
        public Date treatDate = null;

        // Код диагноза в соответствии с МКБ-10 (MKBCODE)
        public String mkbCode = "";

        // Код врача проводившего обследование или записавший в карту из истории обращений (EXTPCODE)
        public String extpCode = "";
    }

    // Данные для обновления проекта плана лечения
    public TreatPlaceUpdateInfo treatPlaceUpdateInfo = null;

    // Идентификатор протокола
    private String protocolId = "";

    public ProtocolTreatPlaceUpdateRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    @Override
    public void writeRequestParams(XMLItem parent) {
        // treatPlaceUpdateInfo must be set before writing, because it is dereferenced without a
        // check. Its protocolId defaults to "-1" and is sent as such unless replaced. FILIAL and
        // PLACEID are the only elements built without the trailing true argument.
        parent.addItems(new XMLItem("PROTOCOLID", treatPlaceUpdateInfo.protocolId, true),
                new XMLItem("PCODE", treatPlaceUpdateInfo.pCode, true),
                new XMLItem("TREATCODE", treatPlaceUpdateInfo.treatCode, true),
                new XMLItem("EMID", treatPlaceUpdateInfo.emId, true),
                new XMLItem("DIRID", treatPlaceUpdateInfo.dirId, true),
                new XMLItem("DCODE", treatPlaceUpdateInfo.dCode, true),
                new XMLItem("FILIAL", treatPlaceUpdateInfo.filial),
                new XMLItem("CASHID", treatPlaceUpdateInfo.cashId, true),
                new XMLItem("PLACEID", treatPlaceUpdateInfo.placeId),
                new XMLItem("TREATDATE", treatPlaceUpdateInfo.treatDate, RequestDateFormat, true),
                new XMLItem("MKBCODE", treatPlaceUpdateInfo.mkbCode, true),
                new XMLItem("EXTPCODE", treatPlaceUpdateInfo.extpCode, true));
    }

    @Override
    public void readResponseParams(XMLItem xmlItemResponse) {
        // The returned identifier goes to a separate field, and treatPlaceUpdateInfo.protocolId is
        // left unchanged. When PROTOCOLID is missing, the field keeps its previous value, which is
        // empty at first.
        XMLItem item = xmlItemResponse.findItem("PROTOCOLID");
        if (item != null) {
            protocolId = item.value;
        }
    }

    @Override
    public String getMessageCode() {
        return "I25_TREATPLACE_UPDATE";
    }

    public String getProtocolId() {
        return this.protocolId;
    }
}
