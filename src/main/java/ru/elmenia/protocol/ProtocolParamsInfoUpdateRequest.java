/*
 * Builds the I25_PARAMSINFO_UPDATE message, which sends a protocol's measured parameters and reads
 * back the identifiers and the service result. The caller fills protocolParamsInfo and extpCode
 * before the request is sent. writeRequestParams turns them into PROTOCOLID, a PROTOCOL_DATA
 * element with one PARAMSINFO child per measurement, and EXTPCODE. readResponseParams then copies
 * PROTOCOLID, ORGANID, SPRESULT and SPCOMMENT from the reply into the request's own fields, where
 * the caller reads them after the call.
 */
package ru.elmenia.protocol;

import java.util.ArrayList;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ProtocolParamsInfoUpdateRequest extends CustomProtocolRequest {

    /**
     * One measurement row; each field maps to the child element named in its comment, and the
     * numeric norm bounds default to 0 rather than null.
     */
    public static class ProtocolDataInfo extends CustomCheckDataItem {

        // Код параметра (CODEPARAMS)
        public String codeParams = "";

        // Строка с результатом (VALUEINT)
        public String valueInt = "";

        // Значение результата (VALUETEXT)
        public String valueText = "";

        // Единица измерения (EDIZMTEXT)
        public String edIzmText = "";

        // Минимальное нормальное значение (MINNORMVALUE)
        public Double minNormValue = 0d;

        // Максимальное нормальное значение (MAXNORMVALUE)
        public Double maxNormValue = 0d;

        // Код зависимости параметров (DEPENDCODEPARAMS)
        public String dependCodeParams = "";

        // Идентификатор медицинской организации (ORGANID)
        public String organId = "";

        // Комментарий (COMMENT)
        public String comment = "";
    }

    /**
     * Groups the measurement rows under one protocol; protocolDataInfos starts as null, and the
     * caller must assign it for any PARAMSINFO rows to be written.
     */
    public static class ProtocolParamsInfo extends CustomCheckDataItem {

        // Идентификатор протокола (PROTOCOLID)
        public String protocolId = "";

        // Данные протоколов (PROTOCOL_DATA)
        public ArrayList<ProtocolDataInfo> protocolDataInfos = null;
    }

    // Информация об измерениях по протоколу
    public ProtocolParamsInfo protocolParamsInfo = null;

    // Код врача проводившего обследование или записавший в карту из истории обращений (EXTPCODE)
    public String extpCode = "";

    // Идентификатор протокола
    private String protocolId = "";

    // Идентификатор медицинской организации (ORGANID)
    public String organId = "";

    // Результат выполнения специального сервиса (SPRESULT)
    public String spResult = "";

    // Комментарий к результату выполнения специального сервиса (SPCOMMENT)
    public String spComment = "";

    public ProtocolParamsInfoUpdateRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    @Override
    public void writeRequestParams(XMLItem parent) {
        // If protocolParamsInfo is left null, nothing is added to parent, not even EXTPCODE.
        if (protocolParamsInfo != null) {
            XMLItem protocolDataItem = new XMLItem("PROTOCOL_DATA");
            // A null list still yields an empty PROTOCOL_DATA element, so the element is present
            // whenever protocolParamsInfo is set.
            if (protocolParamsInfo.protocolDataInfos != null) {
                for (ProtocolDataInfo protocolDataInfo : protocolParamsInfo.protocolDataInfos) {
                    // Children are written in list order; two rows in protocolDataInfos give two
                    // PARAMSINFO elements inside PROTOCOL_DATA, first row first.
                    XMLItem paramsInfoItem = new XMLItem(
                            "PARAMSINFO",
                            new XMLItem("CODEPARAMS", protocolDataInfo.codeParams),
                            new XMLItem("VALUEINT", protocolDataInfo.valueInt, true),
                            new XMLItem("VALUETEXT", protocolDataInfo.valueText),
                            new XMLItem("EDIZMTEXT", protocolDataInfo.edIzmText, true),
                            new XMLItem("MINNORMVALUE", protocolDataInfo.minNormValue, true),
                            new XMLItem("MAXNORMVALUE", protocolDataInfo.maxNormValue, true),
                            new XMLItem("DEPENDCODEPARAMS", protocolDataInfo.dependCodeParams, true),
                            new XMLItem("ORGANID", protocolDataInfo.organId, true),
                            new XMLItem("COMMENT", protocolDataInfo.comment, true)

                    );
                    protocolDataItem.addItems(paramsInfoItem);
                }
            }
            // The protocol id comes from protocolParamsInfo, not from this class's protocolId
            // field, which only holds the value returned by the server.
            parent.addItems(new XMLItem("PROTOCOLID", protocolParamsInfo.protocolId, true),
                    protocolDataItem,
                    new XMLItem("EXTPCODE", extpCode, true));
        }
    }

    @Override
    public void readResponseParams(XMLItem xmlItemResponse) {
        // Each tag is optional: a missing tag leaves the field at its previous value, which is the
        // empty string until a reply sets it.
        XMLItem item = xmlItemResponse.findItem("PROTOCOLID");
        if (item != null) {
            protocolId = item.value;
        }
        item = xmlItemResponse.findItem("ORGANID");
        if (item != null) {
            organId = item.value;
        }
        item = xmlItemResponse.findItem("SPRESULT");
        if (item != null) {
            spResult = item.value;
        }
        item = xmlItemResponse.findItem("SPCOMMENT");
        if (item != null) {
            spComment = item.value;
        }
    }

    @Override
    public String getMessageCode() {
        return "I25_PARAMSINFO_UPDATE";
    }

    /**
     * Returns the PROTOCOLID read from the reply, or "" if no reply has supplied one yet.
     */
    public String getProtocolId() { return this.protocolId; }
}
