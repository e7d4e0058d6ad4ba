/*
 * Requests schedule details (message code SCHEDULE_INFO) filtered by the seven public fields, and
 * turns each SCHED_INFO element of the reply into a SchedInfo. writeRequestParams sends every
 * filter. readResponseParams passes each element to getSchedInfo, which reads the flat values
 * through XMLItem's typed getters and hands the services, payment and approval blocks to their own
 * parsers. Results build up in the public schedInfos list. The nested enums pair names with small
 * integer codes like those SchedInfo stores as plain Integers.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ScheduleInfoRequest extends CustomProtocolRequest{
    /**
     * The filters are boxed Integers and Dates with no initializers, so any filter the caller
     * leaves unset stays null when it is written.
     */
    public Integer inFilial;
    public Integer inDCode;
    public Date bDate;
    public Date fDate;
    public Integer schedId;
    public Integer firstRow;
    public Integer lastRow;



    /**
     * Public and only ever appended to by readResponseParams. Nothing here clears it between
     * responses.
     */
    public ArrayList<SchedInfo> schedInfos = new ArrayList<>();

    public ScheduleInfoRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    @Override
    public void  writeRequestParams( XMLItem xmlItem ){
        // Both dates are formatted with RequestDateFormat, the same format ReferenceRequest uses
        // to parse day dates. Every element carries the trailing true argument.
        xmlItem.addItems(
                new XMLItem( "BDATE", bDate, RequestDateFormat, true  ),
                new XMLItem( "FDATE", fDate, RequestDateFormat, true  ),
                new XMLItem( "INFILIAL", inFilial, true  ),
                new XMLItem( "INDCODE", inDCode, true  ),
                new XMLItem( "SCHEDID", schedId, true  ),
                new XMLItem( "FIRSTROW", firstRow, true  ),
                new XMLItem( "LASTROW", lastRow, true  )
        );

    }

    public void readResponseParams(XMLItem xmlItem) throws ParseException {
        // One SchedInfo is added per SCHED_INFO element, in list order.
        ArrayList<XMLItem> schedInfoItems = xmlItem.findItemList("SCHED_INFO");
        for(XMLItem schedInfo:schedInfoItems){
            schedInfos.add(getSchedInfo(schedInfo));

        }
    }

    /**
     * Unlike the other requests, which test each findItem result for null, this reads every field
     * through XMLItem getters. What an absent element yields therefore depends on those getters.
     */
    private SchedInfo getSchedInfo(XMLItem xmlItemElement) throws ParseException {
        SchedInfo schedInfo = new SchedInfo();
        schedInfo.schedId = xmlItemElement.getIntValue("SCHEDID");
        schedInfo.workDate = xmlItemElement.getDate("WORKDATE");
        schedInfo.bHour = xmlItemElement.getIntValue("BHOUR");
        schedInfo.bMin = xmlItemElement.getIntValue("BMIN");
        schedInfo.fHour = xmlItemElement.getIntValue("FHOUR");
        schedInfo.fMin = xmlItemElement.getIntValue("FMIN");
        schedInfo.filial = xmlItemElement.getIntValue("FILIAL");
        schedInfo.fName = xmlItemElement.getString("FNAME");
        schedInfo.timeZone = xmlItemElement.getIntValue("TIMEZONE");
        schedInfo.dCode = xmlItemElement.getIntValue("DCODE");
        schedInfo.dName = xmlItemElement.getString("DNAME");
        schedInfo.depNum = xmlItemElement.getIntValue("DEPNUM");
        schedInfo.depName = xmlItemElement.getString("DEPNAME");
        schedInfo.cashId = xmlItemElement.getIntValue("CASHID");
        schedInfo.schedIdent = xmlItemElement.getIntValue("SCHEDIDENT");
        schedInfo.onlineType = xmlItemElement.getIntValue("ONLINETYPE");
        schedInfo.onlineUserId = xmlItemElement.getString("ONLINEUSERID");
        schedInfo.pCode = xmlItemElement.getIntValue("PCODE");
        schedInfo.aNote = xmlItemElement.getString("ANOTE");
        schedInfo.callType = xmlItemElement.getIntValue("CALLTYPE");
        schedInfo.clVisit = xmlItemElement.getIntValue("CLVISIT");
        schedInfo.treatCode = xmlItemElement.getIntValue("TREATCODE");
        // The CALLERID element is stored in callRid, whose name does not follow the element.
        schedInfo.callRid = xmlItemElement.getString("CALLERID");
        schedInfo.payState = xmlItemElement.getIntValue("PAYSTATE");
        schedInfo.agrPlaceId = xmlItemElement.getIntValue("AGRPLACEID");
        schedInfo.consentPlaceId = xmlItemElement.getIntValue("CONSENTPLACEID");
        schedInfo.schedPlaceId = xmlItemElement.getIntValue("SCHEDPLACEID");
        schedInfo.authKey = xmlItemElement.getString("AUTHKEY");
        schedInfo.rNum = xmlItemElement.getString("RNUM");
        schedInfo.rFloor = xmlItemElement.getString("RFLOOR");
        schedInfo.rBuilding = xmlItemElement.getString("RBUILDING");
        schedInfo.schedType = xmlItemElement.getIntValue("SCHEDTYPE");
        // The services, payment and approval blocks are parsed by static helpers from the same
        // SCHED_INFO element. ApprovalInfo.fromXml gives null when there is no APPROVAL_INFO
        // child.
        schedInfo.services = ScheduleRecListServiceInfo.getServices(xmlItemElement);
        schedInfo.paymentInfo = PaymentInfo.fromXml(xmlItemElement);
        schedInfo.approvalInfo = ApprovalInfo.fromXml(xmlItemElement);
        // KATEG is the only value read as a long, into a Long field.
        schedInfo.kateg = xmlItemElement.getLongValue("KATEG");
        return schedInfo;
    }


    @Override
    public String getMessageCode() {
        return "SCHEDULE_INFO";
    }

    /**
     * Package-private, so these enums are visible only inside this package. Each constant keeps
     * its integer code in value.
     */
    enum OnlineType{
        RECEPTION_AT_THE_CLINIC(0),
        RECEPTION_ONLINE(1),
        RECEPTION_DUTY(2);

        public final int value;

        OnlineType(int value) {
            this.value = value;
        }
    }
    enum PayState{
        NOT_PAID(0),
        PROCESSING(1),
        PAID(2);

        public final int value;

        PayState(int value) {
            this.value = value;
        }
    }
    enum SchedType{
        POLYCLINIC(0),
        HOSPITAL(1);

        public final int value;

        SchedType(int value) {
            this.value = value;
        }
    }

    /**
     * A static nested class, so instances need no enclosing request. The int fields default to 0
     * and the Integer fields to null, but getSchedInfo assigns every field, so the empty-string
     * initializers are overwritten.
     */
    public static class SchedInfo{
        public int schedId;
        public Date workDate;
        public int bHour;
        public int bMin;
        public int fHour;
        public int fMin;
        public int filial;
        public String fName;
        public Integer timeZone;
        public int dCode;
        public String dName;
        public Integer depNum;
        public String depName;
        public Integer cashId;
        public Integer schedIdent;
        public Integer onlineType;
        public String onlineUserId = "";
        public Integer pCode;
        public String aNote = "";
        public Integer callType;
        public Integer clVisit;
        public Integer treatCode;
        public String callRid;
        public Integer payState;
        public Integer agrPlaceId;
        public Integer consentPlaceId;
        public Integer schedPlaceId;
        public String authKey = "";
        public String rNum = "";
        public String rFloor = "";
        public String rBuilding = "";
        public Integer schedType;
        public List<ScheduleRecListServiceInfo> services;
        public PaymentInfo paymentInfo = null;
        public ApprovalInfo approvalInfo = null;
        public Long kateg = null;
    }

    /**
     * Optional approval details. All three fields stay null until fromXml fills them.
     */
    public static class ApprovalInfo {
        public Integer approveCode = null;
        public String approveLabel = null;
        public String approveText = null;

        @Override
        public String toString() {
            // Prints the label and text in single quotes, so a null value shows as 'null'.
            return "ApprovalInfo{" +
                    "approveCode=" + approveCode +
                    ", approveLabel='" + approveLabel + '\'' +
                    ", approveText='" + approveText + '\'' +
                    '}';
        }

        static ApprovalInfo fromXml(XMLItem xmlItem){
            XMLItem approvalInfo = xmlItem.findItem("APPROVAL_INFO");
            // Returns null rather than an empty object when the block is absent, so callers must
            // null-check SchedInfo.approvalInfo.
            if(approvalInfo == null) return null;
            ApprovalInfo approvalInfo1 = new ApprovalInfo();
            // The element names APPROVCODE, APPROVLABEL and APPROVTEXT lack the E in the field
            // names. The text values use getStringOrNull, not the getString that SchedInfo uses.
            approvalInfo1.approveCode = approvalInfo.getIntValue("APPROVCODE");
            approvalInfo1.approveLabel = approvalInfo.getStringOrNull("APPROVLABEL");
            approvalInfo1.approveText = approvalInfo.getStringOrNull("APPROVTEXT");
            return approvalInfo1;
        }
    }
}
