package ru.elmenia.protocol;

import java.text.ParseException;

import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Starts protocol signing through I25_SIGN_INIT at /api/i25/sign/init. The response carries MINFO
 * and PDFINFO, the data the protocol signature is checked against.
 */
public class ProtocolSignInitRequest extends CustomXmlRequest {

    public class ProtocolSignInfo {

        // Результат выполнения специального сервиса (SPRESULT)
        public Integer spResult = 0;

        // Комментарий к результату выполнения специального сервиса (SPCOMMENT)
        public String spComment = "";

        // Данные подписи по которым выполняется проверка подписи протокола (MINFO)
        public String mInfo = "";

        // Данные подписи по которым выполняется проверка подписи протокола (PDFINFO)
        public String pdfInfo = "";
    }

    // Идентификатор медицинской организации филиала (FILIAL)
    public String reqFilial = "";

    // Идентификатор протокола (PROTOCOLID)
    public String protocolId = "";

    // Код обращения (TREATCODE)
    public String treatCode = "";

    public String filial = "";

    // Код врача проводившего обследование или записавший в карту из истории обращений (EXTPCODE)
    public String extPcode = "";

    // Тип подписи (SIGNTYPE)
    public Integer signType = null;

    // Код пользовательского протокола
    public String protocolName = "";

    // Данные подписи по которым выполняется проверка подписи протокола
    private ProtocolSignInfo protocolSignInfo;

    public ProtocolSignInitRequest(SchedController schedController) {
        super(schedController);
    }

    @Override
    public String getUrlParams() {
        return "extpcode=" + extPcode;
    }

    @Override
    public void writeRequestParams(XMLItem parent) {
        // FILIAL is written twice, first with reqFilial and then with filial. protocolName and
        // extPcode are not part of the body; extPcode goes only into the query string.
        parent.addItems(new XMLItem("FILIAL", reqFilial, true),
                new XMLItem("PROTOCOLID", protocolId, true),
                new XMLItem("TREATCODE", treatCode, true),
                new XMLItem("FILIAL", filial, true),
                new XMLItem("SIGNTYPE", signType, true));
    }

    @Override
    public void readResponseParams(XMLItem xmlItemResponse) throws ParseException {
        // A new result object is created per response, so values from an earlier call never carry
        // over.
        protocolSignInfo = new ProtocolSignInfo();
        if (xmlItemResponse != null) {
            XMLItem item = xmlItemResponse.findItem("SPRESULT");
            if (item != null) {
                // A non-numeric SPRESULT throws NumberFormatException, and SPCOMMENT, MINFO and
                // PDFINFO then stay at their defaults.
                protocolSignInfo.spResult = Integer.parseInt(item.value);
            }
            item = xmlItemResponse.findItem("SPCOMMENT");
            if (item != null) {
                protocolSignInfo.spComment = item.value;
            }
            item = xmlItemResponse.findItem("MINFO");
            if (item != null) {
                protocolSignInfo.mInfo = item.value;
            }
            item = xmlItemResponse.findItem("PDFINFO");
            if (item != null) {
                protocolSignInfo.pdfInfo = item.value;
            }

        }
    }

    @Override
    public String getMessageCode() {
        return "I25_SIGN_INIT";
    }

    /**
     * Returns null until readResponseParams has run at least once.
     */
    public ProtocolSignInfo getProtocolSignInfo() {
        return protocolSignInfo;
    }

    @Override
    public String getUrlExtraPath() {
        return "/api/i25/sign/init";
    }
}
