/*
 * Writes the patient code, search type, period bounds, treatment code, referral id and EXTPCODE as
 * request parameters, and reads each REFERRAL_INFO node of the answer into a ReferralItem. The
 * items land in a private list that readResponseParams empties first and getReferrals hands out.
 * So the fields are set before sending, and the list is read after the answer is parsed.
 */
package ru.elmenia.protocol.referral;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.CustomProtocolRequest;
import ru.elmenia.xml.XMLItem;

/**
 * Поиск направлений пациента за период (REFERRAL_SEARCH).
 */
public class ReferralSearchRequest extends CustomProtocolRequest {

    public static class ReferralItem {
        public String refId = "";
        public Date refDate;
        public String refName = "";
        public String refTypeName = "";
        public String dName = "";
        public String treatCode = "";
    }

    public String pCode = "";
    public Integer searchType = 0;
    public Date bDate;
    public Date fDate;
    public String treatCode = "";
    public String refId = "";
    public String extpCode = "";

    private final ArrayList<ReferralItem> referrals = new ArrayList<>();

    public ReferralSearchRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public String getMessageCode() {
        return "REFERRAL_SEARCH";
    }

    @Override
    public void writeRequestParams(XMLItem params) {
        params.addItems(
                new XMLItem("PCODE", pCode, true),
                new XMLItem("SEARCHTYPE", searchType, true),
                new XMLItem("BDATE", bDate, RequestDateFormat, true),
                new XMLItem("FDATE", fDate, RequestDateFormat, true),
                new XMLItem("TREATCODE", treatCode, true),
                new XMLItem("REFID", refId, true),
                new XMLItem("EXTPCODE", extpCode, true));
    }

    @Override
    public void readResponseParams(XMLItem root) throws ParseException {
        // Emptying first means parsing a second answer with the same object replaces the earlier
        // referrals instead of adding to them.
        referrals.clear();
        for (XMLItem item : root.findItemList("REFERRAL_INFO")) {
            ReferralItem referral = new ReferralItem();
            referral.refId = item.getString("REFID");
            referral.refDate = item.getDate("REFDATE");
            referral.refName = item.getString("REFNAME");
            referral.refTypeName = item.getString("REFTYPENAME");
            referral.dName = item.getString("DNAME");
            referral.treatCode = item.getString("TREATCODE");
            referrals.add(referral);
        }
    }

    public List<ReferralItem> getReferrals() {
        // This is the internal list itself, so a caller holding it sees it emptied and refilled
        // when another answer is parsed.
        return referrals;
    }
}
