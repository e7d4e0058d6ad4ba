/*
 * Requests a patient's referrals by patient code or external code, an optional date range, a row
 * window and a schedule mode, and reads each REFERRAL item into a ClientReferralItem.
 * readResponseParams copies each tag that is present, parsing dates with the same yyyyMMdd format
 * used for the request and numbers with Integer.parseInt. It also attaches the approval block and
 * services to the item. The item is appended only when no item with the same refId is already
 * held. Items also format their date for display and map their status code to a group label.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ClientReferralListRequest extends CustomProtocolRequest {

    /**
     * Created only when a referral has an APPROVAL_INFO block; otherwise the item's approvalInfo
     * stays null.
     */
    public class ClientReferralApprovalInfo {
        public Integer approvCode = 0;
        public String approvLabel = "";
        public String approvText = "";
    }

    public class ClientReferralItem {
        public String refId = "";
        /**
         * refDate and rTreatDate default to the moment the item is created, so an absent REFDATE
         * or RTREATDATE shows as that time, while refValidityDate stays null when absent.
         */
        public Date refDate = new Date();
        public String refName = "";
        public String refComment = "";
        public Date refValidityDate = null;
        public ClientReferralApprovalInfo approvalInfo = null;
        public String fromFilial = "";
        public String fromFName = "";
        public String fromDepNum = "";
        public String fromDepName = "";
        public String fromDCode = ""; //Код врача, выписавшего направление.
        public String fromDName = "";
        public String toFilial = "";
        public String toCashId = "";
        public String toFName = "";
        public String toDepNum = "";
        public String toDepName = "";
        public String toDCode = "";
        public String toDName = "";
        public String tofAddress = "";
        public Date rTreatDate = new Date();
        public Integer refStatus = 0;
        public String refStatusName = "";
        public Integer allowSched = 0;
        /**
         * Replaced by ScheduleRecListServiceInfo.getServices for every parsed referral.
         */
        public ArrayList<ScheduleRecListServiceInfo> services = null;
        /**
         * SimpleDateFormat is not thread-safe, so each item holds its own instances. "EEE" appends
         * the short day-of-week name in the default locale, which the getters upper-case.
         */
        private final SimpleDateFormat ViewDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        private final SimpleDateFormat ViewDateFormatDetail = new SimpleDateFormat("dd.MM.yyyy EEE");

        public String getDateWork() {
            return ViewDateFormat.format(refDate).toUpperCase(Locale.ROOT);
        }

        public String getDateWorkDetail() {
            return ViewDateFormatDetail.format(refDate).toUpperCase(Locale.ROOT);
        }

        /**
         * Status 1 or 2 is grouped as completed ("Исполненные"); every other value, including the
         * default 0, is grouped as active ("Активные").
         */
        public String getStatusName() {
            if ((refStatus == 1) || (refStatus == 2))
                return "Исполненные";
            else
                return "Активные";
        }
    }

    public String pCode = "";
    public String extpCode = "";
    public Date bDate;
    public Date fDate;
    /**
     * firstRow, lastRow and scheMode default to 0 and are sent on every request.
     */
    public Integer firstRow = 0;
    public Integer lastRow = 0;
    public Integer scheMode = 0;

    public ArrayList<ClientReferralItem> referralItems = new ArrayList<>();

    public ClientReferralListRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
        bDate = null;
        fDate = null;
    }


    /**
     * Hides the inherited field of the same name. This single yyyyMMdd pattern both writes BDATE
     * and FDATE and parses REFDATE, RTREATDATE and REFVALIDITYDATE, so both directions depend on
     * that format.
     */
    private final SimpleDateFormat RequestDateFormat = new SimpleDateFormat("yyyyMMdd");

    @Override
    public void writeRequestParams(XMLItem MsgParamsItem) {
        MsgParamsItem.addItems(
                new XMLItem("PCODE", pCode, true),
                new XMLItem("EXTPCODE", extpCode, true),
                new XMLItem("BDATE", bDate, RequestDateFormat, true),
                new XMLItem("FDATE", fDate, RequestDateFormat, true),
                new XMLItem("FIRSTROW", firstRow),
                new XMLItem("LASTROW", lastRow),
                new XMLItem("SCHEDMODE ", scheMode)
        );
    }

    @Override
    public void readResponseParams(XMLItem msgParams) throws ParseException {
        // Existing referralItems are kept, so repeated calls append; the refId check at the end
        // stops a referral already held from being added twice.
        for (XMLItem referral : msgParams.findItemList("REFERRAL")) {
            ClientReferralItem item = new ClientReferralItem();
            XMLItem tmp = referral.findItem("REFID");
            if (tmp != null) {
                item.refId = tmp.value;
            }
            tmp = referral.findItem("REFDATE");
            if (tmp != null) {
                // parse throws ParseException on text it cannot read, which aborts the whole loop;
                // items added in earlier iterations remain in referralItems.
                item.refDate = RequestDateFormat.parse(tmp.value);
            }
            tmp = referral.findItem("FROMDNAME");
            if (tmp != null) {
                item.fromDName = tmp.value;
            }
            tmp = referral.findItem("REFNAME");
            if (tmp != null) {
                item.refName = tmp.value;
            }
            tmp = referral.findItem("FROMFILIAL");
            if (tmp != null) {
                item.fromFilial = tmp.value;
            }
            tmp = referral.findItem("FROMFNAME");
            if (tmp != null) {
                item.fromFName = tmp.value;
            }
            tmp = referral.findItem("FROMDEPNUM");
            if (tmp != null) {
                item.fromDepNum = tmp.value;
            }
            tmp = referral.findItem("FROMDEPNAME");
            if (tmp != null) {
                item.fromDepName = tmp.value;
            }
            tmp = referral.findItem("FROMDCODE");
            if (tmp != null) {
                item.fromDCode = tmp.value;
            }
            tmp = referral.findItem("TOFILIAL");
            if (tmp != null) {
                item.toFilial = tmp.value;
            }
            tmp = referral.findItem("TOFNAME");
            if (tmp != null) {
                item.toFName = tmp.value;
            }
            tmp = referral.findItem("TODEPNUM");
            if (tmp != null) {
                item.toDepNum = tmp.value;
            }
            tmp = referral.findItem("TODEPNAME");
            if (tmp != null) {
                item.toDepName = tmp.value;
            }
            tmp = referral.findItem("TODCODE");
            if (tmp != null) {
                item.toDCode = tmp.value;
            }
            tmp = referral.findItem("TODNAME");
            if (tmp != null) {
                item.toDName = tmp.value;
            }
            tmp = referral.findItem("RTREATDATE");
            if (tmp != null) {
                item.rTreatDate = RequestDateFormat.parse(tmp.value);
            }
            tmp = referral.findItem("REFSTATUS");
            if (tmp != null) {
                // Integer.parseInt throws NumberFormatException on non-numeric text, which is not
                // a ParseException and also ends the loop.
                item.refStatus = Integer.parseInt(tmp.value);
            }
            tmp = referral.findItem("REFSTATUSNAME");
            if (tmp != null) {
                item.refStatusName = tmp.value;
            }
            tmp = referral.findItem("ALLOWSCHED");
            if (tmp != null) {
                item.allowSched = Integer.parseInt(tmp.value);
            }
            tmp = referral.findItem("TOCASHID");
            if (tmp != null) {
                item.toCashId = tmp.value;
            }
            tmp = referral.findItem("TOADDR");
            if (tmp != null) {
                item.tofAddress = tmp.value;
            }
            tmp = referral.findItem("REFVALIDITYDATE");
            if (tmp != null) {
                item.refValidityDate = RequestDateFormat.parse(tmp.value);
            }
            tmp = referral.findItem("APPROVAL_INFO");
            if (tmp != null) {
                item.approvalInfo = new ClientReferralApprovalInfo();
                XMLItem tmp2 = tmp.findItem("APPROVCODE");
                if (tmp2 != null) {
                    item.approvalInfo.approvCode = Integer.parseInt(tmp2.value);
                }
                tmp2 = tmp.findItem("APPROVLABEL");
                if (tmp2 != null) {
                    item.approvalInfo.approvLabel = tmp2.value;
                }
                tmp2 = tmp.findItem("APPROVTEXT");
                if (tmp2 != null) {
                    item.approvalInfo.approvText = tmp2.value;
                }
            }
            // Called for every referral, so services no longer keeps its null default once the
            // item is parsed.
            item.services = ScheduleRecListServiceInfo.getServices(referral);
            tmp = referral.findItem("REFCOMMENT");
            if (tmp != null) {
                item.refComment = tmp.value;
            }
            // Duplicates are detected by refId alone. If two REFERRAL items share REFID "7", the
            // first is kept and the second dropped even when its other fields differ, and items
            // without REFID all share "", so only the first of them is kept.
            if (!alreadyAdded(item.refId))
                referralItems.add(item);
        }
    }

    /**
     * Linear scan over referralItems, so adding n referrals costs on the order of n squared
     * comparisons.
     */
    private boolean alreadyAdded(String refId) {
        for (ClientReferralItem item : referralItems) {
            if (item.refId.equals(refId))
                return true;
        }
        return false;
    }

    @Override
    public String getMessageCode() {
        return "CLIENT_REFERRAL_LIST";
    }
}
