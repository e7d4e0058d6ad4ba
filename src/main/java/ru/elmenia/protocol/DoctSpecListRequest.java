/*
 * Builds the DOCTSPEC_LIST request from the filial, dCode, extpCode and row-range fields, then
 * reads the reply. Each DOCTSPEC element of the reply becomes a DoctSpec that pairs a doctor code
 * with a specialization code. The pairs build up in doctorList, and getDoctorList hands that list
 * out directly.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

//Получение списка специализаций врачей
public class DoctSpecListRequest extends CustomProtocolRequest {
    public Integer filial = 0;
    public String dCode = "";
    public String extpCode = "";
    public Integer firstRow = 0;
    public Integer lastRow = 0;

    /**
     * One reply row; both fields start empty and stay empty when the row lacks that tag.
     */
    public class DoctSpec {
        public String dCode = "";
        public String specCode = "";

    }

    /**
     * Only readResponseParams fills this, and nothing clears it, so reading a second response on
     * the same request appends to the earlier entries.
     */
    private final ArrayList<DoctSpec> doctorList;

    @Override
    public void writeRequestParams(XMLItem XMLData) {
        XMLData.addItems(new XMLItem("FILIAL", filial,true),
                new XMLItem("DCODE", dCode,true),
                new XMLItem("EXTPCODE", extpCode,true),
                new XMLItem("FIRSTROW", firstRow,true),
                new XMLItem("LASTROW", lastRow,true)
        );
    }

    @Override
    public void readResponseParams(XMLItem ResponseXMLData) throws ParseException {
        ArrayList<XMLItem> itemList = ResponseXMLData.findItemList("DOCTSPEC");
        // Each DOCTSPEC element adds exactly one entry, even when both DCODE and SPECCODE are
        // absent.
        for (XMLItem currentItem : itemList) {
            DoctSpec doctSpec = new DoctSpec();

            XMLItem someXMLItem = currentItem.findItem("DCODE");

            if (someXMLItem!=null)
                doctSpec.dCode = someXMLItem.value;
            someXMLItem = currentItem.findItem("SPECCODE");

            if (someXMLItem!=null)
                doctSpec.specCode = someXMLItem.value;
            doctorList.add(doctSpec);
        }
    }

    public ArrayList<DoctSpec> getDoctorList() {
        // Returns the live list itself, so changes a caller makes show up in this request's state.
        return doctorList;
    }

    @Override
    public String getMessageCode() {
        return "DOCTSPEC_LIST";
    }

    public DoctSpecListRequest(SchedController Controller, ImageController imageController) {
        super(Controller, imageController);
        this.doctorList = new ArrayList<>();
    }

}
