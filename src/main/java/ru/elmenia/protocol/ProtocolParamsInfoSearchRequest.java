/*
 * Builds the I25_PARAMSINFO_SEARCH request for a protocol's parameters and parses the reply into a
 * list of parameter descriptions. writeRequestParams sends the public query fields as XML items.
 * readResponseParams turns each PARAMSINFO element under PROTOCOL_DATA into a ProtocolDataInfo,
 * then addDependentCodeParams works out, for every entry, which other entries name it in their
 * dependency list. Callers read the parsed list through getProtocolDataList, which returns the
 * live list.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.extended.CustomParamsCollection;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Query fields keep their defaults unless the caller sets them. ProtocolOnline sets the search
 * type, codes, flag, protocol id and counter, and leaves placeId, groupId and extpCode empty.
 */
public class ProtocolParamsInfoSearchRequest extends CustomProtocolRequest {
    // запрос
    public Integer searchType = 0;
    public String protocolId = "";
    public String placeId = "";
    public String groupId = "";
    public String codeParams = "";
    public String isNewTreatplace = "";
    /**
     * Sent as RECALC_DEFVALUE; ProtocolOnline passes its save counter here.
     */
    public Integer recalcDefValue = 0;
    public String extpCode = "";

    /**
     * Filled by readResponseParams and never cleared, so parsing a second response on the same
     * object appends to the first list.
     */
    private final ArrayList<ProtocolDataInfo> protocolDataList = new ArrayList<ProtocolDataInfo>();

    /**
     * Set by the caller but not written into the request XML, and the same holds for header.
     */
    public CustomParamsCollection collection;
    public ProtocolOnline.CustomProtocolHeader header;

    public ProtocolParamsInfoSearchRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public String getMessageCode() {
        return "I25_PARAMSINFO_SEARCH";
    }

    @Override
    public void writeRequestParams(XMLItem item) {
        // Each field becomes one XML item named after its column; the Integer fields use the
        // two-argument form.
        item.addItems(
                new XMLItem("PROTOCOLID", protocolId, true),
                new XMLItem("PLACEID", placeId, true),
                new XMLItem("SEARCHTYPE", searchType),
                new XMLItem("GROUPID", groupId, true),
                new XMLItem("CODEPARAMS", codeParams, true),
                new XMLItem("IS_NEW_TREATPLACE", isNewTreatplace, true),
                new XMLItem("RECALC_DEFVALUE", recalcDefValue),
                new XMLItem("EXTPCODE", extpCode, true)
        );
    }

    @Override
    public void readResponseParams(XMLItem item) throws ParseException {
        // A reply without PROTOCOL_DATA leaves the list empty and skips the dependency pass.
        XMLItem protocolDataItem = item.findItem("PROTOCOL_DATA");
        if (protocolDataItem != null) {
            for (XMLItem dataItem : protocolDataItem.findItemList("PARAMSINFO")) {
                ProtocolDataInfo protocolDataInfo = new ProtocolDataInfo();
                // Each entry takes the request's branch code.
                protocolDataInfo.reqFilial = reqFilial;

                // A null element still yields an entry holding all defaults plus protocolId.
                if (dataItem != null) {
                    XMLItem groupIdItem = dataItem.findItem("GROUPID");
                    if (groupIdItem != null)
                        protocolDataInfo.groupId = groupIdItem.value;

                    XMLItem groupNameItem = dataItem.findItem("GROUPNAME");
                    if (groupNameItem != null)
                        protocolDataInfo.groupName = groupNameItem.value;

                    XMLItem codeParamsItem = dataItem.findItem("CODEPARAMS");
                    if (codeParamsItem != null)
                        protocolDataInfo.codeParams = codeParamsItem.value;

                    XMLItem nameParamsItem = dataItem.findItem("NAMEPARAMS");
                    if (nameParamsItem != null)
                        protocolDataInfo.nameParams = nameParamsItem.value;

                    XMLItem typeParamsItem = dataItem.findItem("TYPEPARAMS");
                    // Numeric tags are parsed only when present and non-empty, so a missing value
                    // keeps the default 0. A non-numeric value throws NumberFormatException out of
                    // the parse.
                    if (typeParamsItem != null && !typeParamsItem.value.equals(""))
                        protocolDataInfo.typeParams = Integer.parseInt(typeParamsItem.value);

                    XMLItem paramTypeIdItem = dataItem.findItem("PARAMTYPEID");
                    if (paramTypeIdItem != null && !paramTypeIdItem.value.equals(""))
                        protocolDataInfo.paramTypeId = Integer.parseInt(paramTypeIdItem.value);

                    XMLItem xmlTagItem = dataItem.findItem("XMLTAG");
                    if (xmlTagItem != null)
                        protocolDataInfo.xmlTag = xmlTagItem.value;

                    XMLItem valueTextItem = dataItem.findItem("VALUETEXT");
                    if (valueTextItem != null)
                        protocolDataInfo.valueText = valueTextItem.value;

                    XMLItem valueIntItem = dataItem.findItem("VALUEINT");
                    if (valueIntItem != null)
                        protocolDataInfo.valueInt = valueIntItem.value;

                    XMLItem refToDictItem = dataItem.findItem("REFTODICT");
                    if (refToDictItem != null)
                        protocolDataInfo.refToDict = refToDictItem.value;

                    XMLItem defaultValueItem = dataItem.findItem("DEFAULTVALUE");
                    if (defaultValueItem != null)
                        protocolDataInfo.defaultValue = defaultValueItem.value;

                    XMLItem edIzmTextItem = dataItem.findItem("EDIZMTEXT");
                    if (edIzmTextItem != null)
                        protocolDataInfo.edIzmText = edIzmTextItem.value;

                    XMLItem minNormValueItem = dataItem.findItem("MINNORMVALUE");
                    if (minNormValueItem != null)
                        protocolDataInfo.minNormValue = minNormValueItem.value;

                    XMLItem maxNormValueItem = dataItem.findItem("MAXNORMVALUE");
                    if (maxNormValueItem != null)
                        protocolDataInfo.maxNormValue = maxNormValueItem.value;

                    XMLItem dependCodeParamsItem = dataItem.findItem("DEPENDCODEPARAMS");
                    if (dependCodeParamsItem != null)
                        protocolDataInfo.dependCodeParams = dependCodeParamsItem.value;

                    XMLItem parentParamItem = dataItem.findItem("PARENTPARAM");
                    if (parentParamItem != null)
                        protocolDataInfo.parentParam = parentParamItem.value;

                    XMLItem organIdItem = dataItem.findItem("ORGANID");
                    if (organIdItem != null)
                        protocolDataInfo.organId = organIdItem.value;

                    XMLItem valueChangedItem = dataItem.findItem("VALUECHANGED");
                    if (valueChangedItem != null && !valueChangedItem.value.equals(""))
                        protocolDataInfo.valueChanged = Integer.parseInt(valueChangedItem.value);

                    XMLItem visibleItem = dataItem.findItem("VISIBLE");
                    if (visibleItem != null && !visibleItem.value.equals(""))
                        protocolDataInfo.visible = Integer.parseInt(visibleItem.value);

                    XMLItem requiredItem = dataItem.findItem("REQUIRED");
                    if (requiredItem != null && !requiredItem.value.equals(""))
                        protocolDataInfo.required = Integer.parseInt(requiredItem.value);

                    XMLItem commentItem = dataItem.findItem("COMMENT");
                    if (commentItem != null)
                        protocolDataInfo.comment = commentItem.value;

                    XMLItem templateCodeItem = dataItem.findItem("TEMPLATECODE");
                    if (templateCodeItem != null)
                        protocolDataInfo.templateCode = templateCodeItem.value;

                    XMLItem condItem = dataItem.findItem("COND");
                    if (condItem != null)
                        protocolDataInfo.cond = condItem.value;

                    XMLItem showConditionItem = dataItem.findItem("SHOWCONDITION");
                    if (showConditionItem != null)
                        protocolDataInfo.showCondition = showConditionItem.value;

                    XMLItem reqConditionItem = dataItem.findItem("REQCONDITION");
                    if (reqConditionItem != null)
                        protocolDataInfo.reqCondition = reqConditionItem.value;

                    XMLItem pFormulaItem = dataItem.findItem("PFORMULA");
                    if (pFormulaItem != null)
                        protocolDataInfo.pFormula = pFormulaItem.value;

                    // checkData
                    XMLItem checkDataItem = dataItem.findItem("CHECKDATA");
                    // CHECKDATA is handed to readCheckData together with the entry it fills.
                    if (checkDataItem != null)
                        readCheckData(checkDataItem, protocolDataInfo);
                }

                // The protocol id comes from the request, not from the reply.
                protocolDataInfo.protocolId = this.protocolId;

                protocolDataList.add(protocolDataInfo);


            }
            addDependentCodeParams();
        }
    }
    /**
     * Builds the reverse of DEPENDCODEPARAMS: each entry gets the codes of all entries whose
     * comma-separated list contains its own code. If A has "B,C" and D has "B", then B gets "A, D"
     * (in HashSet order), C gets "A", and an entry no one names gets "". Every pair is compared,
     * so the work grows with the square of the list size.
     */
    private  void addDependentCodeParams() {

        for (ProtocolDataInfo protocolDataInfo : protocolDataList) {
            String find =  protocolDataInfo.codeParams;
            Set<String> codeParams = new HashSet<>();

            for (ProtocolDataInfo dataInfo : protocolDataList) {
                // The split does no trimming, so "B, C" yields " C", which does not match the code
                // "C".
                String[] parts = dataInfo.dependCodeParams.split(",");
                for (String string : parts) {
                    if (find.equals(string)){
                        codeParams.add(dataInfo.codeParams);
                    }
                }

            }
            // HashSet.toString gives "[x, y]"; cutting the first and last characters leaves "x,
            // y", or "" for an empty set.
            protocolDataInfo.dependentCodeParams = codeParams.toString().substring(1, codeParams.toString().length()-1);
        }
    }
    public ArrayList<ProtocolDataInfo> getProtocolDataList() {
        return protocolDataList;
    }

    /**
     * Non-static inner class, so each instance is tied to the request that creates it. Numeric
     * fields start at 0 and text fields at "", and an absent tag leaves those values in place.
     */
    public class ProtocolDataInfo extends CustomCheckDataItem {
        public String reqFilial = "";
        public String groupId = "";
        public String groupName = "";
        public String codeParams = "";
        public String nameParams = "";
        public Integer typeParams = 0;
        public Integer paramTypeId = 0;
        public String xmlTag = "";
        public String valueText = "";
        public String valueInt = "";
        public String refToDict = "";
        public String defaultValue = "";
        public String edIzmText = "";
        public String minNormValue = "";
        public String maxNormValue = "";
        /**
         * The server's comma-separated list; dependentCodeParams below is computed locally as its
         * reverse.
         */
        public String dependCodeParams = "";
        public String dependentCodeParams = "";
        public String parentParam = "";
        public String organId = "";
        public Integer valueChanged = 0;
        public Integer visible = 0;
        public Integer required = 0;
        public String comment = "";
        public String templateCode = "";
        public String cond = "";
        public String showCondition = "";
        public String reqCondition = "";
        public String pFormula = "";
        public String protocolId = "";

        /**
         * Starts null, and nothing in this file fills it.
         */
        public ArrayList<ProtocolDicInfoSearchRequest.DicInfo> dicInfos = null;

        public ProtocolDataInfo() {

        }
    }
}
