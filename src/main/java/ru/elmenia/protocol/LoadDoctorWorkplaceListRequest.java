/*
 * Builds the I25_WORKPLACEDOC_SEARCH protocol request, which sends a doctor code, an emDId, a
 * patient edit type and an extpCode as XML parameters. It turns each WORKPLACE element of the
 * reply into a WorkPlaceItem. The caller fills the public fields before the request is written,
 * and reads getWorkPlaceItems after readResponseParams has run.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class LoadDoctorWorkplaceListRequest extends CustomProtocolRequest
{
    public String dCode = "";
    public Integer patientEditType = 0;
    public String emDId = "";
    public String extpCode = "";

    public LoadDoctorWorkplaceListRequest(SchedController controller, ImageController imgController)
    {
        super(controller, imgController);
    }

    @Override
    public void writeRequestParams(XMLItem item) {
        Boolean escaped = true;

        item.addItems(
                new XMLItem("DCODE", this.dCode, escaped),
                new XMLItem("EMID", this.emDId, escaped),
                new XMLItem("PATIENTEDITTYPE", this.patientEditType, escaped),
                new XMLItem("EXTPCODE", this.extpCode, escaped)
        );
    }

    /**
     * Only readResponseParams fills this list, and it appends without clearing, so a second parse
     * adds to the first; getWorkPlaceItems hands out this same list object.
     */
    private final ArrayList<WorkPlaceItem> workPlaceItems = new ArrayList<>();

    @Override
    public void readResponseParams(XMLItem mainItem) throws ParseException
    {
        // A missing reply is not an error: the list simply stays as it was.
        if (mainItem == null) {
            return;
        }
        for (XMLItem item : mainItem.findItemList("WORKPLACE")) {
            WorkPlaceItem workplaceItem = new WorkPlaceItem();
            XMLItem placeID = item.findItem("PLACEID");
            if (placeID != null) {
                workplaceItem.placeId = placeID.value;
            }
            XMLItem placeName = item.findItem("PLACENAME");
            if (placeName != null) {
                workplaceItem.placeName = placeName.value;
            }
            XMLItem isDefault  = item.findItem("ISDEFAULT");
            // An absent or empty ISDEFAULT keeps the default 0; for example "1" becomes 1, while
            // non-numeric text makes Integer.parseInt throw NumberFormatException.
            if (isDefault != null && !item.findItem("ISDEFAULT").value.equals("")) {
                workplaceItem.isDefault = Integer.parseInt(isDefault.value);
            }
            XMLItem offlineEdit = item.findItem("OFFLINEEDITTYPE");
            // Same rule as ISDEFAULT: only non-empty text is parsed, otherwise offlineEditType
            // stays 0.
            if (offlineEdit != null && !item.findItem("OFFLINEEDITTYPE").value.equals("")) {
                workplaceItem.offlineEditType = Integer.parseInt(offlineEdit.value);
            }
            workPlaceItems.add(workplaceItem);
        }
    }

    /**
     * One WORKPLACE entry; a missing tag leaves the strings empty and the numbers at 0.
     */
    public static class WorkPlaceItem extends CustomCheckDataItem
    {
        public String placeId = "";
        public String placeName = "";
        public Integer isDefault = 0;
        public Integer offlineEditType = 0;
    }

    @Override
    public String getMessageCode() {
        return "I25_WORKPLACEDOC_SEARCH";
    }

    public  ArrayList<WorkPlaceItem> getWorkPlaceItems()
    {
        return workPlaceItems;
    }

}
