/*
 * Requests a patient's outpatient prescriptions by PCODE and turns each AMBPRESCR_INFO element of
 * the reply into an AmbprescrInfo. The request can be filtered by view mode, completion status, an
 * optional date range and an optional row window. The two enums supply the integer codes written
 * into VIEWMODE and SHOWSTATUS, and -1 means no filter in both. The parsed list is available in
 * ambprescrInfos only after readResponseParams finishes.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ClientAmbprescrListRequest extends CustomProtocolRequest
{
    public String pCode = "";
    /**
     * Stored as the raw int rather than the enum, so any code can be sent; the default -1 (ALL)
     * asks for every kind of prescription.
     */
    public int viewMode = ViewMode.ALL.value;
    public int showStatus = ShowStatus.ALL.value;
    public Date bDate;
    public Date fDate;
    /**
     * Boxed so both row bounds can stay null when no row window is wanted.
     */
    public Integer firstRow = null;
    public Integer lastRow = null;

    public List<AmbprescrInfo> ambprescrInfos = new ArrayList<>();

    public ClientAmbprescrListRequest(SchedController controller, ImageController imageController)
    {
        super(controller, imageController);
    }

    @Override
    public void writeRequestParams(XMLItem parent)
    {
        parent.addItems(
                new XMLItem("PCODE", pCode),
                new XMLItem("VIEWMODE", Integer.valueOf(viewMode)),
                new XMLItem("SHOWSTATUS", Integer.valueOf(showStatus)),
                new XMLItem("BDATE", bDate, RequestDateFormat, true),
                new XMLItem("FDATE", fDate, RequestDateFormat, true),
                new XMLItem("FIRSTROW", firstRow, true),
                new XMLItem("LASTROW", lastRow, true)
        );
    }

    @Override
    public void readResponseParams(XMLItem parent) throws ParseException {
        ArrayList<XMLItem> itemAmbprescrInfoList = parent.findItemList("AMBPRESCR_INFO");
        // Results go into a fresh list sized to the element count, which replaces ambprescrInfos
        // in one assignment at the end. A repeated read therefore does not append to old results,
        // and a ParseException partway through leaves the previous list untouched.
        ArrayList<AmbprescrInfo> prescrInfos = new ArrayList<>(itemAmbprescrInfoList.size());

        for (XMLItem itemAmbprescrInfo : itemAmbprescrInfoList)
        {
            AmbprescrInfo ambprescrInfo = new AmbprescrInfo();

            ambprescrInfo.statRefId = itemAmbprescrInfo.getLongValue("STATREFID");
            ambprescrInfo.refId = itemAmbprescrInfo.getLongValue("REFID");
            ambprescrInfo.planDate = itemAmbprescrInfo.getDate("PLANDATE");
            ambprescrInfo.refText = itemAmbprescrInfo.getString("REFTEXT");
            ambprescrInfo.isChecked = itemAmbprescrInfo.getBooleanValue("CHECKED");
            ambprescrInfo.isCancelled = itemAmbprescrInfo.getBooleanValue("CANCELLED");
            ambprescrInfo.inTypeName = itemAmbprescrInfo.getString("INTYPENAME");
            ambprescrInfo.sCount = itemAmbprescrInfo.getIntValue("SCOUNT");
            ambprescrInfo.timeTypeName = itemAmbprescrInfo.getString("TIMETYPENAME");
            ambprescrInfo.bDate = itemAmbprescrInfo.getDate("BDATE");
            ambprescrInfo.fDate = itemAmbprescrInfo.getDate("FDATE");
            ambprescrInfo.signa = itemAmbprescrInfo.getString("SIGNA");
            ambprescrInfo.comment = itemAmbprescrInfo.getString("COMMENT");
            ambprescrInfo.singleDoze = itemAmbprescrInfo.getIntValue("SINGLEDOZE");
            ambprescrInfo.treatDuration = itemAmbprescrInfo.getIntValue("TREATDURATION");
            ambprescrInfo.doctName = itemAmbprescrInfo.getString("DOCTNAME");
            ambprescrInfo.frequency = itemAmbprescrInfo.getIntValue("FREQUENCY");

            prescrInfos.add(ambprescrInfo);
        }

        ambprescrInfos = prescrInfos;
    }

    @Override
    public String getMessageCode()
    {
        return "CLIENT_AMBPRESCR_LIST";
    }

    /**
     * Integer codes for VIEWMODE: -1 selects all prescriptions, and 1 limits the list to the
     * outpatient medical kind.
     */
    public enum ViewMode
    {
        ALL(-1),
        OUTPATIENT_MEDICAL(1);

        public final int value;

        ViewMode(int value)
        {
            this.value = value;
        }
    }

    /**
     * Integer codes for SHOWSTATUS: -1 for all, 0 for not completed, 1 for completed.
     */
    public enum ShowStatus
    {
        ALL(-1),
        NO_COMPLETED(0),
        COMPLETED(1);

        public final int value;

        ShowStatus(int value)
        {
            this.value = value;
        }
    }

    /**
     * One prescription row. Boxed numeric fields start as null and Date fields are unset, while
     * text fields start as empty strings.
     */
    public static class AmbprescrInfo
    {
        public Long statRefId = null;
        public Long refId = null;
        public Date planDate;
        public String refText = "";
        public Boolean isChecked;
        public Boolean isCancelled;
        public String inTypeName = "";
        public Integer sCount = null;
        public String timeTypeName = "";
        public Date bDate;
        public Date fDate;
        public String signa = "";
        public String comment = "";
        public Integer singleDoze = null;
        public Integer treatDuration = null;
        public String doctName = "";
        public Integer frequency = null;
    }
}
