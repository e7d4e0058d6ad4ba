/*
 * Sends the I25_TREATPLACE_SELECT request for one treatment-plan protocol, chosen by PROTOCOLID,
 * TREATCODE, PLACEID and SELECTTYPE. The returned protocol attributes are copied into a
 * TreatPlaceSelectInfo object, which the caller gets from getTreatPlaceSelectInfo.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.Date;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ProtocolTreatPlaceSelectRequest extends CustomProtocolRequest {

    /**
     * Holds the reply; protocolId defaults to "-1", so a reply without PROTOCOLID leaves "-1" for
     * the caller to see.
     */
    public class TreatPlaceSelectInfo extends CustomCheckDataItem {

        // Статус протокола (PSTATE)
        public Integer pState = 0;

        // Идентификатор протокола (PROTOCOLID)
        public String protocolId = "-1";

        // Текст вопроса (PLACEID)
        public String placeId = "";

        // Текст из справочника данных (PLACENAME)
        public String placeName = "";

        // Код обращения (TREATCODE)
        public String treatCode = "";

        // Дата проекта плана лечения (TREATDATE)
        public Date treatDate = null;
    }

    // Идентификатор протокола (PROTOCOLID)
    public String protocolId = "";

    // Код обращения (TREATCODE)
    public String treatCode = "";

    // Код пользовательского протокола (PLACEID)
    public String placeId = "";

    // Тип выбора (SELECTTYPE)
    public Integer selectType = 0;

    // Код врача проводившего обследование или записавший в карту из истории обращений (EXTPCODE)
    public String extpCode = "";

    // Данные, полученные в ответе на запрос
    private final TreatPlaceSelectInfo treatPlaceSelectInfo = new TreatPlaceSelectInfo();

    public ProtocolTreatPlaceSelectRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    @Override
    public void writeRequestParams(XMLItem parent) {
        // PLACEID and SELECTTYPE use the two-argument XMLItem constructor, unlike the other three
        // elements.
        parent.addItems(new XMLItem("PROTOCOLID", protocolId, true),
                new XMLItem("TREATCODE", treatCode, true),
                new XMLItem("PLACEID", placeId),
                new XMLItem("SELECTTYPE", selectType),
                new XMLItem("EXTPCODE", extpCode, true));
    }

    @Override
    public void readResponseParams(XMLItem xmlItemResponse) {
        XMLItem item = xmlItemResponse.findItem("PROTOCOLID");
        if (item != null) {
            treatPlaceSelectInfo.protocolId = item.value;
        }
        item = xmlItemResponse.findItem("PLACEID");
        if (item != null) {
            treatPlaceSelectInfo.placeId = item.value;
        }
        item = xmlItemResponse.findItem("PLACENAME");
        if (item != null) {
            treatPlaceSelectInfo.placeName = item.value;
        }
        // Integer.parseInt throws NumberFormatException on a non-numeric PSTATE. Because this runs
        // before the TREATCODE and TREATDATE lookups, those two fields are then left unset.
        item = xmlItemResponse.findItem("PSTATE");
        if (item != null) {
            treatPlaceSelectInfo.pState = Integer.parseInt(item.value);
        }
        item = xmlItemResponse.findItem("TREATCODE");
        if (item != null) {
            treatPlaceSelectInfo.treatCode = item.value;
        }
        item = xmlItemResponse.findItem("TREATDATE");
        if (item != null) {
            // Unlike PSTATE, a bad TREATDATE does not stop the read: the ParseException is caught
            // and printed, and treatDate keeps its prior value, which is null on the first read.
            try {
                treatPlaceSelectInfo.treatDate = RequestDateFormat.parse(item.value);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getMessageCode() {
        return "I25_TREATPLACE_SELECT";
    }

    /**
     * Returns the single info object created with the request; every reply writes into this same
     * instance.
     */
    public TreatPlaceSelectInfo getTreatPlaceSelectInfo() {
        return treatPlaceSelectInfo;
    }
}
