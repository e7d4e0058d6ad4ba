/*
 * Sends I25_ADD_PROTOCOL to create a protocol and reads back the new protocol ID.
 * writeRequestParams builds one of two request shapes, chosen by whether protocolAddInfo is set.
 * When it is set, a full protocol goes out with its header fields and one PARAMINFO element per
 * ProtocolDataInfo. When it is null, a short request goes out from the separate public fields,
 * with the comment packed as a single WEB_COMMENT parameter and some values fixed.
 * readResponseParams stores PROTOCOLID in a private field that getProtocolId exposes.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ProtocolAddRequest extends CustomProtocolRequest {
    public ProtocolAddRequest(SchedController controller, ImageController imageController){
        super(controller, imageController);
    }

    /**
     * One protocol parameter. In the full request shape it becomes one PARAMINFO element whose
     * child tags match these fields.
     */
    public static class ProtocolDataInfo{
        public String tagName = "";//Код параметра
        public String valueInt = "";//Значение, так как храним в строке, то нельзя хранить null.
        public String valueText = "";//Значение, так как храним в строке, то нельзя хранить null.
        public String edizmText = "";//Единицы измерения, так как храним в строке, то нельзя хранить null
        /**
         * Boxed and non-null by default, so MINNORMVALUE and MAXNORMVALUE are sent as 0.0 when the
         * caller leaves them alone.
         */
        public Double minNormValue = 0.0;//Минимальное значение
        public Double maxNormValue = 0.0;//Максимальное значение
        public String comment = "";//Комментарий
    }

    /**
     * Header of a full protocol, read only by the branch that runs when protocolAddInfo is
     * non-null.
     */
    public static class ProtocolAddInfo{
        public String protocolId = "";//ID протокола
        public String pCode = "";//Услуга, для которой пишем протокол
        public String treatCode = "";//Код лечения, для которого пишем протокол
        public String emId = "";//Код врача, который ведет протокол
        /**
         * The only field here with no initializer, so it is null unless set.
         */
        public Long dirId;//Код направления, по которому вошли в протокол
        public String dCode = "";//Код структурного подразделения, где ведется протокол
        public Integer filial = 0;//Код  фишиала
        public String cashId = "";//Код кассы
        public String placeId = "";//Зона протокола
        /**
         * Written as TREATDATE using the InnerRequestDateTimeFormat2 format.
         */
        public Date treatDate = null;//Дата лечения
        public String mkbCode = "";//Код диагноза по мкб, к которому относится протокол
        /**
         * If left null, the PROTOCOL_DATA element is still sent but has no PARAMINFO children.
         */
        public ArrayList<ProtocolDataInfo> protocolDataInfo = null;//Параметры, по которым ведется протокол

    }

    /**
     * Acts as the switch between the two request shapes in writeRequestParams.
     */
    public ProtocolAddInfo protocolAddInfo = null;

    //Для webAPI
    private String protocolId = "";
    /**
     * pCode, placeId, recId and comment are read only by the branch that runs when protocolAddInfo
     * is null.
     */
    public String pCode = "";
    public String placeId = "";
    public String recId = "";
    /**
     * Despite its place among the short-request fields, this value is written only in the full
     * branch, as EXTPCODE.
     */
    public String extpCode = "";//код по новому справочнику
    /**
     * Sent as the VALUETEXT of the single WEB_COMMENT parameter.
     */
    public String comment = "";

    @Override
    public String getMessageCode() {
        return "I25_ADD_PROTOCOL";
    }

    @Override
    public void writeRequestParams(XMLItem requestItem) {
        if (protocolAddInfo != null) {
            // The container is built before the loop, so it always goes into the request, even
            // when it ends up with no children.
            XMLItem protocolDataXMLItem = new XMLItem("PROTOCOL_DATA");
            if (protocolAddInfo.protocolDataInfo != null) {
                for (ProtocolDataInfo protocolDataItem : protocolAddInfo.protocolDataInfo) {
                    XMLItem protocolDataInfoXMLItem = new XMLItem("PARAMINFO",
                            new XMLItem("TAGNAME", protocolDataItem.tagName),
                            new XMLItem("VALUEINT", protocolDataItem.valueInt, true),
                            new XMLItem("VALUETEXT", protocolDataItem.valueText, true),
                            new XMLItem("EDIZMTEXT", protocolDataItem.edizmText, true),
                            new XMLItem("MINNORMVALUE", protocolDataItem.minNormValue, true),
                            new XMLItem("MAXNORMVALUE", protocolDataItem.maxNormValue, true),
                            new XMLItem("COMMENT", protocolDataItem.comment, true)
                    );

                    protocolDataXMLItem.addItems(protocolDataInfoXMLItem);
                }

            }
            // Header tags come from protocolAddInfo, but EXTPCODE comes from this object's own
            // extpCode field.
            requestItem.addItems(
                    new XMLItem("PROTOCOLID", protocolAddInfo.protocolId, true),
                    new XMLItem("PCODE", protocolAddInfo.pCode, true),
                    new XMLItem("TREATCODE", protocolAddInfo.treatCode, true),
                    new XMLItem("EMID", protocolAddInfo.emId, true),
                    new XMLItem("DIRID", protocolAddInfo.dirId, true),
                    new XMLItem("DCODE", protocolAddInfo.dCode),
                    new XMLItem("FILIAL", protocolAddInfo.filial),
                    new XMLItem("CASHID", protocolAddInfo.cashId, true),
                    new XMLItem("PLACEID", protocolAddInfo.placeId),
                    new XMLItem("TREATDATE", protocolAddInfo.treatDate, InnerRequestDateTimeFormat2, true),
                    new XMLItem("MKBCODE", protocolAddInfo.mkbCode, true),
                    protocolDataXMLItem,
                    new XMLItem("EXTPCODE", extpCode, true)
            );
        }
        else{
            // The short shape always carries exactly one parameter, tagged WEB_COMMENT, with the
            // comment as its text.
            XMLItem protocolDataInfoXMLItem =
                    new XMLItem("PARAMINFO",
                            new XMLItem("TAGNAME", "WEB_COMMENT", true)
                            ,new XMLItem("VALUETEXT", comment, true)
                    );
            XMLItem protocolDataXMLItem = new XMLItem("PROTOCOL_DATA", protocolDataInfoXMLItem);
            // RECTYPE 91, SIGNMODE 1 and SYNCMODE 1 are fixed here, so only pCode, placeId, recId
            // and comment vary between calls.
            requestItem.addItems(
                    new XMLItem("PCODE", pCode, true),
                    new XMLItem("PLACEID", placeId),
                    new XMLItem("RECID", recId, true),
                    new XMLItem("RECTYPE", 91, true),
                    new XMLItem("SIGNMODE", 1, true),
                    new XMLItem("SYNCMODE", 1, true),
                    protocolDataXMLItem
            );
        }
    }

    @Override
    public void readResponseParams(XMLItem parentItem) throws ParseException {
        // With a null reply or no PROTOCOLID tag, protocolId stays at its initial empty string.
        if (parentItem != null) {
            XMLItem subItem = parentItem.findItem("PROTOCOLID");
            if(subItem != null) protocolId = subItem.value;
        }
    }

    /**
     * Returns the empty string until a response containing PROTOCOLID has been read.
     */
    public String getProtocolId(){
        return this.protocolId;
    }
}
