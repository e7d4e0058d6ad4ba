/*
 * Sends the I25_TREATPLACE_SEARCH query for treatment-plan protocols, filtered by PCODE, PLACEID,
 * DIRID, the BDATE–FDATE period and EXTPCODE, and turns the reply into two views.
 * readResponseParams walks the PROTOCOL elements twice. The first pass builds a typed list of
 * TreatPlaceSearchProtocol. The second builds a CustomParamsCollection that keeps only protocols
 * whose PSTATE is not "1". The collection's onLoadParams is empty, so this response is its only
 * source of items, and both results are exposed through getters after the call.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import ru.elmenia.extended.CustomArgument;
import ru.elmenia.extended.CustomParamsCollection;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ProtocolTreatPlaceSearchRequest extends CustomProtocolRequest {

    /**
     * One PROTOCOL element of the reply; missing tags leave the defaults shown here, and dirId and
     * signId take whatever getLongValue returns for their tags.
     */
    public class TreatPlaceSearchProtocol {

        // Идентификатор протокола (PROTOCOLID)
        public String protocolId = "";

        // Текст вопроса (PLACEID)
        public String placeId = "";

        // Текст из справочника данных (PLACENAME)
        public String placeName = "";

        // Код обращения (TREATCODE)
        public String treatCode = "";

        // Статус протокола (PSTATE)
        public Integer pState = 0;

        // Дата проекта плана лечения (TREATDATE)
        public Date treatDate = null;

        // Код филиала (FILIAL)
        public Integer filial = 0;

        // Название филиала (FNAME)
        public String fName = "";

        // Код кабинета (DCODE)
        public String dCode = "";

        // Наименование кабинета (DNAME)
        public String dName = "";

        // Код диагноза в соответствии с МКБ-10 (MKBCODE)
        public String mkbCode = "";

        // Наименование диагноза (DGNAME)
        public String dgName = "";

        // Идентификатор визита из ЛПУ (DIRID)
        public Long dirId;

        // Идентификатор подписи (SIGNID)
        public Long signId;
    }

    // Код (PCODE)
    public String pCode = "";
    /**
     * Sent as PLACEID.
     */
    public String placeId = "";

    // Идентификатор (DIRID)
    public Long dirId;

    // Дата начала периода для запроса информации о протоколах (BDATE)
    public Date bDate = null;

    // Дата конца периода для запроса информации о протоколах (FDATE)
    public Date fDate = null;
    /**
     * Sent as EXTPCODE.
     */
    public String extpCode = "";

    // Список данных протоколов в заданном периоде BDATE-FDATE (PROTOCOL)
    private final ArrayList<TreatPlaceSearchProtocol> treatPlaceSearchProtocols = new ArrayList<>();

    // Коллекция неподписанных протоколов из ответа (PROTOCOL)
    private final CustomParamsCollection protocolList;

    public ProtocolTreatPlaceSearchRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
        // The anonymous subclass overrides onLoadParams with an empty body, so the collection
        // never loads items on its own.
        this.protocolList = new CustomParamsCollection(schedController, imageController) {

            @Override
            protected void onLoadParams(CustomArgument... args) {
                // Коллекция заполняется только из ответа на запрос
            }

        };
    }

    @Override
    public void writeRequestParams(XMLItem parent) {
        // BDATE and FDATE are formatted with the inherited RequestDateFormat, the same format used
        // to parse TREATDATE from the reply.
        parent.addItems(new XMLItem("PCODE", pCode, true),
                new XMLItem("PLACEID", placeId, true),
                new XMLItem("DIRID", dirId, true),
                new XMLItem("BDATE", bDate, RequestDateFormat, true),
                new XMLItem("FDATE", fDate, RequestDateFormat, true),
                new XMLItem("EXTPCODE", extpCode, true));
    }

    @Override
    public void readResponseParams(XMLItem xmlItemResponse) throws ParseException {
        if (xmlItemResponse != null) {
            // Each call appends to treatPlaceSearchProtocols without clearing it, so a second
            // reply adds its protocols after those of the first.
            for (XMLItem xmlItem : xmlItemResponse.findItemList("PROTOCOL")) {
                TreatPlaceSearchProtocol treatPlaceSearchProtocol = new TreatPlaceSearchProtocol();
                XMLItem item = xmlItem.findItem("PROTOCOLID");
                if (item != null) {
                    treatPlaceSearchProtocol.protocolId = item.value;
                }
                item = xmlItem.findItem("PLACEID");
                if (item != null) {
                    treatPlaceSearchProtocol.placeId = item.value;
                }
                item = xmlItem.findItem("PLACENAME");
                if (item != null) {
                    treatPlaceSearchProtocol.placeName = item.value;
                }
                item = xmlItem.findItem("TREATCODE");
                if (item != null) {
                    treatPlaceSearchProtocol.treatCode = item.value;
                }
                item = xmlItem.findItem("PSTATE");
                if (item != null) {
                    // A non-numeric PSTATE or FILIAL throws NumberFormatException, and a TREATDATE
                    // that RequestDateFormat cannot parse throws ParseException; either one ends
                    // the method before the collection is filled.
                    treatPlaceSearchProtocol.pState = Integer.parseInt(item.value);
                }
                item = xmlItem.findItem("TREATDATE");
                if (item != null) {
                    treatPlaceSearchProtocol.treatDate = RequestDateFormat.parse(item.value);
                }
                item = xmlItem.findItem("FILIAL");
                if (item != null) {
                    treatPlaceSearchProtocol.filial = Integer.parseInt(item.value);
                }
                item = xmlItem.findItem("FNAME");
                if (item != null) {
                    treatPlaceSearchProtocol.fName = item.value;
                }
                item = xmlItem.findItem("DCODE");
                if (item != null) {
                    treatPlaceSearchProtocol.dCode = item.value;
                }
                item = xmlItem.findItem("DNAME");
                if (item != null) {
                    treatPlaceSearchProtocol.dName = item.value;
                }
                item = xmlItem.findItem("MKBCODE");
                if (item != null) {
                    treatPlaceSearchProtocol.mkbCode = item.value;
                }
                item = xmlItem.findItem("DGNAME");
                if (item != null) {
                    treatPlaceSearchProtocol.dgName = item.value;
                }
                treatPlaceSearchProtocol.dirId = xmlItem.getLongValue("DIRID");
                treatPlaceSearchProtocol.signId = xmlItem.getLongValue("SIGNID");
                // A PROTOCOL element without PROTOCOLID is still added here with an empty id,
                // although the second pass skips it.
                treatPlaceSearchProtocols.add(treatPlaceSearchProtocol);
            }
        }

        // The group is created before the null check, so a null reply still leaves an empty group
        // "1" in the collection.
        protocolList.createGroup("1", "Заполненные протоколы");
        if (xmlItemResponse == null) {
            return;
        }

        // В коллекцию попадают только протоколы, которые еще не подписаны (PSTATE != 1)
        for (XMLItem xmlItem : xmlItemResponse.findItemList("PROTOCOL")) {
            XMLItem item = xmlItem.findItem("PROTOCOLID");
            if (item != null) {
                XMLItem stateItem = xmlItem.findItem("PSTATE");
                // Example: elements with PSTATE "1", PSTATE "0" and no PSTATE give two params, one
                // for the second element and one for the third. The test compares strings, so only
                // the exact text "1" excludes a protocol.
                if ((stateItem == null) || (!stateItem.value.equals("1"))) {
                    // Each kept protocol is added under group "1" with its PROTOCOLID text.
                    this.protocolList.createParam("1", 1, item.value, "");
                }
            }
        }
    }

    @Override
    public String getMessageCode() {
        return "I25_TREATPLACE_SEARCH";
    }

    public CustomParamsCollection getProtocolList() {
        return this.protocolList;
    }

    /**
     * Returns the field itself rather than a copy, so changes the caller makes to the list change
     * this request's state.
     */
    public ArrayList<TreatPlaceSearchProtocol> getTreatPlaceSearchProtocols() {
        return this.treatPlaceSearchProtocols;
    }
}
