/*
 * Builds an add-referral request message and turns its reply into plain field objects.
 * writeRequestParams takes the public fields referralInfo and extpCode and builds a nested XML
 * tree: REFERRAL_INFO holding REFERRAL_MAININFO and REFERRAL_SERVICES, followed by EXTPCODE.
 * readResponseParams walks the reply tree the other way and fills the single response object owned
 * by the request, including any CHECK_INFO results. Callers set the fields before the request is
 * written, and read getReferralAddResponce only after a reply has been read. Date fields use the
 * inherited RequestDateFormat in both directions.
 */
package ru.elmenia.protocol.referral;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.custom.CustomCheckListData;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.CustomProtocolRequest;
import ru.elmenia.xml.XMLItem;

public class ReferralAddRequest extends CustomProtocolRequest {

    /**
     * Written as EXTPCODE after the referral data, but only when referralInfo is not null.
     */
    public String extpCode = "";
    /**
     * Starts as a holder whose main info and services are both null, so a caller must set
     * referralMainInfo before any REFERRAL_INFO is written; setting this field to null suppresses
     * all output, EXTPCODE included.
     */
    public ReferralInfo referralInfo = new ReferralInfo();
    /**
     * Created once per request and refilled in place by readResponseParams; the getter hands out
     * this same instance, so its contents mean something only after a reply has been read.
     */
    private final ReferralAddResponce referralAddResponce = new ReferralAddResponce();

    public ReferralAddRequest(final SchedController schedController, final ImageController imageController) {
        super(schedController, imageController);
    }

    /**
     * Appends the referral tree and EXTPCODE to the given element; it adds to xmlItem and does not
     * replace anything already there.
     */
    @Override
    public void writeRequestParams(final XMLItem xmlItem) {

        if (referralInfo != null) {

            // The services container is built even when the list is null, and then it has no
            // children; a list of two services gives two REFERRAL_SERVICE_INFO children in list
            // order.
            XMLItem referralServicesXMLItem = new XMLItem("REFERRAL_SERVICES");
            if (referralInfo.referralServices != null) {
                for (ReferralServices referralServices : referralInfo.referralServices) {
                    referralServicesXMLItem.addItems(new XMLItem(
                            "REFERRAL_SERVICE_INFO",
                            new XMLItem("RECNUMBER", referralServices.recNumber, true),
                            new XMLItem("KODOPER", referralServices.kodOper, true),
                            new XMLItem("SCHID", referralServices.schId, true),
                            new XMLItem("SCOUNT", referralServices.sCount, true),
                            new XMLItem("ORGANID", referralServices.organId, true),
                            new XMLItem("CORRESPWRK", referralServices.correspwrk, true),
                            new XMLItem("NALKATEG", referralServices.nalKateg, true),
                            new XMLItem("CONTRACTORID", referralServices.contractorId, true),
                            new XMLItem("WRGID", referralServices.wrgId, true),
                            new XMLItem("RUNTIME", referralServices.runTime, true))
                    );
                }
            }

            // Services are nested inside REFERRAL_INFO beside the main info, so they are sent only
            // when referralMainInfo is set; otherwise the container built above is not added.
            if (referralInfo.referralMainInfo != null) {
                xmlItem.addItems(new XMLItem(
                        "REFERRAL_INFO",
                        this.createReferralMainInfoItem(referralInfo.referralMainInfo),
                        referralServicesXMLItem));

            }

            // EXTPCODE is a sibling of REFERRAL_INFO, added after it, and is sent even when the
            // main info is missing.
            xmlItem.addItems(new XMLItem("EXTPCODE", extpCode));
        }
    }

    /**
     * Maps each ReferralMainInfo field to its tag in a fixed order; the two Date fields go through
     * RequestDateFormat, the same format readReferralMainInfo parses with, so dates read back only
     * while both sides use that format.
     */
    private XMLItem createReferralMainInfoItem(final ReferralMainInfo referralMainInfo) {

        XMLItem xmlItem = new XMLItem("REFERRAL_MAININFO",
                new XMLItem("REFID", referralMainInfo.refId, true),
                new XMLItem("SOURCEREFID", referralMainInfo.sourceRefId, true),
                new XMLItem("REFTYPE", referralMainInfo.refType, true),
                new XMLItem("TREATCODE", referralMainInfo.treatCode, true),
                new XMLItem("DIRID", referralMainInfo.dirId, true),
                new XMLItem("TREATDATE", referralMainInfo.treatDate, RequestDateFormat, true),
                new XMLItem("PCODE", referralMainInfo.pCode, true),
                new XMLItem("EMID", referralMainInfo.emId, true),
                new XMLItem("DGCODE", referralMainInfo.dgCode, true),
                new XMLItem("DIAGDESCTYPE", referralMainInfo.diagnescType, true),
                new XMLItem("COMMENT", referralMainInfo.comment, true),
                new XMLItem("TODCODE", referralMainInfo.toDCode, true),
                new XMLItem("TODEPARTLIST", referralMainInfo.toDepartList, true),
                new XMLItem("TOFILIAL", referralMainInfo.toFilial, true),
                new XMLItem("TOCASHID", referralMainInfo.toCashId, true),
                new XMLItem("DIAGTEXT", referralMainInfo.diagText, true),
                new XMLItem("GOAL", referralMainInfo.goal, true),
                new XMLItem("MEDCONDITION", referralMainInfo.medCondition, true),
                new XMLItem("ASSUMEONKO", referralMainInfo.assumeOnko, true),
                new XMLItem("FINSOURCE", referralMainInfo.finSource, true),
                new XMLItem("TOSDEPID", referralMainInfo.tosDepId, true),
                new XMLItem("PLANDATE", referralMainInfo.planDate, RequestDateFormat, true),
                new XMLItem("BEDPROFILEID", referralMainInfo.bedProfileId, true),
                new XMLItem("NEEDSURGERY", referralMainInfo.needSurgery, true),
                new XMLItem("EXTREFID2", referralMainInfo.extRefId2, true));

        // BYEXTERN is sent only when it has been set
        if (referralMainInfo.byExtern != null) {
            // Appended after EXTREFID2, so when present it is the last child of REFERRAL_MAININFO.
            xmlItem.addItems(new XMLItem("BYEXTERN", referralMainInfo.byExtern));
        }

        return xmlItem;
    }

    /**
     * A malformed number or date throws out of this method midway, leaving the response partly
     * filled; for example, referralInfo may already be replaced while checkInfos is untouched.
     */
    @Override
    public void readResponseParams(final XMLItem xmlItem) throws ParseException {

        // Replaced on every read, so a reply without REFERRAL_INFO leaves an empty holder whose
        // main info and services are both null.
        referralAddResponce.referralInfo = new ReferralInfo();
        XMLItem referralInfoXMLItem = xmlItem.findItem("REFERRAL_INFO");
        if (referralInfoXMLItem != null) {

            // readReferralMainInfo always returns an object, so whenever REFERRAL_INFO exists the
            // main info is non-null, even if REFERRAL_MAININFO itself is absent.
            referralAddResponce.referralInfo.referralMainInfo = this.readReferralMainInfo(referralInfoXMLItem);

            // The list is created before REFERRAL_SERVICES is looked up, so a reply with
            // REFERRAL_INFO but no services gives an empty list, not null.
            referralAddResponce.referralInfo.referralServices = new ArrayList<>();
            XMLItem referralServicesXMLItem = referralInfoXMLItem.findItem("REFERRAL_SERVICES");
            if (referralServicesXMLItem != null) {

                // Builds one ReferralServices for each REFERRAL_SERVICE_INFO child, in the order
                // findItemList returns them.
                for (XMLItem referralServiceItemXMLItem : referralServicesXMLItem.findItemList("REFERRAL_SERVICE_INFO")) {

                    ReferralServices referralServices = new ReferralServices();

                    XMLItem recNumberXMLItem = referralServiceItemXMLItem.findItem("RECNUMBER");
                    if (recNumberXMLItem != null) {
                        // Numeric tags go through Integer.parseInt, which throws
                        // NumberFormatException on empty or non-numeric text; "3" gives 3, while a
                        // missing tag leaves the default 0.
                        referralServices.recNumber = Integer.parseInt(recNumberXMLItem.value);
                    }

                    XMLItem kodOperXMLItem = referralServiceItemXMLItem.findItem("KODOPER");
                    if (kodOperXMLItem != null) {
                        // String tags copy the element value as is; a missing tag keeps the
                        // field's default.
                        referralServices.kodOper = kodOperXMLItem.value;
                    }

                    XMLItem schIdXMLItem = referralServiceItemXMLItem.findItem("SCHID");
                    if (schIdXMLItem != null) {
                        referralServices.schId = schIdXMLItem.value;
                    }

                    XMLItem sCountXMLItem = referralServiceItemXMLItem.findItem("SCOUNT");
                    if (sCountXMLItem != null) {
                        referralServices.sCount = Integer.parseInt(sCountXMLItem.value);
                    }

                    XMLItem organIdXMLItem = referralServiceItemXMLItem.findItem("ORGANID");
                    if (organIdXMLItem != null) {
                        referralServices.organId = organIdXMLItem.value;
                    }

                    XMLItem correspwrkXMLItem = referralServiceItemXMLItem.findItem("CORRESPWRK");
                    if (correspwrkXMLItem != null) {
                        referralServices.correspwrk = Integer.parseInt(correspwrkXMLItem.value);
                    }

                    XMLItem nalKategXMLItem = referralServiceItemXMLItem.findItem("NALKATEG");
                    if (nalKategXMLItem != null) {
                        referralServices.nalKateg = Integer.parseInt(nalKategXMLItem.value);
                    }

                    XMLItem contractorIdXMLItem = referralServiceItemXMLItem.findItem("CONTRACTORID");
                    if (contractorIdXMLItem != null) {
                        referralServices.contractorId = contractorIdXMLItem.value;
                    }

                    XMLItem wrgIdXMLItem = referralServiceItemXMLItem.findItem("WRGID");
                    if (wrgIdXMLItem != null) {
                        referralServices.wrgId = wrgIdXMLItem.value;
                    }

                    XMLItem runTimeXMLItem = referralServiceItemXMLItem.findItem("RUNTIME");
                    if (runTimeXMLItem != null) {
                        referralServices.runTime = runTimeXMLItem.value;
                    }

                    // A service is added only after all its tags are read, so a parse failure
                    // drops that service and ends the loop.
                    referralAddResponce.referralInfo.referralServices.add(referralServices);
                }
            }
        }

        XMLItem checkInfoXMLItem = xmlItem.findItem("CHECK_INFO");
        if (checkInfoXMLItem != null) {

            // checkInfos is created only when CHECK_INFO is present; otherwise it keeps its
            // earlier value, which is null on a request that has read one reply.
            referralAddResponce.checkInfos = new ArrayList<>();

            for (XMLItem checkDataItem : checkInfoXMLItem.findItemList("CHECKDATA")) {

                // CheckInfo is an inner class, so it is created through this request instance.
                CheckInfo checkInfo = new CheckInfo();

                XMLItem checkCodeXMLItem = checkDataItem.findItem("CHECKCODE");
                if (checkCodeXMLItem != null) {
                    // Same parse rule as the service numbers: a missing tag leaves 0, and
                    // unparsable text throws.
                    checkInfo.checkCode = Integer.parseInt(checkCodeXMLItem.value);
                }

                XMLItem checkTextXMLItem = checkDataItem.findItem("CHECKTEXT");
                if (checkTextXMLItem != null) {
                    checkInfo.checkText = checkTextXMLItem.value;
                }

                XMLItem paramNameXMLItem = checkDataItem.findItem("PARAMNAME");
                if (paramNameXMLItem != null) {
                    checkInfo.paramName = paramNameXMLItem.value;
                }

                XMLItem paramRecNumberXMLItem = checkDataItem.findItem("PARAMRECNUMBER");
                if (paramRecNumberXMLItem != null) {
                    checkInfo.paramRecNumber = Integer.parseInt(paramRecNumberXMLItem.value);
                }

                // paramValues come from readParamValues applied to the whole CHECKDATA element,
                // not from a single named child.
                checkInfo.paramValues = CustomCheckListData.readParamValues(checkDataItem);

                referralAddResponce.checkInfos.add(checkInfo);
            }
        }
    }

    /**
     * Takes the REFERRAL_INFO element and looks for REFERRAL_MAININFO inside it; if that child is
     * absent, it returns an object holding only defaults instead of null.
     */
    private ReferralMainInfo readReferralMainInfo(final XMLItem xmlItem) throws ParseException {

        XMLItem referralMainInfoXMLItem = xmlItem.findItem("REFERRAL_MAININFO");
        ReferralMainInfo referralMainInfo = new ReferralMainInfo();

        if (referralMainInfoXMLItem != null) {

            XMLItem refIdXMLItem = referralMainInfoXMLItem.findItem("REFID");
            if (refIdXMLItem != null) {
                referralMainInfo.refId = refIdXMLItem.value;
            }

            XMLItem sourceRefIdXMLItem = referralMainInfoXMLItem.findItem("SOURCEREFID");
            if (sourceRefIdXMLItem != null) {
                referralMainInfo.sourceRefId = sourceRefIdXMLItem.value;
            }

            XMLItem refTypeXMLItem = referralMainInfoXMLItem.findItem("REFTYPE");
            if (refTypeXMLItem != null) {
                referralMainInfo.refType = refTypeXMLItem.value;
            }

            XMLItem treatCodeXMLItem = referralMainInfoXMLItem.findItem("TREATCODE");
            if (treatCodeXMLItem != null) {
                referralMainInfo.treatCode = treatCodeXMLItem.value;
            }

            // DIRID is read through getLongValue rather than the findItem-and-check pattern used
            // for every other tag here, so its handling of a missing tag depends on that method.
            referralMainInfo.dirId = referralMainInfoXMLItem.getLongValue("DIRID");

            XMLItem treatDateXMLItem = referralMainInfoXMLItem.findItem("TREATDATE");
            if (treatDateXMLItem != null) {
                // A ParseException from RequestDateFormat propagates through readResponseParams to
                // its caller; a missing tag leaves treatDate null.
                referralMainInfo.treatDate = RequestDateFormat.parse(treatDateXMLItem.value);
            }

            XMLItem pCodeXMLItem = referralMainInfoXMLItem.findItem("PCODE");
            if (pCodeXMLItem != null) {
                referralMainInfo.pCode = pCodeXMLItem.value;
            }

            XMLItem emIdXMLItem = referralMainInfoXMLItem.findItem("EMID");
            if (emIdXMLItem != null) {
                referralMainInfo.emId = emIdXMLItem.value;
            }

            XMLItem dgCodeXMLItem = referralMainInfoXMLItem.findItem("DGCODE");
            if (dgCodeXMLItem != null) {
                referralMainInfo.dgCode = dgCodeXMLItem.value;
            }

            XMLItem diagnescTypeXMLItem = referralMainInfoXMLItem.findItem("DIAGDESCTYPE");
            if (diagnescTypeXMLItem != null) {
                referralMainInfo.diagnescType = diagnescTypeXMLItem.value;
            }

            XMLItem commentXMLItem = referralMainInfoXMLItem.findItem("COMMENT");
            if (commentXMLItem != null) {
                referralMainInfo.comment = commentXMLItem.value;
            }

            XMLItem toDCodeXMLItem = referralMainInfoXMLItem.findItem("TODCODE");
            if (toDCodeXMLItem != null) {
                referralMainInfo.toDCode = toDCodeXMLItem.value;
            }

            XMLItem toDepartListXMLItem = referralMainInfoXMLItem.findItem("TODEPARTLIST");
            if (toDepartListXMLItem != null) {
                referralMainInfo.toDepartList = toDepartListXMLItem.value;
            }

            XMLItem toFilialXMLItem = referralMainInfoXMLItem.findItem("TOFILIAL");
            if (toFilialXMLItem != null) {
                // TOFILIAL is the only numeric tag in this block before ASSUMEONKO; both are
                // parsed with Integer.parseInt, so empty text throws.
                referralMainInfo.toFilial = Integer.parseInt(toFilialXMLItem.value);
            }

            XMLItem toCashIdXMLItem = referralMainInfoXMLItem.findItem("TOCASHID");
            if (toCashIdXMLItem != null) {
                referralMainInfo.toCashId = toCashIdXMLItem.value;
            }

            XMLItem diagTextXMLItem = referralMainInfoXMLItem.findItem("DIAGTEXT");
            if (diagTextXMLItem != null) {
                referralMainInfo.diagText = diagTextXMLItem.value;
            }

            XMLItem goalXMLItem = referralMainInfoXMLItem.findItem("GOAL");
            if (goalXMLItem != null) {
                referralMainInfo.goal = goalXMLItem.value;
            }

            XMLItem medConditionXMLItem = referralMainInfoXMLItem.findItem("MEDCONDITION");
            if (medConditionXMLItem != null) {
                referralMainInfo.medCondition = medConditionXMLItem.value;
            }

            XMLItem assumeOnkoXMLItem = referralMainInfoXMLItem.findItem("ASSUMEONKO");
            if (assumeOnkoXMLItem != null) {
                referralMainInfo.assumeOnko = Integer.parseInt(assumeOnkoXMLItem.value);
            }

            XMLItem finSourceXMLItem = referralMainInfoXMLItem.findItem("FINSOURCE");
            if (finSourceXMLItem != null) {
                referralMainInfo.finSource = finSourceXMLItem.value;
            }

            XMLItem tosDepIdXMLItem = referralMainInfoXMLItem.findItem("TOSDEPID");
            if (tosDepIdXMLItem != null) {
                referralMainInfo.tosDepId = tosDepIdXMLItem.value;
            }

            XMLItem planDateXMLItem = referralMainInfoXMLItem.findItem("PLANDATE");
            if (planDateXMLItem != null) {
                // Parsed with the same format used to write PLANDATE; a missing tag leaves
                // planDate null.
                referralMainInfo.planDate = RequestDateFormat.parse(planDateXMLItem.value);
            }

            XMLItem bedProfileIdXMLItem = referralMainInfoXMLItem.findItem("BEDPROFILEID");
            if (bedProfileIdXMLItem != null) {
                referralMainInfo.bedProfileId = bedProfileIdXMLItem.value;
            }

            XMLItem byExternXMLItem = referralMainInfoXMLItem.findItem("BYEXTERN");
            if (byExternXMLItem != null) {
                // Stays null when the tag is absent, matching the write side, where a null
                // byExtern means the tag is left out.
                referralMainInfo.byExtern = Integer.parseInt(byExternXMLItem.value);
            }
            XMLItem needSurgeryXMLItem = referralMainInfoXMLItem.findItem("NEEDSURGERY");
            if (needSurgeryXMLItem != null) {
                referralMainInfo.needSurgery = Integer.parseInt(needSurgeryXMLItem.value);
            }

            XMLItem extRefId2XMLItem = referralMainInfoXMLItem.findItem("EXTREFID2");
            if (extRefId2XMLItem != null) {
                referralMainInfo.extRefId2 = extRefId2XMLItem.value;
            }
        }

        return referralMainInfo;
    }

    @Override
    public String getMessageCode() {
        // The same value for every instance, whatever fields are set.
        return "REFERRAL_ADD";
    }

    /**
     * Returns the live response object, not a copy; a later readResponseParams call changes what
     * earlier callers see.
     */
    public ReferralAddResponce getReferralAddResponce() {
        return referralAddResponce;
    }

    /**
     * Inner class, so it exists only through a request instance; both fields stay null until
     * readResponseParams runs.
     */
    public class ReferralAddResponce extends CustomCheckDataItem {

        public ReferralInfo referralInfo = null;
        public ArrayList<CheckInfo> checkInfos = null;
    }

    /**
     * Static, so callers can build request data without an enclosing request, as the referralInfo
     * field initializer does.
     */
    public static class ReferralInfo {

        public ReferralMainInfo referralMainInfo = null;
        public ArrayList<ReferralServices> referralServices = null;
    }

    /**
     * The 0 and empty-string defaults are what writeRequestParams sends when a caller leaves a
     * field unset, and what readResponseParams leaves when a tag is missing.
     */
    public static class ReferralServices {

        public Integer recNumber = 0;
        public String kodOper = "";
        public String schId = "";
        public Integer sCount = 0;
        public String organId = "";
        public Integer correspwrk = 0;
        public Integer nalKateg = 0;
        public String contractorId = "";
        public String wrgId = "";
        public String runTime = "";
    }

    /**
     * The defaults play the same double role as in ReferralServices; dirId, treatDate, planDate
     * and byExtern default to null, and only byExtern is then left out of the request.
     */
    public static class ReferralMainInfo {

        public String refId = "";
        public String sourceRefId = "";
        public String refType = "";
        public String treatCode = "";
        public Long dirId;
        public Date treatDate = null;
        public String pCode = "";
        public String emId = "";
        public String dgCode = "";
        public String diagnescType = "";
        public String comment = "";
        public String toDCode = "";
        public String toDepartList = "";
        public Integer toFilial = 0;
        public String toCashId = "";
        public String diagText = "";
        public String goal = "";
        public String medCondition = "";
        public Integer assumeOnko = 0;
        public String finSource = "";
        public String tosDepId = "";
        public Date planDate = null;
        public String bedProfileId = "";
        public Integer byExtern = null;
        public Integer needSurgery = 0;
        public String extRefId2 = "";
    }

    /**
     * One entry per CHECKDATA element; paramValues has no initializer and is null until
     * readResponseParams assigns it.
     */
    public class CheckInfo extends CustomCheckDataItem {

        public Integer checkCode = 0;
        public String checkText = "";
        public String paramName = "";
        public Integer paramRecNumber = 0;
        public ArrayList<CustomCheckListData.ParamValue> paramValues;
    }
}
