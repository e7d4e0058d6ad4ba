/*
 * Requests the service records attached to one referral and parses each returned
 * STATREF_SERVICE_INFO element into a StatRefServiceInfo. The caller sets refId and extpCode,
 * which writeRequestParams sends as REFID and EXTPCODE. readResponseParams then replaces the list
 * that getStatRefServiceInfoList returns.
 */
package ru.elmenia.protocol.referral.service;

import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.CustomProtocolRequest;
import ru.elmenia.xml.XMLItem;

public class StatReferralServicesListRequest extends CustomProtocolRequest {

    public String extpCode = "";
    public long refId;

    /**
     * Starts as an immutable empty list, so reading it before a response has been parsed gives no
     * items rather than null.
     */
    private List<StatRefServiceInfo> statRefServiceInfoList = Collections.emptyList();

    public List<StatRefServiceInfo> getStatRefServiceInfoList() {
        return statRefServiceInfoList;
    }

    public StatReferralServicesListRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    @Override
    public void writeRequestParams(XMLItem doc) {
        doc.addItems(new XMLItem("REFID", refId));
        doc.addItems(new XMLItem("EXTPCODE", extpCode));
    }

    @Override
    public void readResponseParams(XMLItem doc) throws ParseException {
        // getInfoObjects applies getStatRefServiceInfo to each matching element, and the result
        // replaces any earlier list wholesale.
        statRefServiceInfoList = doc.getInfoObjects("STATREF_SERVICE_INFO", this::getStatRefServiceInfo);
    }

    private StatRefServiceInfo getStatRefServiceInfo(XMLItem doc) throws ParseException {
        StatRefServiceInfo result = new StatRefServiceInfo();
        result.refId = doc.getLongValue("REFID");
        result.ctdId = doc.getLongValue("CTDID");
        result.recNumber = doc.getIntValue("RECNUMBER");
        result.schDate = doc.getDateTime("SCHDATE");
        result.kodOper = doc.getString("KODOPER");
        result.schName = doc.getString("SCHNAME");
        result.dName = doc.getString("DNAME");
        result.sCount = doc.getIntValue("SCOUNT");
        result.modifyDate = doc.getDateTime("MODIFYDATE");
        // Only the exact text "1" allows removal; any other text leaves the flag false.
        result.allowRemove = "1".equals(doc.getString("ALLOWREMOVE"));
        return result;
    }

    @Override
    public String getMessageCode() {
        return "STATREF_SERVICES_LIST";
    }

    /**
     * Holds the values of one STATREF_SERVICE_INFO element. refId, ctdId and recNumber are the
     * same keys the update request sends for a removal.
     */
    public static class StatRefServiceInfo {
        public long refId;
        public long ctdId;
        public int recNumber;
        public Date schDate;
        public String kodOper = "";
        public String schName = "";
        public String dName = "";
        public Integer sCount;
        public Date modifyDate;
        public boolean allowRemove = false;
    }
}
