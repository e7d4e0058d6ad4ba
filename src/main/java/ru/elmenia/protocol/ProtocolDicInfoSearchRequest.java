/*
 * Sends I25_DICINFO_SEARCH with a protocol ID and a parameter code string, and turns the DICINFO
 * records of the reply into DicInfo objects. writeRequestParams sends the two public fields as
 * they are at call time. readResponseParams fills each DicInfo field by field, then passes the
 * record and the new item to readCheckData before adding the item. The list is then available
 * through getDicInfos.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ProtocolDicInfoSearchRequest extends CustomProtocolRequest{

    public ProtocolDicInfoSearchRequest(SchedController controller, ImageController imageController){
        super(controller, imageController);
    }
    /**
     * Sent as PROTOCOLID and CODEPARAMS.
     */
    public String protocolId = "";
    public String codeParams = "";
    /**
     * Only readResponseParams adds to this list, and nothing here clears it, so repeated reads
     * accumulate.
     */
    private final ArrayList<DicInfo> dicInfos = new ArrayList<>();

    /**
     * One dictionary entry. Missing tags leave the defaults shown: empty strings, 0 for dicOrder
     * and 0.0 for rekvFloat.
     */
    public static class DicInfo extends CustomCheckDataItem {
        public String dicId = "";
        public String parentDicId = "";
        public String dicName = "";
        public String fullName = "";
        public String simpleName = "";
        public String txtCode = "";
        public String dCode = "";
        public String dName = "";
        public String rekvInt1 = "";
        public String rekvInt2 = "";
        public String rekvInt3 = "";
        public String rekvInt4 = "";
        public String rekvInt5 = "";
        public Integer dicOrder = 0;
        public Double rekvFloat = 0.0;
    }

    @Override
    public String getMessageCode() {
        return "I25_DICINFO_SEARCH";
    }

    @Override
    public void writeRequestParams(XMLItem requestItem) {
        requestItem.addItems(
                new XMLItem("PROTOCOLID", protocolId),
                new XMLItem("CODEPARAMS", codeParams)
        );
    }

    @Override
    public void readResponseParams(XMLItem parentItem) throws ParseException {
        // Expects the records as DICINFO elements inside a DICINFO_DATA element.
        ArrayList<XMLItem> recItems = parentItem.findItem("DICINFO_DATA").findItemList("DICINFO");
        for (XMLItem recItem : recItems) {
            DicInfo dicInfo = new DicInfo();
            XMLItem subItem = recItem.findItem("DICID");
            if(subItem != null) dicInfo.dicId = subItem.value;
            subItem = recItem.findItem("PARENTDICID");
            if(subItem != null) dicInfo.parentDicId = subItem.value;
            subItem = recItem.findItem("DICNAME");
            if(subItem != null) dicInfo.dicName = subItem.value;
            subItem = recItem.findItem("FULLNAME");
            if(subItem != null) dicInfo.fullName = subItem.value;
            subItem = recItem.findItem("SIMPLENAME");
            if(subItem != null) dicInfo.simpleName = subItem.value;
            subItem = recItem.findItem("TXTCODE");
            if(subItem != null) dicInfo.txtCode = subItem.value;
            subItem = recItem.findItem("DICORDER");
            // The empty-string check keeps dicOrder at 0 for an empty tag instead of letting
            // Integer.parseInt throw on it. For example, a value of "7" gives 7 and "" gives 0,
            // while a non-numeric value still throws.
            if(subItem != null && !subItem.value.equals("")) dicInfo.dicOrder = Integer.parseInt(subItem.value);
            subItem = recItem.findItem("DCODE");
            if(subItem != null) dicInfo.dCode = subItem.value;
            subItem = recItem.findItem("DNAME");
            if(subItem != null) dicInfo.dName = subItem.value;
            subItem = recItem.findItem("REKVINT1");
            if(subItem != null) dicInfo.rekvInt1 = subItem.value;
            subItem = recItem.findItem("REKVINT2");
            if(subItem != null) dicInfo.rekvInt2 = subItem.value;
            subItem = recItem.findItem("REKVINT3");
            if(subItem != null) dicInfo.rekvInt3 = subItem.value;
            subItem = recItem.findItem("REKVINT4");
            if(subItem != null) dicInfo.rekvInt4 = subItem.value;
            subItem = recItem.findItem("REKVINT5");
            if(subItem != null) dicInfo.rekvInt5 = subItem.value;
            subItem = recItem.findItem("REKVFLOAT");
            // Same guard for the float field: a value of "2.5" gives 2.5 and "" leaves 0.0.
            if(subItem != null && !subItem.value.equals("")) dicInfo.rekvFloat = Double.parseDouble(subItem.value);

            // Runs after the named fields are set and before the item is added, so the item is
            // complete once it is in the list.
            readCheckData(recItem, dicInfo);
            dicInfos.add(dicInfo);
        }
    }

    /**
     * Returns the internal list itself rather than a copy.
     */
    public ArrayList<DicInfo> getDicInfos(){
        return this.dicInfos;
    }
}
