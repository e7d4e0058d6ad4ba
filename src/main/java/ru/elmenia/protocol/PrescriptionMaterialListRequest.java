/*
 * Builds the PRESCRIPTION_MATERIAL_LIST request, a drug search by name with filter flags and a row
 * window, and turns the reply into a list of LgotDrugItem objects. The caller sets the public
 * fields first, because writeRequestParams copies their current values into the request XML.
 * readResponseParams then walks the DRUG_LIST records and appends one item per record to a list
 * shared with getReferenceItems, so that getter has content only after a response has been read.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class PrescriptionMaterialListRequest extends CustomProtocolRequest{

    /**
     * Sent as SEARCHLGOT. Its default of 1 means the search is limited as the note says unless the
     * caller changes it.
     */
    public int searchLgot = 1;//искать только льготные лекарства
    public String searchString = "";//Наименование МНН

    /**
     * No initializer, so it starts at 0, the combined search mode.
     */
    public int searchType;//0-искать, и по МНН и ЛС
                         //1-искать только по МНН
                         //2-искать только по ЛС

    public int firstRow = 1;//Первая запись, которую надо отдать
    /**
     * Sent as LASTROW. Together with firstRow it bounds which rows come back.
     */
    public int lastRow = 5000;//Посдедняя запись, которую надо отдать

    public PrescriptionMaterialListRequest(SchedController controller, ImageController imageController){
        super(controller, imageController);
    }

    /**
     * Filled only by readResponseParams and never cleared in this class, so a second read on the
     * same instance appends to the earlier results.
     */
    private final ArrayList<LgotDrugItem> drugItems = new ArrayList<>();

    @Override
    public String getMessageCode() {
        return "PRESCRIPTION_MATERIAL_LIST";
    }

    @Override
    public void writeRequestParams(XMLItem requestItem) {
        // The search filters go with the row window FIRSTROW..LASTROW. With the defaults that
        // window is rows 1 to 5000.
        requestItem.addItems(
                new XMLItem("SEARCHSTRING", searchString),
                new XMLItem("SEARCHTYPE", Integer.valueOf(searchType)),
                new XMLItem("SEARCHLGOT", Integer.valueOf(searchLgot)),
                new XMLItem("FIRSTROW", Integer.valueOf(firstRow)),
                new XMLItem("LASTROW", Integer.valueOf(lastRow))
        );
    }

    @Override
    public void readResponseParams(XMLItem parentItem) throws ParseException {
        // Expects the records as LGOT_DRUG_INFO elements inside a DRUG_LIST element.
        ArrayList<XMLItem> recItems = parentItem.findItem("DRUG_LIST").findItemList("LGOT_DRUG_INFO");
        for (XMLItem recItem : recItems) {
            LgotDrugItem drugItem = new LgotDrugItem();
            // Each tag is optional, and an absent one leaves that field at whatever LgotDrugItem
            // sets by default. The same rule holds for every field below.
            XMLItem subItem = recItem.findItem("EXTMATID");
            if(subItem != null) drugItem.extmatId = subItem.value;
            subItem = recItem.findItem("EXTMATNAME");
            if(subItem != null) drugItem.extmanName = subItem.value;
            subItem = recItem.findItem("EXTFORM");
            if(subItem != null) drugItem.extForm = subItem.value;
            subItem = recItem.findItem("EXTMNN");
            if(subItem != null) drugItem.extMnn = subItem.value;
            subItem = recItem.findItem("EXTMNNLAT");
            if(subItem != null) drugItem.extmMNNlat = subItem.value;
            subItem = recItem.findItem("EXTDOZ");
            if(subItem != null) drugItem.extDoz = subItem.value;
            subItem = recItem.findItem("EXTDOZLAT");
            if(subItem != null) drugItem.extDozlat = subItem.value;
            subItem = recItem.findItem("EXTMNNCODE");
            if(subItem != null) drugItem.extMnnCode = subItem.value;
            subItem = recItem.findItem("EXTMATCNT");
            if(subItem != null) drugItem.extMatcnt = subItem.value;
            subItem = recItem.findItem("PRIMPACKCOUNT");
            // This is the only numeric field here. An empty or non-numeric PRIMPACKCOUNT makes
            // Integer.parseInt throw NumberFormatException, which ends the loop and leaves the
            // records read so far in the list.
            if(subItem != null) drugItem.primPackCount = Integer.parseInt(subItem.value);
            subItem = recItem.findItem("EXTMATCODE");
            if(subItem != null) drugItem.extmatCode = subItem.value;
            subItem = recItem.findItem("EXTSMNNCODE");
            if(subItem != null) drugItem.extsMnnCode = subItem.value;
            subItem = recItem.findItem("LGOTTYPE");
            if(subItem != null) drugItem.lgotType = subItem.value;
            subItem = recItem.findItem("ISLGOT");
            if(subItem != null) drugItem.isLgot = subItem.value;
            subItem = recItem.findItem("MEDFORMID");
            if(subItem != null) drugItem.medFormId = subItem.value;
            subItem = recItem.findItem("PRIMPACKID");
            if(subItem != null) drugItem.primPackId = subItem.value;
            subItem = recItem.findItem("MATCODE");
            if(subItem != null) drugItem.matCode = subItem.value;
            drugItems.add(drugItem);
        }
    }

    /**
     * Returns the internal list itself rather than a copy, so changes made by the caller show up
     * here.
     */
    public ArrayList<LgotDrugItem> getReferenceItems(){
        return drugItems;
    }

}
