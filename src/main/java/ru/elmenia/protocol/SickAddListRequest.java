/*
 * Builds an outgoing "BULLET_ADD" XML request from a caller-filled tree of sick-list records, and
 * reads the reply back into a separate tree of the same record types. A caller sets
 * sickListInfoRequest (and optionally extpCode) before the base class asks for request parameters.
 * writeRequestParams walks that tree top-down into nested XMLItem elements. readResponseParams
 * does the reverse into the private sickListInfo instance, which getSickListInfo exposes. The
 * request tree and the response tree are separate objects, so reading a reply never changes what
 * was sent.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Request and reply share one set of record classes; nested classes hold plain public fields with
 * no logic of their own.
 */
public class SickAddListRequest extends CustomProtocolRequest{

    /**
     * Passes both controllers straight to the base class and does nothing else, so every other
     * field starts at its declared default.
     */
    public SickAddListRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    /**
     * One SERVDET_INFO entry inside a period; both strings start empty, so an item created and
     * left unset still writes two empty elements.
     */
    public static class BulletPeriodServDetItem extends CustomCheckDataItem{
        public String pCode = "";
        public String servPlace = "";
    }

    /**
     * One BULLET_PERIOD entry; its string fields start empty and its two Integer flags start at 0,
     * so an unset item writes those defaults rather than nothing.
     */
    public static class BulletPeriodItem extends CustomCheckDataItem{
        public Date bDate=null;
        public Date fDate=null;
        public String dgCode="";
        public String dCode="";
        public String docName="";
        public String doctPostId="";
        public String doctPost="";

        /**
         * The two Integer sign fields are written as DOCSIGN and VK_SIGN; when read back, any
         * non-numeric text makes Integer.parseInt throw NumberFormatException out of
         * readResponseParams.
         */
        public Integer docSign = 0;
        public String vkDCode = "";
        public String vkDName = "";
        public Integer vkSign = 0;
        public String comment = "";
        /**
         * Stays null unless the caller supplies a list; the writer only emits a SERVDET element
         * when this is non-null. The reader never fills it, so parsed periods always keep null
         * here.
         */
        public ArrayList<BulletPeriodServDetItem> servDet=null;
    }

    /**
     * One BULLET_PATIENT_INFO entry; only the writer uses this class, and a null entry inside the
     * list would throw NullPointerException when its fields are read.
     */
    public static class BulletPatientItem extends CustomCheckDataItem{
        public String pCode ="";
        public String relatType ="";
        public Date servbDate = null;
        public String servReason = "";
        public String servSnils = "";
        public String servdgCode = "";
    }

    /**
     * Fields of the REPRESENT_PATIENT_INFO element, written and read under the same tag names,
     * with RELATTYPE as the tag for relatType.
     */
    public static class RepresentPatientInfo extends CustomCheckDataItem{
        public String representPCode = "";
        public String representLastName="";
        public String representFirstName="";
        public String representMidName="";
        public Date representBDate=null;
        public Integer representPol=0;
        public String representSnils="";
        public String relatType="";
    }

    /**
     * Fields of the BULLET_MAININFO element; the writer emits them in declaration order except
     * DIRID, which follows TREATCODE.
     */
    public static class BulletMainInfo extends CustomCheckDataItem{
        /**
         * Has no initializer, so it is null until set; readResponseParams fills it with
         * Long.parseLong, so "42" becomes 42L and empty text throws NumberFormatException.
         */
        public Long dirId;
        public String treatCode="";
        public String numBull="";
        public String codeBull="";
        public Integer cbFormType=0;
        public String lpuId="";
        public String lpuName="";
        public String lpuAddr="";
        public String lpuOrgn="";
        public Integer primaryFlag=0;
        public Integer duplicateFlag=0;
        public Date issueDate=null;
        public String pCode="";
        /**
         * Several string fields share one declaration; each still starts as an empty string and
         * maps to its own element of the same upper-case name.
         */
        public String prevNumBull="", prevCodeBull="", nextNumBull="", nextCodeBull="";
        public String reason1 = "", reason2 = "", reason3 = "";
        /**
         * Unlike most fields here these two dates have no initializer and stay null until set or
         * read from BULLDATE1 and BULLDATE2.
         */
        public Date bullDate1, bullDate2;
        public String voucherNo = "", voucherOrgn = "";
        public Integer bullExternal = 0;
        /**
         * Starts as null rather than 0, so a request with no value set passes null for
         * PREGNANTSTATE while the other Integer flags pass 0.
         */
        public Integer pregnantState = null;
        public Integer employServiceMark = 0;
        public String workPlace = "";
        public String profPost = "";
        public Integer workType = 0;
        public String pCode2 = "";
        public String relatType2 = "";
        public Date statbDate = null;
        public Date statfDate = null;
        public String disturbCode = "";
        public Date disturbDate = null;
        public String disturbdCode = "";
        public Integer disturbSign = 0;
        public Date mseDate = null;
        public Date mseRegDate = null;
        public Date mseCheckDate = null;
        public String mseInvGroup = "";
    }

    /**
     * Fields of the BULLET_RESULT element; the two dates use the same RequestDateFormat as every
     * other date in this file.
     */
    public static class BulletResult extends CustomCheckDataItem{
        public String resultStatus = "";
        public String resultDGCode = "";
        public Date resultDate = null;
        public Date resultOtherDate = null;
        public String resultDCode = "";
        public String resultComment = "";
    }

    /**
     * Root of the record tree; each part may be null, and the writer skips any null part, so a
     * tree with only bulletMainInfo set yields BULLET_INFO holding just BULLET_MAININFO.
     */
    public static class SickListInfo extends CustomCheckDataItem{
        public BulletMainInfo bulletMainInfo=null;
        public RepresentPatientInfo representPatientInfo=null;
        public ArrayList<BulletPeriodItem> bulletPeriodList=null;
        public ArrayList<BulletPatientItem> bulletPatientList=null;
        public BulletResult bulletResult=null;
    }

    /**
     * Target of readResponseParams; it is final and reused, so a part missing from a later reply
     * keeps the value left by an earlier read rather than being cleared.
     */
    private final SickListInfo sickListInfo = new SickListInfo();
    /**
     * Must be set before writeRequestParams runs; while it is null the request gets no BULLET_INFO
     * and no EXTPCODE at all.
     */
    public SickListInfo sickListInfoRequest =null;
    /**
     * Written as EXTPCODE after BULLET_INFO, and only when sickListInfoRequest is non-null.
     */
    public String extpCode ="";

    /**
     * Appends the sick-list data to the given request element: first one BULLET_INFO child holding
     * the non-null parts in a fixed order (main info, representative, periods, patients, result),
     * then EXTPCODE.
     */
    @Override
    public void writeRequestParams(XMLItem protocolRequest) {
        // With no request tree set the method returns without adding anything, so the request
        // carries only what the base class writes.
        if(sickListInfoRequest !=null){
            // Parent element for every part below; it is added to protocolRequest only after all
            // parts are built.
            XMLItem bulletInfo = new XMLItem("BULLET_INFO");
            if(sickListInfoRequest.bulletMainInfo!=null){
                BulletMainInfo mainInfo = sickListInfoRequest.bulletMainInfo;
                // Builds the whole BULLET_MAININFO element in one call; the element order below is
                // the order of the children in the output.
                bulletInfo.addItems(new XMLItem("BULLET_MAININFO",
                         new XMLItem("TREATCODE", mainInfo.treatCode, true),
                         new XMLItem("DIRID", mainInfo.dirId, true),
                         new XMLItem("NUMBULL", mainInfo.numBull, true),
                         new XMLItem("CODEBULL", mainInfo.codeBull, true),
                         new XMLItem("CBFORMTYPE", mainInfo.cbFormType),
                         new XMLItem("LPUID", mainInfo.lpuId, true),
                         new XMLItem("LPUNAME", mainInfo.lpuName, true),
                         new XMLItem("LPUADDR", mainInfo.lpuAddr, true),
                         new XMLItem("LPUOGRN", mainInfo.lpuOrgn, true),
                         new XMLItem("PRIMARY_FLAG", mainInfo.primaryFlag, true),
                         new XMLItem("DUPLICATE_FLAG", mainInfo.duplicateFlag, true),
                         new XMLItem("ISSUEDATE", mainInfo.issueDate, RequestDateFormat, true),
                         new XMLItem("PCODE", mainInfo.pCode, true),
                         new XMLItem("PREV_NUMBULL", mainInfo.prevNumBull, true),
                         new XMLItem("PREV_CODEBULL", mainInfo.prevCodeBull, true),
                         new XMLItem("NEXT_NUMBULL", mainInfo.nextNumBull, true),
                         new XMLItem("NEXT_CODEBULL", mainInfo.nextCodeBull, true),
                         new XMLItem("REASON1", mainInfo.reason1, true),
                         new XMLItem("REASON2", mainInfo.reason2, true),
                         new XMLItem("REASON3", mainInfo.reason3, true),
                         new XMLItem("BULLDATE1", mainInfo.bullDate1, RequestDateFormat, true),
                         new XMLItem("BULLDATE2", mainInfo.bullDate2, RequestDateFormat, true),
                         new XMLItem("VOUCHER_NO", mainInfo.voucherNo, true),
                         new XMLItem("VOUCHER_OGRN", mainInfo.voucherOrgn, true),
                         new XMLItem("BULL_EXTERNAL", mainInfo.bullExternal, true),
                         new XMLItem("PREGNANTSTATE", mainInfo.pregnantState, true),
                         new XMLItem("EMPLOYSERVICEMARK", mainInfo.employServiceMark, true),
                         new XMLItem("WORKPLACE", mainInfo.workPlace, true),
                         new XMLItem("PROFPOST", mainInfo.profPost, true),
                         new XMLItem("WORKTYPE", mainInfo.workType),
                         new XMLItem("PCODE2", mainInfo.pCode2, true),
                         new XMLItem("RELATTYPE2", mainInfo.relatType2, true),
                         new XMLItem("STATBDATE", mainInfo.statbDate, RequestDateFormat, true),
                         new XMLItem("STATFDATE", mainInfo.statfDate, RequestDateFormat, true),
                         new XMLItem("DISTURB_CODE", mainInfo.disturbCode, true),
                         new XMLItem("DISTURB_DATE", mainInfo.disturbDate, RequestDateFormat, true),
                         new XMLItem("DISTURB_DCODE", mainInfo.disturbdCode, true),
                         new XMLItem("DISTURB_SIGN", mainInfo.disturbSign),
                         new XMLItem("MSE_DATE", mainInfo.mseDate, RequestDateFormat, true),
                         new XMLItem("MSE_REGDATE", mainInfo.mseRegDate, RequestDateFormat, true),
                         new XMLItem("MSE_CHECKDATE", mainInfo.mseCheckDate, RequestDateFormat, true),
                         new XMLItem("MSE_INVGROUP", mainInfo.mseInvGroup, true)

                        ));
            }
            // The container is built before the null check, but it is attached only inside it, so
            // a null representative leaves no REPRESENT_PATIENT_INFO element.
            XMLItem representPatient = new XMLItem("REPRESENT_PATIENT_INFO");
            if(sickListInfoRequest.representPatientInfo!=null){
                representPatient.addItems(new XMLItem("REPRESENT_PCODE", sickListInfoRequest.representPatientInfo.representPCode, true),
                                          new XMLItem("REPRESENT_LASTNAME", sickListInfoRequest.representPatientInfo.representLastName, true),
                                          new XMLItem("REPRESENT_FIRSTNAME", sickListInfoRequest.representPatientInfo.representFirstName, true),
                                          new XMLItem("REPRESENT_MIDNAME", sickListInfoRequest.representPatientInfo.representMidName, true),
                                          new XMLItem("REPRESENT_BDATE",  sickListInfoRequest.representPatientInfo.representBDate, RequestDateFormat, true),
                                          new XMLItem("REPRESENT_POL", sickListInfoRequest.representPatientInfo.representPol, true),
                                          new XMLItem("REPRESENT_SNILS", sickListInfoRequest.representPatientInfo.representSnils, true),
                                          new XMLItem("RELATTYPE", sickListInfoRequest.representPatientInfo.relatType, true));
                bulletInfo.addItems(representPatient);
            }
            // One BULLET_PERIOD child per list entry in list order; an empty but non-null list
            // still adds an empty BULLET_PERIOD_LIST element.
            XMLItem bulletPeriodList = new XMLItem("BULLET_PERIOD_LIST");
            if(sickListInfoRequest.bulletPeriodList!=null){
                for(BulletPeriodItem bpi : sickListInfoRequest.bulletPeriodList){
                    XMLItem bulletPeriod = new XMLItem("BULLET_PERIOD");
                    bulletPeriod.addItems(new XMLItem("BDATE", bpi.bDate, RequestDateFormat, true),
                                          new XMLItem("FDATE", bpi.fDate, RequestDateFormat, true),
                                          new XMLItem("DGCODE", bpi.dgCode, true),
                                          new XMLItem("DCODE", bpi.dCode, true),
                                          new XMLItem("DOCNAME", bpi.docName, true),
                                          new XMLItem("DOCTPOSTID", bpi.doctPostId, true),
                                          new XMLItem("DOCTPOST", bpi.doctPost, true),
                                          new XMLItem("DOCSIGN", bpi.docSign, true),
                                          new XMLItem("VK_DCODE", bpi.vkDCode, true),
                                          new XMLItem("VK_DNAME", bpi.vkDName, true),
                                          new XMLItem("VK_SIGN", bpi.vkSign, true),
                                          new XMLItem("COMMENT", bpi.comment, true));
                    // Each period gets its own SERVDET container, so service details never mix
                    // between periods.
                    XMLItem servDet = new XMLItem("SERVDET");
                    // Example: periods A with servDet of one item and B with servDet null give A a
                    // SERVDET holding one SERVDET_INFO and give B no SERVDET at all.
                    if(bpi.servDet!=null){
                        for(BulletPeriodServDetItem bpsi :  bpi.servDet){
                            servDet.addItems(new XMLItem("SERVDET_INFO",
                                                          new XMLItem("PCODE", bpsi.pCode, true),
                                                          new XMLItem("SERVPLACE", bpsi.servPlace, true)));
                        }
                        // Attached after the loop, so an empty non-null servDet list still yields
                        // an empty SERVDET element.
                        bulletPeriod.addItems(servDet);
                    }
                    // The period is added to the list only after its SERVDET step, so SERVDET
                    // always comes after COMMENT inside BULLET_PERIOD.
                    bulletPeriodList.addItems(bulletPeriod);
                }
                bulletInfo.addItems(bulletPeriodList);
            }
            // Same pattern as the period list: one BULLET_PATIENT_INFO per entry, and the
            // container is attached only when the list is non-null, even if it is empty.
            XMLItem bulletPatientList = new XMLItem("BULLET_PATIENT_LIST");
            if(sickListInfoRequest.bulletPatientList!=null){
                for(BulletPatientItem bpi : sickListInfoRequest.bulletPatientList){
                    bulletPatientList.addItems(new XMLItem("BULLET_PATIENT_INFO",
                                                              new XMLItem("PCODE", bpi.pCode, true),
                                                              new XMLItem("RELATTYPE", bpi.relatType, true),
                                                              new XMLItem("SERVBDATE", bpi.servbDate, RequestDateFormat, true),
                                                              new XMLItem("SERVREASON", bpi.servReason, true),
                                                              new XMLItem("SERVSNILS", bpi.servSnils, true),
                                                              new XMLItem("SERVDGCODE", bpi.servdgCode, true)));
                }
                bulletInfo.addItems(bulletPatientList);
            }
            // Added last inside BULLET_INFO, and only when a result object is present.
            XMLItem bulletResult = new XMLItem("BULLET_RESULT");
            if(sickListInfoRequest.bulletResult!=null){
                bulletResult.addItems(new XMLItem("RESULT_STATUS", sickListInfoRequest.bulletResult.resultStatus, true),
                                      new XMLItem("RESULT_DGCODE", sickListInfoRequest.bulletResult.resultDGCode, true),
                                      new XMLItem("RESULT_DATE", sickListInfoRequest.bulletResult.resultDate, RequestDateFormat, true),
                                      new XMLItem("RESULT_OTHER_DATE", sickListInfoRequest.bulletResult.resultOtherDate, RequestDateFormat, true),
                                      new XMLItem("RESULT_DCODE", sickListInfoRequest.bulletResult.resultDCode, true),
                                      new XMLItem("RESULT_COMMENT", sickListInfoRequest.bulletResult.resultComment, true));
                bulletInfo.addItems(bulletResult);
            }
            // BULLET_INFO is attached even when every part was null, in which case it is an empty
            // element.
            protocolRequest.addItems(bulletInfo);
            // EXTPCODE is a sibling of BULLET_INFO, not a child, and is written after it.
            protocolRequest.addItems(new XMLItem("EXTPCODE", extpCode, true));
        }
    }

    /**
     * Reads BULLET_INFO from the reply into sickListInfo; each section is replaced only if its
     * element is present, and inside a section each field changes only if its child element
     * exists, otherwise it keeps the new object's default. The first date or number that fails to
     * parse stops the read partway, leaving earlier fields set.
     */
    @Override
    public void readResponseParams(XMLItem protocolResponse) throws ParseException {
        // A reply without BULLET_INFO leaves sickListInfo exactly as it was.
        XMLItem bulletInfo = protocolResponse.findItem("BULLET_INFO");
        if(bulletInfo!=null){
            XMLItem bulletMainInfo = bulletInfo.findItem("BULLET_MAININFO");
            if(bulletMainInfo!=null){
                // A fresh object replaces any earlier main info, so fields absent from this reply
                // fall back to the declared defaults, not to earlier values.
                sickListInfo.bulletMainInfo = new BulletMainInfo();
                XMLItem treatCode = bulletMainInfo.findItem("TREATCODE");
                if(treatCode!=null) sickListInfo.bulletMainInfo.treatCode = treatCode.value;
                XMLItem dirId = bulletMainInfo.findItem("DIRID");
                // Long.parseLong accepts only a plain decimal integer here; surrounding spaces or
                // empty text throw NumberFormatException, which is not a ParseException.
                if(dirId!=null) sickListInfo.bulletMainInfo.dirId = Long.parseLong(dirId.value);
                XMLItem numBull = bulletMainInfo.findItem("NUMBULL");
                if(numBull!=null) sickListInfo.bulletMainInfo.numBull = numBull.value;
                XMLItem codeBull = bulletMainInfo.findItem("CODEBULL");
                if(codeBull!=null) sickListInfo.bulletMainInfo.codeBull = codeBull.value;
                XMLItem cbFormType = bulletMainInfo.findItem("CBFORMTYPE");
                // Each Integer field in this section uses Integer.parseInt, so "1" gives 1 and a
                // value outside the int range throws NumberFormatException.
                if(cbFormType!=null) sickListInfo.bulletMainInfo.cbFormType = Integer.parseInt(cbFormType.value);
                XMLItem lpuId = bulletMainInfo.findItem("LPUID");
                if(lpuId!=null) sickListInfo.bulletMainInfo.lpuId = lpuId.value;
                XMLItem lpuName = bulletMainInfo.findItem("LPUNAME");
                if(lpuName!=null) sickListInfo.bulletMainInfo.lpuName = lpuName.value;
                XMLItem lpuAddr = bulletMainInfo.findItem("LPUADDR");
                if(lpuAddr!=null) sickListInfo.bulletMainInfo.lpuAddr = lpuAddr.value;
                XMLItem lpuOgrn = bulletMainInfo.findItem("LPUOGRN");
                if(lpuOgrn!=null) sickListInfo.bulletMainInfo.lpuOrgn = lpuOgrn.value;
                XMLItem primaryFlag = bulletMainInfo.findItem("PRIMARY_FLAG");
                if(primaryFlag!=null) sickListInfo.bulletMainInfo.primaryFlag = Integer.parseInt(primaryFlag.value);
                XMLItem duplicateFlag = bulletMainInfo.findItem("DUPLICATE_FLAG");
                if(duplicateFlag!=null) sickListInfo.bulletMainInfo.duplicateFlag = Integer.parseInt(duplicateFlag.value);
                XMLItem issueDate = bulletMainInfo.findItem("ISSUEDATE");
                // Dates are read with the same RequestDateFormat the writer uses, so a value this
                // class wrote parses back; text it cannot parse throws ParseException out of the
                // method.
                if(issueDate!=null) sickListInfo.bulletMainInfo.issueDate = RequestDateFormat.parse(issueDate.value);
                XMLItem pCode = bulletMainInfo.findItem("PCODE");
                if(pCode!=null) sickListInfo.bulletMainInfo.pCode = pCode.value;
                XMLItem prevNumBull = bulletMainInfo.findItem("PREV_NUMBULL");
                if(prevNumBull!=null) sickListInfo.bulletMainInfo.prevNumBull = prevNumBull.value;
                XMLItem prevCodeBull = bulletMainInfo.findItem("PREV_CODEBULL");
                if(prevCodeBull!=null) sickListInfo.bulletMainInfo.prevCodeBull = prevCodeBull.value;
                XMLItem nextNumBull = bulletMainInfo.findItem("NEXT_NUMBULL");
                if(nextNumBull!=null) sickListInfo.bulletMainInfo.nextNumBull = nextNumBull.value;
                XMLItem nextCodeBull = bulletMainInfo.findItem("NEXT_CODEBULL");
                if(nextCodeBull!=null) sickListInfo.bulletMainInfo.nextCodeBull = nextCodeBull.value;
                XMLItem reason1 = bulletMainInfo.findItem("REASON1");
                if(reason1!=null) sickListInfo.bulletMainInfo.reason1 = reason1.value;
                XMLItem reason2 = bulletMainInfo.findItem("REASON2");
                if(reason2!=null) sickListInfo.bulletMainInfo.reason2 = reason2.value;
                XMLItem reason3 = bulletMainInfo.findItem("REASON3");
                if(reason3!=null) sickListInfo.bulletMainInfo.reason3 = reason3.value;
                XMLItem bulldate1 = bulletMainInfo.findItem("BULLDATE1");
                if(bulldate1!=null) sickListInfo.bulletMainInfo.bullDate1 = RequestDateFormat.parse(bulldate1.value);
                XMLItem bulldate2 = bulletMainInfo.findItem("BULLDATE2");
                if(bulldate2!=null) sickListInfo.bulletMainInfo.bullDate2 = RequestDateFormat.parse(bulldate2.value);
                XMLItem voucherNo = bulletMainInfo.findItem("VOUCHER_NO");
                if(voucherNo!=null) sickListInfo.bulletMainInfo.voucherNo = voucherNo.value;
                XMLItem voucherOgrn = bulletMainInfo.findItem("VOUCHER_OGRN");
                if(voucherOgrn!=null) sickListInfo.bulletMainInfo.voucherOrgn = voucherOgrn.value;
                XMLItem bullExternal = bulletMainInfo.findItem("BULL_EXTERNAL");
                if(bullExternal!=null) sickListInfo.bulletMainInfo.bullExternal = Integer.parseInt(bullExternal.value);
                XMLItem pregnatState = bulletMainInfo.findItem("PREGNANTSTATE");
                // A present PREGNANTSTATE replaces the null default with a number; when absent the
                // field stays null, unlike the other flags, which stay 0.
                if(pregnatState!=null) sickListInfo.bulletMainInfo.pregnantState = Integer.parseInt(pregnatState.value);
                XMLItem employServ = bulletMainInfo.findItem("EMPLOYSERVICEMARK");
                if(employServ!=null) sickListInfo.bulletMainInfo.employServiceMark = Integer.parseInt(employServ.value);
                XMLItem workPlace = bulletMainInfo.findItem("WORKPLACE");
                if(workPlace!=null) sickListInfo.bulletMainInfo.workPlace = workPlace.value;
                XMLItem profPost = bulletMainInfo.findItem("PROFPOST");
                if(profPost!=null) sickListInfo.bulletMainInfo.profPost = profPost.value;
                XMLItem workType = bulletMainInfo.findItem("WORKTYPE");
                if(workType!=null) sickListInfo.bulletMainInfo.workType = Integer.parseInt(workType.value);
                XMLItem pCode2 = bulletMainInfo.findItem("PCODE2");
                if(pCode2!=null) sickListInfo.bulletMainInfo.pCode2 = pCode2.value;
                XMLItem relatType = bulletMainInfo.findItem("RELATTYPE2");
                if(relatType!=null) sickListInfo.bulletMainInfo.relatType2 = relatType.value;
                XMLItem statbdate = bulletMainInfo.findItem("STATBDATE");
                if(statbdate!=null) sickListInfo.bulletMainInfo.statbDate = RequestDateFormat.parse(statbdate.value);
                XMLItem statfDate = bulletMainInfo.findItem("STATFDATE");
                if(statfDate!=null) sickListInfo.bulletMainInfo.statfDate = RequestDateFormat.parse(statfDate.value);
                XMLItem disturbCode = bulletMainInfo.findItem("DISTURB_CODE");
                if(disturbCode!=null) sickListInfo.bulletMainInfo.disturbCode = disturbCode.value;
                XMLItem disturbDate = bulletMainInfo.findItem("DISTURB_DATE");
                if(disturbDate!=null) sickListInfo.bulletMainInfo.disturbDate = RequestDateFormat.parse(disturbDate.value);
                XMLItem disturbdCode = bulletMainInfo.findItem("DISTURB_DCODE");
                if(disturbdCode!=null) sickListInfo.bulletMainInfo.disturbdCode = disturbdCode.value;
                XMLItem disturbSign = bulletMainInfo.findItem("DISTURB_SIGN");
                if(disturbSign!=null) sickListInfo.bulletMainInfo.disturbSign = Integer.parseInt(disturbSign.value);
                XMLItem mseDate = bulletMainInfo.findItem("MSE_DATE");
                if(mseDate!=null) sickListInfo.bulletMainInfo.mseDate = RequestDateFormat.parse(mseDate.value);
                XMLItem mseRegDate = bulletMainInfo.findItem("MSE_REGDATE");
                if(mseRegDate!=null) sickListInfo.bulletMainInfo.mseRegDate = RequestDateFormat.parse(mseRegDate.value);
                XMLItem mseCheckDate = bulletMainInfo.findItem("MSE_CHECKDATE");
                if(mseCheckDate!=null) sickListInfo.bulletMainInfo.mseCheckDate = RequestDateFormat.parse(mseCheckDate.value);
                XMLItem mseInvGroup = bulletMainInfo.findItem("MSE_INVGROUP");
                if(mseInvGroup!=null) sickListInfo.bulletMainInfo.mseInvGroup = mseInvGroup.value;
            }
            // Read with the same tag names the writer uses for this section.
            XMLItem representInfo = bulletInfo.findItem("REPRESENT_PATIENT_INFO");
            if(representInfo!=null){
                // Replaced as a whole, like the main info, so no field carries over from an
                // earlier read.
                sickListInfo.representPatientInfo = new RepresentPatientInfo();
                XMLItem pCode = representInfo.findItem("REPRESENT_PCODE");
                if(pCode!=null) sickListInfo.representPatientInfo.representPCode = pCode.value;
                XMLItem lastName = representInfo.findItem("REPRESENT_LASTNAME");
                if(lastName!=null) sickListInfo.representPatientInfo.representLastName = lastName.value;
                XMLItem firstName = representInfo.findItem("REPRESENT_FIRSTNAME");
                if(firstName!=null) sickListInfo.representPatientInfo.representFirstName = firstName.value;
                XMLItem midName = representInfo.findItem("REPRESENT_MIDNAME");
                if(midName!=null) sickListInfo.representPatientInfo.representMidName = midName.value;
                XMLItem bdate = representInfo.findItem("REPRESENT_BDATE");
                if(bdate!=null) sickListInfo.representPatientInfo.representBDate = RequestDateFormat.parse(bdate.value);
                XMLItem pol = representInfo.findItem("REPRESENT_POL");
                if(pol!=null) sickListInfo.representPatientInfo.representPol = Integer.parseInt(pol.value);
                XMLItem snils = representInfo.findItem("REPRESENT_SNILS");
                if(snils!=null) sickListInfo.representPatientInfo.representSnils = snils.value;
                XMLItem relatType = representInfo.findItem("RELATTYPE");
                if(relatType!=null) sickListInfo.representPatientInfo.relatType = relatType.value;
            }
            // The period list is rebuilt from scratch each time the element is present; an element
            // with no BULLET_PERIOD children gives an empty list, not null.
            XMLItem blptList = bulletInfo.findItem("BULLET_PERIOD_LIST");
            if(blptList!=null){
                sickListInfo.bulletPeriodList = new ArrayList<>();
                // Entries are added in the order findItemList returns them, so two BULLET_PERIOD
                // children give a list of size 2.
                for(XMLItem blpti : blptList.findItemList("BULLET_PERIOD")){
                    BulletPeriodItem bpltItem = new BulletPeriodItem();
                    XMLItem bdate = blpti.findItem("BDATE");
                    if(bdate!=null) bpltItem.bDate = RequestDateFormat.parse(bdate.value);
                    XMLItem fdate = blpti.findItem("FDATE");
                    if(fdate!=null) bpltItem.fDate = RequestDateFormat.parse(fdate.value);
                    XMLItem dgcode = blpti.findItem("DGCODE");
                    if(dgcode!=null) bpltItem.dgCode = dgcode.value;
                    XMLItem dcode = blpti.findItem("DCODE");
                    if(dcode!=null) bpltItem.dCode = dcode.value;
                    XMLItem docname = blpti.findItem("DOCNAME");
                    if(docname!=null) bpltItem.docName = docname.value;
                    XMLItem doctpostId = blpti.findItem("DOCTPOSTID");
                    if(doctpostId!=null) bpltItem.doctPostId = doctpostId.value;
                    XMLItem doctPost = blpti.findItem("DOCTPOST");
                    if(doctPost!=null) bpltItem.doctPost = doctPost.value;
                    XMLItem docSign = blpti.findItem("DOCSIGN");
                    if(docSign!=null) bpltItem.docSign = Integer.parseInt(docSign.value);
                    XMLItem vkDcode = blpti.findItem("VK_DCODE");
                    if(vkDcode!=null) bpltItem.vkDCode = vkDcode.value;
                    XMLItem vkDName = blpti.findItem("VK_DNAME");
                    if(vkDName!=null) bpltItem.vkDName = vkDName.value;
                    XMLItem vkSign = blpti.findItem("VK_SIGN");
                    if(vkSign!=null) bpltItem.vkSign = Integer.parseInt(vkSign.value);
                    XMLItem comment = blpti.findItem("COMMENT");
                    if(comment!=null) bpltItem.comment = comment.value;
                    // Only the scalar period fields are read; each parsed item keeps servDet null.
                    sickListInfo.bulletPeriodList.add(bpltItem);
                }
            }
            // The result section is read last; by then any earlier section has already been
            // stored, even if a date here fails to parse.
            XMLItem result = bulletInfo.findItem("BULLET_RESULT");
            if(result!=null){
                // Replaced as a whole when BULLET_RESULT is present, so a reply without it keeps
                // the previous result.
                sickListInfo.bulletResult = new BulletResult();
                XMLItem resultItem = result.findItem("RESULT_STATUS");
                if(resultItem!=null) sickListInfo.bulletResult.resultStatus = resultItem.value;
                // One variable is reused for each child lookup; every lookup is followed by its
                // own null check, so a missing child skips only its own field.
                resultItem = result.findItem("RESULT_DGCODE");
                if(resultItem!=null) sickListInfo.bulletResult.resultDGCode = resultItem.value;
                resultItem = result.findItem("RESULT_DATE");
                if(resultItem!=null) sickListInfo.bulletResult.resultDate = RequestDateFormat.parse(resultItem.value);
                resultItem = result.findItem("RESULT_OTHER_DATE");
                if(resultItem!=null) sickListInfo.bulletResult.resultOtherDate = RequestDateFormat.parse(resultItem.value);
                resultItem = result.findItem("RESULT_DCODE");
                if(resultItem!=null) sickListInfo.bulletResult.resultDCode = resultItem.value;
                resultItem = result.findItem("RESULT_COMMENT");
                if(resultItem!=null) sickListInfo.bulletResult.resultComment = resultItem.value;
            }
        }
    }

    /**
     * Returns the same instance readResponseParams fills, not a copy, so a caller's changes to it
     * and later reads both act on one shared object.
     */
    public SickListInfo getSickListInfo(){return sickListInfo;}

    /**
     * Returns a constant that depends on no field, so it is the same before and after any request
     * is written or reply read.
     */
    @Override
    public String getMessageCode() {
        return "BULLET_ADD";
    }
}
