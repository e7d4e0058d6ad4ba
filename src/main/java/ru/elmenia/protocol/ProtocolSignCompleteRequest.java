/*
 * Builds the I25_SIGN_COMPLETE request posted to /api/i25/sign/complete, which sends the signature
 * data for a protocol and reads back the service result. extPcode travels only in the URL query,
 * while the other fields form the XML body. The reply's SPRESULT and SPCOMMENT land in one result
 * object returned by getProtocolSignCompleteInfoInfo.
 */
package ru.elmenia.protocol;

import java.text.ParseException;

import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ProtocolSignCompleteRequest extends CustomXmlRequest {

    public class ProtocolSignCompleteInfo {

        // Результат выполнения специального сервиса (SPRESULT)
        public Integer spResult = 0;

        // Комментарий к результату выполнения специального сервиса (SPCOMMENT)
        public String spComment = "";
    }

    // Идентификатор протокола (PROTOCOLID)
    public String protocolId = "";

    // Код обращения (TREATCODE)
    public String treatCode = "";
    /**
     * Sent as FILIAL in the request body.
     */
    public String filial = "";

    // Данные подписи (MSIGNATURE)
    public String mSignature = "";

    // Данные подписи для файла (PDFSIGNATURE)
    public String pdfSignature = "";

    // Код врача проводившего обследование или записавший в карту из истории обращений (EXTPCODE)
    public String extPcode = "";

    // Тип подписи (SIGNTYPE)
    public Integer signType = null;

    // Результат завершения подписи протокола
    private final ProtocolSignCompleteInfo protocolSignCompleteInfoInfo = new ProtocolSignCompleteInfo();

    public ProtocolSignCompleteRequest(SchedController schedController) {
        super(schedController);
    }

    @Override
    public String getUrlParams() {
        // The value is appended as is, so an extPcode of "42" gives "extpcode=42".
        return "extpcode=" + extPcode;
    }

    @Override
    public void writeRequestParams(XMLItem parent) {
        parent.addItems(new XMLItem("PROTOCOLID", protocolId, true),
                new XMLItem("TREATCODE", treatCode, true),
                new XMLItem("FILIAL", filial, true),
                new XMLItem("MSIGNATURE", mSignature, true),
                new XMLItem("PDFSIGNATURE", pdfSignature, true),
                new XMLItem("SIGNTYPE", signType, true));
    }

    @Override
    public void readResponseParams(XMLItem xmlItemResponse) throws ParseException {
        // SPRESULT must be an integer string; any other text makes Integer.parseInt throw
        // NumberFormatException, and SPCOMMENT is then not read.
        if (xmlItemResponse != null) {
            XMLItem item = xmlItemResponse.findItem("SPRESULT");
            if (item != null) {
                protocolSignCompleteInfoInfo.spResult = Integer.parseInt(item.value);
            }
            item = xmlItemResponse.findItem("SPCOMMENT");
            if (item != null) {
                protocolSignCompleteInfoInfo.spComment = item.value;
            }
        }
    }

    @Override
    public String getMessageCode() {
        return "I25_SIGN_COMPLETE";
    }

    /**
     * The same instance is returned every time, so it shows the values from the last reply that
     * contained each tag; its fields are not reset between replies.
     */
    public ProtocolSignCompleteInfo getProtocolSignCompleteInfoInfo() {
        return protocolSignCompleteInfoInfo;
    }

    @Override
    public String getUrlExtraPath() {
        return "/api/i25/sign/complete";
    }
}
