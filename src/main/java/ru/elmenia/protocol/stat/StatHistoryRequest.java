/*
 * Sends a STAT_HISTORY message for one sdId, optionally narrowed by pCode, and reads back two
 * histories. writeRequestParams writes both inputs. readResponseParams fills placeHistoryInfos
 * from PLACE_HISTORY items and profileHistoryInfos from PROFILE_HISTORY items through
 * getObjectList, mapping each element into a flat result object with one private reader. Both
 * result lists stay null until a response has been read, so callers must check for that or call
 * only after success.
 */
package ru.elmenia.protocol.stat;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.CustomProtocolRequest;
import ru.elmenia.xml.XMLItem;

public class StatHistoryRequest extends CustomProtocolRequest {

    // входящие параметры
    public long sdId;
    /**
     * Boxed so it can be left null; it is written with the extra true argument, unlike sdId.
     */
    public Long pCode;

    // результаты
    public List<PlaceHistoryInfo> placeHistoryInfos;
    /**
     * Null, not empty, until readResponseParams assigns it.
     */
    public List<ProfileHistoryInfo> profileHistoryInfos;


    public StatHistoryRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    @Override
    public String getMessageCode() {
        return "STAT_HISTORY";
    }

    @Override
    public void writeRequestParams(XMLItem rootXMLItem) {
        // sdId is a primitive, so it is always written, with 0 when the caller never set it.
        rootXMLItem.addItems(
                new XMLItem("SDID", sdId),
                new XMLItem("PCODE", pCode, true)
        );
    }

    @Override
    public void readResponseParams(XMLItem responseXMLItem) throws ParseException {
        // Each call reassigns both lists, so earlier results are not kept.
        placeHistoryInfos = responseXMLItem.getObjectList("PLACE_HISTORY", this::getPlaceHistoryInfo);
        profileHistoryInfos = responseXMLItem.getObjectList("PROFILE_HISTORY", this::getProfileHistoryInfo);
    }

    /**
     * Declares ParseException because the BDATE and FDATE reads go through getDate. It assigns all
     * 17 fields of PlaceHistoryInfo, so their defaults never survive on instances built here.
     */
    private PlaceHistoryInfo getPlaceHistoryInfo (XMLItem placeHistoryInfoItem) throws ParseException {
        PlaceHistoryInfo placeHistoryInfo = new PlaceHistoryInfo();

        // Tag names must match the response exactly; each getter reads one child of this
        // PLACE_HISTORY item.
        placeHistoryInfo.hsId = placeHistoryInfoItem.getLongValue("HSID");
        placeHistoryInfo.sdId = placeHistoryInfoItem.getLongValue("SDID");
        placeHistoryInfo.pCode = placeHistoryInfoItem.getLongValue("PCODE");
        placeHistoryInfo.roomId = placeHistoryInfoItem.getLongValue("ROOMID");
        placeHistoryInfo.roomNo = placeHistoryInfoItem.getString("ROOMNO");
        placeHistoryInfo.roomName = placeHistoryInfoItem.getString("ROOMNAME");
        placeHistoryInfo.rTypeId = placeHistoryInfoItem.getIntValue("RTYPEID");
        placeHistoryInfo.rTypeName = placeHistoryInfoItem.getString("RTYPENAME");
        placeHistoryInfo.placeId = placeHistoryInfoItem.getLongValue("PLACEID");
        placeHistoryInfo.placeName = placeHistoryInfoItem.getString("PLACENAME");
        placeHistoryInfo.sdepId = placeHistoryInfoItem.getLongValue("SDEPID");
        placeHistoryInfo.sdepName = placeHistoryInfoItem.getString("SDEPNAME");
        placeHistoryInfo.sdepCode = placeHistoryInfoItem.getString("SDEPCODE");
        placeHistoryInfo.bDate = placeHistoryInfoItem.getDate("BDATE");
        placeHistoryInfo.fDate = placeHistoryInfoItem.getDate("FDATE");
        placeHistoryInfo.dateCount = placeHistoryInfoItem.getIntValue("DATECOUNT");
        placeHistoryInfo.comment = placeHistoryInfoItem.getString("COMMENT");

        return placeHistoryInfo;
    }

    /**
     * Assigns all 28 fields of ProfileHistoryInfo from one PROFILE_HISTORY item. It declares
     * ParseException because of the two getDate calls.
     */
    private ProfileHistoryInfo getProfileHistoryInfo (XMLItem profileHistoryInfoItem) throws ParseException {
        ProfileHistoryInfo profileHistoryInfo = new ProfileHistoryInfo();

        profileHistoryInfo.hId = profileHistoryInfoItem.getLongValue("HID");
        profileHistoryInfo.sdId = profileHistoryInfoItem.getLongValue("SDID");
        profileHistoryInfo.pCode = profileHistoryInfoItem.getLongValue("PCODE");
        profileHistoryInfo.acdId = profileHistoryInfoItem.getIntValue("ACDID");
        profileHistoryInfo.acdetId = profileHistoryInfoItem.getIntValue("ACDETID");
        profileHistoryInfo.treatCode = profileHistoryInfoItem.getLongValue("TREATCODE");
        profileHistoryInfo.bDate = profileHistoryInfoItem.getDate("BDATE");
        profileHistoryInfo.fDate = profileHistoryInfoItem.getDate("FDATE");
        profileHistoryInfo.depNum = profileHistoryInfoItem.getLongValue("DEPNUM");
        profileHistoryInfo.depName = profileHistoryInfoItem.getString("DEPNAME");
        // The field is named mainId but is read from the MAINHID tag, so a search for a MAINID tag
        // finds nothing.
        profileHistoryInfo.mainId = profileHistoryInfoItem.getIntValue("MAINHID");
        profileHistoryInfo.bedProfileId = profileHistoryInfoItem.getLongValue("BEDPROFILEID");
        profileHistoryInfo.bedProfileName = profileHistoryInfoItem.getString("BEDPROFILENAME");
        // The KSG, diagnosis, doctor-speciality and tariff values each come as an id read with
        // getLongValue and a display string read with getString.
        profileHistoryInfo.ksgRuleId = profileHistoryInfoItem.getLongValue("KSGRULEID");
        profileHistoryInfo.ksgRuleName = profileHistoryInfoItem.getString("KSGRULENAME");
        profileHistoryInfo.ksgSchId = profileHistoryInfoItem.getLongValue("KSGSCHID");
        profileHistoryInfo.ksgSchName = profileHistoryInfoItem.getString("KSGSCHNAME");
        profileHistoryInfo.dgCode = profileHistoryInfoItem.getLongValue("DGCODE");
        profileHistoryInfo.mkbCode = profileHistoryInfoItem.getString("MKBCODE");
        profileHistoryInfo.dgName = profileHistoryInfoItem.getString("DGNAME");
        profileHistoryInfo.dCode = profileHistoryInfoItem.getLongValue("DCODE");
        profileHistoryInfo.dName = profileHistoryInfoItem.getString("DNAME");
        profileHistoryInfo.doctMedSpecId = profileHistoryInfoItem.getLongValue("DOCTMEDSPECID");
        profileHistoryInfo.doctMedSpecName = profileHistoryInfoItem.getString("DOCTMEDSPECNAME");
        profileHistoryInfo.tarifId = profileHistoryInfoItem.getLongValue("TARIFID");
        profileHistoryInfo.tarifName = profileHistoryInfoItem.getString("TARIFNAME");
        profileHistoryInfo.dateCount = profileHistoryInfoItem.getIntValue("DATECOUNT");
        // DATECOUNTOMS is read separately from DATECOUNT into its own field.
        profileHistoryInfo.dateCountOMS = profileHistoryInfoItem.getIntValue("DATECOUNTOMS");

        return profileHistoryInfo;
    }

    /**
     * One place record. Ids that every row has are primitive longs, while optional ids, dates and
     * counts are boxed and may be null; strings default to "".
     */
    public static class PlaceHistoryInfo {
        public long hsId;
        public long sdId;
        public long pCode;
        public Long roomId;
        public String roomNo = "";
        public String roomName = "";
        public Integer rTypeId;
        public String rTypeName = "";
        public Long placeId;
        public String placeName = "";
        public Long sdepId;
        public String sdepName = "";
        public String sdepCode = "";
        public Date bDate;
        public Date fDate;
        public Integer dateCount;
        public String comment = "";
    }

    /**
     * One profile record, laid out the same way as PlaceHistoryInfo: primitive ids for hId, sdId
     * and pCode, and boxed or string fields for the rest.
     */
    public static class ProfileHistoryInfo {

        public long hId;
        public long sdId;
        public long pCode;
        public Integer acdId;
        public Integer acdetId;
        public Long treatCode;
        public Date bDate;
        public Date fDate;
        public Long depNum;
        public String depName = "";
        public Integer mainId;
        public Long bedProfileId;
        public String bedProfileName = "";
        public Long ksgRuleId;
        public String ksgRuleName = "";
        public Long ksgSchId;
        public String ksgSchName = "";
        public Long dgCode;
        public String mkbCode = "";
        public String dgName = "";
        public Long dCode;
        public String dName = "";
        public Long doctMedSpecId;
        public String doctMedSpecName = "";
        public Long tarifId;
        public String tarifName = "";
        public Integer dateCount;
        public Integer dateCountOMS;
    }
}
