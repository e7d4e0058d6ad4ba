/*
 * Requests a patient's prescriptions and LGOT records for a view mode, an optional date range and
 * a row window, and turns the response into plain data objects. readResponseParams builds a new
 * prescription list and a new LGotInfo list, then reads recordsData through RecordsData.create.
 * Each prescription is read by getPrescriptionInfo, which hands the DRUG items to getDrugInfo,
 * which in turn hands the ANALOG items to getDrugAnalog, giving a three-level tree of
 * prescription, drug and analog.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.data.RecordsData;
import ru.elmenia.xml.XMLItem;

public class ClientPrescriptionListRequest extends CustomProtocolRequest {

    /**
     * Only the value field reaches the request; since viewMode is a plain int, a caller can also
     * set a number that none of these constants carry.
     */
    public enum ViewModes {
        ALL(-1),
        PRIVILEGES(1),
        RECIPES(2);
        public final int value;

        ViewModes(int value) {
            this.value = value;
        }
    }

    public String pCode = "";
    public int viewMode = ViewModes.ALL.value; //"-1" - все, "1" - льгота, "2" - рецепт
    /**
     * May stay null; when set, each date is written with the inherited RequestDateFormat.
     */
    public Date bDate;
    public Date fDate;
    /**
     * Boxed and null by default, unlike viewMode, which always holds a number.
     */
    public Integer firstRow;
    public Integer lastRow;
    /**
     * Reassigned on every readResponseParams call, whatever the response contains.
     */
    public RecordsData recordsData;
    /**
     * Start empty so callers can iterate before any response is read; readResponseParams swaps in
     * new lists rather than appending to these.
     */
    public List<PrescriptionInfo> prescriptionInfoList = new ArrayList<>();
    public List<LGotInfo> lGotInfoList = new ArrayList<>();

    public ClientPrescriptionListRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    @Override
    public void writeRequestParams(XMLItem MsgParamsItem) {
        MsgParamsItem.addItems(
                new XMLItem("PCODE", pCode),
                new XMLItem("VIEWMODE", viewMode),
                new XMLItem("BDATE", bDate, RequestDateFormat, true),
                new XMLItem("FDATE", fDate, RequestDateFormat, true),
                new XMLItem("FIRSTROW", firstRow, true),
                new XMLItem("LASTROW", lastRow, true)
        );
    }

    @Override
    public void readResponseParams(XMLItem msgParams) throws ParseException {
        XMLItem prescriptionListItem= msgParams.findItem("PATIENT_PRESCRIPTIONLIST");
        // A response without PATIENT_PRESCRIPTIONLIST leaves the previous list in place; with it,
        // the new list replaces the old one even if it ends up empty.
        if (prescriptionListItem != null) {
            List<PrescriptionInfo> prescriptionList= new ArrayList<>();
            for (XMLItem item : prescriptionListItem.findItemList("PRESCRIPTION_INFO")) {
                prescriptionList.add(getPrescriptionInfo(item));
            }
            // The list is built locally and assigned only at the end, so a ParseException part-way
            // through leaves the previous list untouched.
            this.prescriptionInfoList = prescriptionList;
        }
        XMLItem lGotListItem= msgParams.findItem("PATIENT_LGOTLIST");
        if (lGotListItem != null) {
            List<LGotInfo> lgotList= new ArrayList<>();
            for (XMLItem item : lGotListItem.findItemList("PATIENT_LGOTINFO")) {
                lgotList.add(getLGotInfos(item));
            }
            // Same build-then-assign order as the prescription list, so a failed parse keeps the
            // old LGOT list.
            this.lGotInfoList = lgotList;
        }
        recordsData = RecordsData.create(msgParams);
    }

    /**
     * Reads one PRESCRIPTION_INFO item field by field. RDATE uses getDate while CREATEDATE and
     * MODIFYDATE use getDateTime, and a parse failure propagates as ParseException.
     */
    private static PrescriptionInfo getPrescriptionInfo(XMLItem item) throws ParseException {
        PrescriptionInfo prescriptionInfo = new PrescriptionInfo();
        prescriptionInfo.rId = item.getIntValue("RID");
        prescriptionInfo.rDate = item.getDate("RDATE");
        prescriptionInfo.recSer = item.getString("RECSER");
        prescriptionInfo.recNum = item.getString("RECNUM");
        prescriptionInfo.lGotId = item.getIntValue("LGOTID");
        prescriptionInfo.lGotName = item.getString("LGOTNAME");
        prescriptionInfo.lGotTypeId = item.getIntValue("LGOTTYPEID");
        prescriptionInfo.lGotTypeName = item.getString("LGOTTYPENAME");
        prescriptionInfo.lifeTime = item.getString("LIFETIME");
        prescriptionInfo.pCode = item.getIntValue("PCODE");
        prescriptionInfo.lastName = item.getString("LASTNAME");
        prescriptionInfo.firstName = item.getString("FIRSTNAME");
        prescriptionInfo.midName = item.getString("MIDNAME");
        prescriptionInfo.pPhone = item.getString("PPHONE");
        prescriptionInfo.filial = item.getIntValue("FILIAL");
        prescriptionInfo.fName = item.getString("FNAME");
        prescriptionInfo.dCode = item.getIntValue("DCODE");
        prescriptionInfo.dName = item.getString("DNAME");
        prescriptionInfo.depNum = item.getIntValue("DEPNUM");
        prescriptionInfo.depName = item.getString("DEPNAME");
        prescriptionInfo.cashId = item.getIntValue("CASHID");
        prescriptionInfo.createDate = item.getDateTime("CREATEDATE");
        prescriptionInfo.modifyDate = item.getDateTime("MODIFYDATE");
        // getObjects applies getDrugInfo to the DRUG items, so each prescription carries its own
        // drug list.
        prescriptionInfo.drugInfos = item.getObjects("DRUG", ClientPrescriptionListRequest::getDrugInfo);
        return prescriptionInfo;
    }

    /**
     * Reads one DRUG item; the ACTMATNAME tag is stored in actmatNa, and the nested ANALOG items
     * become this drug's analogs.
     */
    private static PrescriptionInfo.DrugInfo getDrugInfo(XMLItem item) throws ParseException  {
        PrescriptionInfo.DrugInfo drugInfo = new PrescriptionInfo.DrugInfo();
        drugInfo.rcdId = item.getIntValue("RCDID");
        drugInfo.actmatid = item.getIntValue("ACTMATID");
        drugInfo.actmatNa = item.getString("ACTMATNAME");
        drugInfo.doze = item.getString("DOZE");
        drugInfo.dtd = item.getString("DTD");
        drugInfo.signa = item.getString("SIGNA");
        drugInfo.number = item.getIntValue("NUMBER");
        drugInfo.prepID = item.getIntValue("PREPID");
        drugInfo.prepName = item.getString("PREPNAME");
        drugInfo.analogs = item.getObjects("ANALOG", ClientPrescriptionListRequest::getDrugAnalog);
        return drugInfo;
    }

    /**
     * Declares no checked exception, unlike the other readers, because it only reads an int and a
     * string.
     */
    private static DrugAnalog getDrugAnalog(XMLItem item)  {
        DrugAnalog drugAnalog = new DrugAnalog();
        drugAnalog.prepId = item.getIntValue("PREPID");
        drugAnalog.prepName = item.getString("PREPNAME");
        return drugAnalog;
    }

    /**
     * Reads one PATIENT_LGOTINFO item; BDATE and FDATE are read with getDate rather than
     * getDateTime.
     */
    private static LGotInfo getLGotInfos(XMLItem item) throws ParseException  {
        LGotInfo lgotInfo = new LGotInfo();
        lgotInfo.lgId = item.getIntValue("LGID");
        lgotInfo.lgotTypeId = item.getIntValue("LGOTTYPEID");
        lgotInfo.lgotTypeName = item.getString("LGOTTYPENAME");
        lgotInfo.lgotGroupId = item.getIntValue("LGOTGROUPID");
        lgotInfo.lgotGroupCode = item.getString("LGOTGROUPCODE");
        lgotInfo.lgotGroupName = item.getString("LGOTGROUPNAME");
        lgotInfo.lgotId = item.getIntValue("LGOTID");
        lgotInfo.lgotCode = item.getString("LGOTCODE");
        lgotInfo.lgotName = item.getString("LGOTNAME");
        lgotInfo.bDate = item.getDate("BDATE");
        lgotInfo.fDate = item.getDate("FDATE");
        return lgotInfo;
    }

    @Override
    public String getMessageCode() {
        return "CLIENT_PRESCRIPTION_LIST";
    }

    /**
     * Holder filled by getPrescriptionInfo. The string fields default to "", but pPhone has no
     * initializer, so it stays null until it is set.
     */
    public static class PrescriptionInfo {
        public int rId;
        public Date rDate;
        public String recSer = "";
        public String recNum = "";
        public Integer lGotId;
        public String lGotName = "";
        public Integer lGotTypeId;
        public String lGotTypeName = "";
        public String lifeTime = "";
        public Integer pCode;
        public String lastName = "";
        public String firstName = "";
        public String midName = "";
        public String pPhone;
        public Integer filial;
        public String fName = "";
        public Integer dCode;
        public String dName = "";
        public Integer depNum;
        public String depName = "";
        public Integer cashId;
        public Date createDate;
        public Date modifyDate;
        public List<DrugInfo> drugInfos;


        /**
         * One drug line of a prescription, with its own list of analogs.
         */
        public static class DrugInfo {
            public Integer rcdId;
            public Integer actmatid;
            public String actmatNa = "";
            public String doze = "";
            public String dtd = "";
            public String signa = "";
            public Integer number;
            public Integer prepID;
            public String prepName = "";
            public List<DrugAnalog> analogs;
        }

    }

    /**
     * Declared at the outer level rather than inside PrescriptionInfo, and referenced by
     * DrugInfo.analogs.
     */
    public static class DrugAnalog {
        public Integer prepId;
        public String prepName = "";
    }

    /**
     * One LGOT record filled by getLGotInfos; lgId is a primitive int while the other ids are
     * boxed.
     */
    public static class LGotInfo {
        public int lgId;
        public Integer lgotTypeId;
        public String lgotTypeName = "";
        public Integer lgotGroupId;
        public String lgotGroupCode = "";
        public String lgotGroupName = "";
        public Integer lgotId;
        public String lgotCode = "";
        public String lgotName = "";
        public Date bDate;
        public Date fDate;
    }
}
