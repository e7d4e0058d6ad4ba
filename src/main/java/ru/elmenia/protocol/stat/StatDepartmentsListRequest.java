/*
 * Sends a STAT_DEPARTMENTS_LIST message and collects the departments and profiles it returns. The
 * caller sets the public input fields, writeRequestParams copies them into the root XML item, and
 * readResponseParams replaces both result lists with objects parsed from STAT_DEPARTMENT_INFO and
 * PROFILE_INFO items. Each profile carries its own bed profiles, which a third reader parses from
 * that profile's item. Before a response is read, statDepartmentInfos is an empty ArrayList and
 * profileList is an immutable empty list.
 */
package ru.elmenia.protocol.stat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.CustomProtocolRequest;
import ru.elmenia.xml.XMLItem;

public class StatDepartmentsListRequest extends CustomProtocolRequest {

    // входящие параметры
    public int filial = 0;
    /**
     * filial and cashId are primitives, so they are always written, with 0 when unset.
     */
    public int cashId = 0;
    /**
     * The boxed inputs below may stay null; they are the ones written with the extra true argument
     * of XMLItem.
     */
    public Integer sdId;
    public Integer acdId;
    public Long sDepId;
    public Date workDate;
    public Boolean showProfiles;

    // результаты
    public List<StatDepartmentInfo> statDepartmentInfos = new ArrayList<>();
    /**
     * Collections.emptyList() is immutable, so adding to this list before a response replaces it
     * throws UnsupportedOperationException.
     */
    public List<ProfileInfo> profileList = Collections.emptyList();


    public StatDepartmentsListRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    @Override
    public String getMessageCode() {
        return "STAT_DEPARTMENTS_LIST";
    }

    @Override
    public void writeRequestParams(XMLItem rootXMLItem) {
        // The child order here is the order of the request XML. WORKDATE is formatted with the
        // inherited RequestDateFormat.
        rootXMLItem.addItems(
                new XMLItem("FILIAL", filial),
                new XMLItem("CASHID", cashId),
                new XMLItem("SDID", sdId, true),
                new XMLItem("ACDID", acdId, true),
                new XMLItem("SDEPID", sDepId, true),
                new XMLItem("WORKDATE", workDate, RequestDateFormat, true),
                new XMLItem("SHOWPROFILES", showProfiles, true)
        );
    }

    @Override
    public void readResponseParams(XMLItem responseXMLItem) throws ParseException {
        // Both lists are reassigned here, not appended to, so a second response discards the
        // results of the first.
        statDepartmentInfos = responseXMLItem.getInfoObjects("STAT_DEPARTMENT_INFO", this::getDepartmentInfo);
        profileList = responseXMLItem.getInfoObjects("PROFILE_INFO", this::readProfileInfo);
    }

    /**
     * Assigns every field of StatDepartmentInfo, so the class's empty-string defaults only survive
     * on instances built elsewhere.
     */
    private StatDepartmentInfo getDepartmentInfo(XMLItem xmlItem) {
        StatDepartmentInfo statDepartmentInfo = new StatDepartmentInfo();
        statDepartmentInfo.sdepId = xmlItem.getLongValue("SDEPID");
        statDepartmentInfo.filial = xmlItem.getIntValue("FILIAL");
        statDepartmentInfo.cashId = xmlItem.getIntValue("CASHID");
        statDepartmentInfo.sdepName = xmlItem.getString("SDEPNAME");
        statDepartmentInfo.sdepCode = xmlItem.getString("SDEPCODE");
        statDepartmentInfo.depNum = xmlItem.getIntValue("DEPNUM");
        statDepartmentInfo.depName = xmlItem.getString("DEPNAME");
        statDepartmentInfo.sdepKateg = xmlItem.getIntValue("SDEPKATEG");
        statDepartmentInfo.rId = xmlItem.getIntValue("RID");
        statDepartmentInfo.wareList = xmlItem.getString("WARELIST");
        return statDepartmentInfo;
    }

    /**
     * Declares ParseException because the nested getInfoObjects call can propagate it while it
     * reads the child items.
     */
    private ProfileInfo readProfileInfo(XMLItem profileItem) throws ParseException {
        ProfileInfo profileInfo = new ProfileInfo();
        profileInfo.depNum = profileItem.getLongValue("DEPNUM");
        profileInfo.depName = profileItem.getString("DEPNAME");
        // Reads bed profiles only from children of this profile item, under the tag
        // BEDEPROFILE_INFO, so each profile gets its own list.
        profileInfo.bedProfileList = profileItem.getInfoObjects("BEDEPROFILE_INFO", this::readBedProfileInfo);
        return profileInfo;
    }

    private BedProfileInfo readBedProfileInfo(XMLItem xmlItem) {
        BedProfileInfo bedProfileInfo = new BedProfileInfo();
        bedProfileInfo.bedProfileId = xmlItem.getLongValue("BEDPROFILEID");
        bedProfileInfo.bedProfileName = xmlItem.getString("BEDPROFILENAME");
        return bedProfileInfo;
    }

    /**
     * A department with its bed profiles; bedProfileList starts as an immutable empty list until
     * readProfileInfo replaces it.
     */
    public static class ProfileInfo {
        public long depNum;
        public String depName;
        public List<BedProfileInfo> bedProfileList = Collections.emptyList();

        @Override
        public String toString() {
            return "ProfileInfo{" +
                    "depNum=" + depNum +
                    ", depName='" + depName + '\'' +
                    ", bedProfileList=" + bedProfileList +
                    '}';
        }
    }

    public static class BedProfileInfo {
        public long bedProfileId;
        public String bedProfileName;

        @Override
        public String toString() {
            return "BedProfileInfo{" +
                    "bedProfileId=" + bedProfileId +
                    ", bedProfileName='" + bedProfileName + '\'' +
                    '}';
        }
    }

    /**
     * Department row from the response; depNum, sdepKateg and rId are boxed, so they can hold
     * null.
     */
    public static class StatDepartmentInfo {
        public long sdepId;
        public int filial;
        public int cashId;
        public String sdepName = "";
        public String sdepCode = "";
        public Integer depNum;
        public String depName = "";
        public Integer sdepKateg;
        public Integer rId;
        public String wareList = "";
    }
}
