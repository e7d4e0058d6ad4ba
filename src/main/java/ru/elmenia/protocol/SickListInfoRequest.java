/*
 * Builds the parameter block for a lookup keyed by a number and a code, and parses the reply into
 * a tree of plain data holders. A caller sets numBull, codeBull and extpCode; writeRequestParams
 * copies them into three XML items, and getMessageCode supplies the message name, both as
 * overrides of CustomProtocolRequest. readResponseParams walks up to five optional reply sections,
 * and each one fills one holder inside the single SickListInfo owned by this request.
 * getSickListInfo exposes that same object. The response holders are inner classes, so every
 * instance is tied to the request that created it.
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
 * Holds the request keys as public mutable fields and keeps one response holder for the object's
 * whole lifetime, so an instance carries both what is sent and what was last received.
 */
public class SickListInfoRequest extends CustomProtocolRequest {

    // REQUEST =============================================
    public String numBull = "";
    public String codeBull = "";
    public String extpCode = "";
    // REQUEST =============================================

    private final SickListInfo sickListInfo = new SickListInfo();

    /**
     * Only forwards both controllers to the parent constructor and sets no request field, so
     * callers assign numBull, codeBull and extpCode afterwards; until then those keys are sent as
     * empty strings.
     */
    public SickListInfoRequest(SchedController schedController,
                               ImageController img) {
        super(schedController, img);

    }

    @Override
    public void writeRequestParams(XMLItem params) {
        // The three items are added in the order NUMBULL, CODEBULL, EXTPCODE, each holding the
        // current field value. Because the fields default to "", a key the caller never set still
        // appears in the request with an empty value instead of being left out. The third
        // constructor argument is true for all three.
        params.addItems(
                new XMLItem("NUMBULL", numBull, true),
                new XMLItem("CODEBULL", codeBull, true),
                new XMLItem("EXTPCODE", extpCode, true)
        );
    }

    /**
     * Each top-level section is looked up on params independently. A missing section leaves its
     * field in sickListInfo untouched: null on first use, or the holder from an earlier call if
     * this request is parsed more than once. A present section always gets a fresh holder, so tags
     * absent inside it fall back to that holder's field defaults, not to old values. Date tags go
     * through RequestDateFormat.parse, whose ParseException propagates, and integer tags go
     * through Integer.parseInt, which throws the unchecked NumberFormatException. Either exception
     * stops parsing midway and leaves the sections already replaced as they are.
     */
    @Override
    public void readResponseParams(XMLItem params) throws ParseException {

        // Reused as the current section for all five lookups below; each block reassigns it before
        // testing for null.
        XMLItem fi = null;

        fi = params.findItem("BULLET_MAININFO");
        if (fi != null) {
            // The holder is attached to sickListInfo before its tags are read, so if a parse fails
            // partway through this section the caller still sees a partly filled BulletMainInfo.
            sickListInfo.bulletMainInfo = new BulletMainInfo();
            XMLItem fiAttr = null;

            // Each tag follows the same pattern: look it up on this section's item only and copy
            // its value when found. A missing tag keeps the default from BulletMainInfo, for
            // example "" for strings and null for dates.
            fiAttr = fi.findItem("NUMBULL");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.numBull = fiAttr.value;
            }

            fiAttr = fi.findItem("CODEBULL");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.codeBull = fiAttr.value;
            }
            fiAttr = fi.findItem("CBFORMTYPE");
            if (fiAttr != null) {
                // Integer.parseInt accepts an optional sign followed by decimal digits, so "2"
                // gives 2 and "-1" gives -1, while "", " 2" or "1.0" throws NumberFormatException
                // and ends the whole method.
                sickListInfo.bulletMainInfo.cbFormType = Integer.parseInt(fiAttr.value);
            }
            fiAttr = fi.findItem("LPUID");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.lpuId = fiAttr.value;
            }
            fiAttr = fi.findItem("LPUNAME");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.lpuName = fiAttr.value;
            }
            fiAttr = fi.findItem("LPUADDR");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.lpuAddr = fiAttr.value;
            }
            fiAttr = fi.findItem("LPUOGRN");
            if (fiAttr != null) {
                // The LPUOGRN tag is stored in lpuOrgn; the field name and the tag differ in
                // letter order, so a text search for one will not find the other.
                sickListInfo.bulletMainInfo.lpuOrgn = fiAttr.value;
            }
            fiAttr = fi.findItem("PRIMARY_FLAG");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.primaryFlag = Integer.parseInt(fiAttr.value);
            }
            fiAttr = fi.findItem("DUPLICATE_FLAG");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.duplicateFlag = Integer.parseInt(fiAttr.value);
            }
            fiAttr = fi.findItem("ISSUEDATE");
            if (fiAttr != null) {
                // The value must match the pattern held by RequestDateFormat; text that does not
                // match throws ParseException out of readResponseParams, and the dates read so far
                // in this section stay set.
                sickListInfo.bulletMainInfo.issueDate = RequestDateFormat.parse(fiAttr.value);
            }
            fiAttr = fi.findItem("PCODE");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.pCode = fiAttr.value;
            }
            fiAttr = fi.findItem("PREV_NUMBULL");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.prevNumBull = fiAttr.value;
            }
            fiAttr = fi.findItem("PREV_CODEBULL");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.prevCodeBull = fiAttr.value;
            }
            fiAttr = fi.findItem("NEXT_NUMBULL");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.nextNumBull = fiAttr.value;
            }
            fiAttr = fi.findItem("NEXT_CODEBULL");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.nextCodeBull = fiAttr.value;
            }
            fiAttr = fi.findItem("REASON1");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.reason1 = fiAttr.value;
            }
            fiAttr = fi.findItem("REASON2");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.reason2 = fiAttr.value;
            }
            fiAttr = fi.findItem("REASON3");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.reason3 = fiAttr.value;
            }
            fiAttr = fi.findItem("BULLDATE1");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.bullDate1 = RequestDateFormat.parse(fiAttr.value);
            }
            fiAttr = fi.findItem("BULLDATE2");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.bullDate2 = RequestDateFormat.parse(fiAttr.value);
            }
            fiAttr = fi.findItem("VOUCHER_NO");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.voucherNo = fiAttr.value;
            }
            fiAttr = fi.findItem("VOUCHER_OGRN");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.voucherOrgn = fiAttr.value;
            }
            fiAttr = fi.findItem("BULL_EXTERNAL");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.bullExternal = Integer.parseInt(fiAttr.value);
            }
            fiAttr = fi.findItem("PREGNANTSTATE");
            if (fiAttr != null) {
                // Unlike every other Integer field in the response holders, pregnantState defaults
                // to null. A null here after parsing means the tag was absent, whereas a 0
                // elsewhere cannot tell absence from an explicit 0.
                sickListInfo.bulletMainInfo.pregnantState = Integer.parseInt(fiAttr.value);
            }
            fiAttr = fi.findItem("EMPLOYSERVICEMARK");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.employServiceMark = Integer.parseInt(fiAttr.value);
            }
            fiAttr = fi.findItem("WORKPLACE");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.workPlace = fiAttr.value;
            }
            fiAttr = fi.findItem("PROFPOST");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.profPost = fiAttr.value;
            }
            fiAttr = fi.findItem("WORKTYPE");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.workType = Integer.parseInt(fiAttr.value);
            }
            fiAttr = fi.findItem("PCODE2");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.pCode2 = fiAttr.value;
            }
            fiAttr = fi.findItem("RELATTYPE2");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.relatType2 = fiAttr.value;
            }
            fiAttr = fi.findItem("STATBDATE");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.statbDate = RequestDateFormat.parse(fiAttr.value);
            }
            fiAttr = fi.findItem("STATFDATE");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.statfDate = RequestDateFormat.parse(fiAttr.value);
            }
            fiAttr = fi.findItem("DISTURB_CODE");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.disturbCode = fiAttr.value;
            }
            fiAttr = fi.findItem("DISTURB_DATE");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.disturbDate = RequestDateFormat.parse(fiAttr.value);
            }
            fiAttr = fi.findItem("DISTURB_DCODE");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.disturbdCode = fiAttr.value;
            }
            fiAttr = fi.findItem("DISTURB_SIGN");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.disturbSign = Integer.parseInt(fiAttr.value);
            }
            fiAttr = fi.findItem("MSE_DATE");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.mseDate = RequestDateFormat.parse(fiAttr.value);
            }
            fiAttr = fi.findItem("MSE_REGDATE");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.mseRegDate = RequestDateFormat.parse(fiAttr.value);
            }
            fiAttr = fi.findItem("MSE_CHECKDATE");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.mseCheckDate = RequestDateFormat.parse(fiAttr.value);
            }
            fiAttr = fi.findItem("MSE_INVGROUP");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.mseInvGroup = fiAttr.value;
            }
            fiAttr = fi.findItem("SENDSTATUS");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.sendStatus = fiAttr.value;
            }
            fiAttr = fi.findItem("ERRORTEXT");
            if (fiAttr != null) {
                sickListInfo.bulletMainInfo.errorText = fiAttr.value;
            }
        }

        // Looked up on params itself, independently of whether BULLET_MAININFO was found.
        fi = params.findItem("REPRESENT_PATIENT_INFO");
        if (fi != null) {

            sickListInfo.representPatientInfo = new RepresentPatientInfo();
            XMLItem fiAttr = null;

            fiAttr = fi.findItem("REPRESENT_PCODE");
            if (fiAttr != null) {
                sickListInfo.representPatientInfo.representPCode = fiAttr.value;
            }
            fiAttr = fi.findItem("REPRESENT_LASTNAME");
            if (fiAttr != null) {
                sickListInfo.representPatientInfo.representLastName = fiAttr.value;
            }
            fiAttr = fi.findItem("REPRESENT_FIRSTNAME");
            if (fiAttr != null) {
                sickListInfo.representPatientInfo.representFirstName = fiAttr.value;
            }
            fiAttr = fi.findItem("REPRESENT_MIDNAME");
            if (fiAttr != null) {
                sickListInfo.representPatientInfo.representMidName = fiAttr.value;
            }
            fiAttr = fi.findItem("REPRESENT_BDATE");
            if (fiAttr != null) {
                sickListInfo.representPatientInfo.representBDate = RequestDateFormat.parse(fiAttr.value);
            }
            fiAttr = fi.findItem("REPRESENT_POL");
            if (fiAttr != null) {
                sickListInfo.representPatientInfo.representPol = Integer.parseInt(fiAttr.value);
            }
            fiAttr = fi.findItem("REPRESENT_SNILS");
            if (fiAttr != null) {
                sickListInfo.representPatientInfo.representSnils = fiAttr.value;
            }
            // RELATTYPE is also read inside BULLET_PATIENT_INFO entries; each lookup is made on
            // its own section's item, and this one lands in representPatientInfo.relatType.
            fiAttr = fi.findItem("RELATTYPE");
            if (fiAttr != null) {
                sickListInfo.representPatientInfo.relatType = fiAttr.value;
            }

        }

        // Sections with repeated children are read into lists, and each call builds a new list
        // instead of appending to one from an earlier call.
        fi = params.findItem("BULLET_PERIOD_LIST");
        if (fi != null) {

            // The list is created before the loop, so whenever this section is present the field
            // is non-null, even if no BULLET_PERIOD child is added.
            sickListInfo.bulletPeriodList = new ArrayList<BulletPeriodItem>();

            // One BulletPeriodItem is built per BULLET_PERIOD child. Entries are appended in the
            // order findItemList returns them, so index 0 is the first child returned.
            for (XMLItem o : fi.findItemList("BULLET_PERIOD")) {
                BulletPeriodItem bulletPeriodItem = new BulletPeriodItem();

                XMLItem fiAttr = null;
                fiAttr = o.findItem("BDATE");
                if (fiAttr != null) {
                    bulletPeriodItem.bDate = RequestDateFormat.parse(fiAttr.value);
                }
                fiAttr = o.findItem("FDATE");
                if (fiAttr != null) {
                    bulletPeriodItem.fDate = RequestDateFormat.parse(fiAttr.value);
                }
                fiAttr = o.findItem("DGCODE");
                if (fiAttr != null) {
                    bulletPeriodItem.dgCode = fiAttr.value;
                }
                fiAttr = o.findItem("DCODE");
                if (fiAttr != null) {
                    bulletPeriodItem.dCode = fiAttr.value;
                }
                fiAttr = o.findItem("DOCNAME");
                if (fiAttr != null) {
                    bulletPeriodItem.docName = fiAttr.value;
                }
                fiAttr = o.findItem("DOCTPOSTID");
                if (fiAttr != null) {
                    bulletPeriodItem.docPostId = fiAttr.value;
                }
                fiAttr = o.findItem("DOCTPOST");
                if (fiAttr != null) {
                    bulletPeriodItem.docPost = fiAttr.value;
                }
                fiAttr = o.findItem("DOCSIGN");
                if (fiAttr != null) {
                    bulletPeriodItem.docSign = Integer.parseInt(fiAttr.value);
                }
                fiAttr = o.findItem("VK_DCODE");
                if (fiAttr != null) {
                    bulletPeriodItem.vkDCode = fiAttr.value;
                }
                fiAttr = o.findItem("VK_DNAME");
                if (fiAttr != null) {
                    bulletPeriodItem.vkDName = fiAttr.value;
                }
                fiAttr = o.findItem("VK_SIGN");
                if (fiAttr != null) {
                    bulletPeriodItem.vkSign = Integer.parseInt(fiAttr.value);
                }
                fiAttr = o.findItem("COMMENT");
                if (fiAttr != null) {
                    bulletPeriodItem.comment = fiAttr.value;
                }
                fiAttr = o.findItem("FSS");
                if (fiAttr != null) {
                    bulletPeriodItem.fss = Integer.parseInt(fiAttr.value);
                }
                // When SERVDET is present, it replaces the null default of servDet with a list
                // holding one entry per SERVDET_INFO child. When it is absent, servDet stays null,
                // so readers must check for null before iterating.
                fiAttr = o.findItem("SERVDET");
                if (fiAttr != null) {
                    bulletPeriodItem.servDet = new ArrayList<BulletPeriodServDetItem>();
                    for (XMLItem servDetItemList : fiAttr.findItemList("SERVDET_INFO")) {
                        BulletPeriodServDetItem servDetItem = new BulletPeriodServDetItem();
                        // This reuses fiAttr, which until now pointed at the SERVDET item; the
                        // loop's child list was obtained before this point, so iteration continues
                        // over it. Any period tag read after this block must be looked up again
                        // rather than taken from fiAttr.
                        fiAttr = servDetItemList.findItem("PCODE");
                        if (fiAttr != null) {
                            servDetItem.pCode = fiAttr.value;
                        }
                        fiAttr = servDetItemList.findItem("SERVPLACE");
                        if (fiAttr != null) {
                            servDetItem.servPlace = fiAttr.value;
                        }
                        // Each entry is appended even if neither PCODE nor SERVPLACE was found, in
                        // which case both fields stay "".
                        bulletPeriodItem.servDet.add(servDetItem);
                    }
                }
                // The period is added only after all its tags are read. A parse failure inside a
                // period therefore drops that period, while the earlier ones stay in the list that
                // is already attached.
                sickListInfo.bulletPeriodList.add(bulletPeriodItem);
            }
        }

        fi = params.findItem("BULLET_PATIENT_LIST");
        if (fi != null) {

            // As with the period list, the list is attached before its entries are parsed, so
            // after a failed SERVBDATE parse the caller keeps only the patients completed so far.
            sickListInfo.bulletPatientList = new ArrayList<BulletPatientItem>();

            // PCODE here is read from each BULLET_PATIENT_INFO entry, separately from the PCODE of
            // BULLET_MAININFO and of SERVDET_INFO.
            for (XMLItem o : fi.findItemList("BULLET_PATIENT_INFO")) {

                BulletPatientItem bulletPatientItem = new BulletPatientItem();

                XMLItem fiAttr = null;
                fiAttr = o.findItem("PCODE");
                if (fiAttr != null) {
                    bulletPatientItem.pCode = fiAttr.value;
                }
                fiAttr = o.findItem("RELATTYPE");
                if (fiAttr != null) {
                    bulletPatientItem.relatType = fiAttr.value;
                }
                fiAttr = o.findItem("SERVBDATE");
                if (fiAttr != null) {
                    bulletPatientItem.servbDate = RequestDateFormat.parse(fiAttr.value);
                }
                fiAttr = o.findItem("SERVREASON");
                if (fiAttr != null) {
                    bulletPatientItem.servReason = fiAttr.value;
                }
                fiAttr = o.findItem("SERVSNILS");
                if (fiAttr != null) {
                    bulletPatientItem.servSnils = fiAttr.value;
                }
                fiAttr = o.findItem("SERVDGCODE");
                if (fiAttr != null) {
                    bulletPatientItem.servdgCode = fiAttr.value;
                }

                // Entries are appended even when every tag is missing, giving a BulletPatientItem
                // with empty strings and a null servbDate.
                sickListInfo.bulletPatientList.add(bulletPatientItem);

            }

        }

        fi = params.findItem("BULLET_RESULT");
        if (fi != null) {

            // Replaced on every call whose reply contains BULLET_RESULT; a reply without it leaves
            // any previous result in place.
            sickListInfo.bulletResult = new BulletResult();

            XMLItem fiAttr = null;
            fiAttr = fi.findItem("RESULT_STATUS");
            if (fiAttr != null) {
                sickListInfo.bulletResult.resultStatus = fiAttr.value;
            }
            fiAttr = fi.findItem("RESULT_DGCODE");
            if (fiAttr != null) {
                sickListInfo.bulletResult.resultDGCode = fiAttr.value;
            }
            fiAttr = fi.findItem("RESULT_DATE");
            if (fiAttr != null) {
                sickListInfo.bulletResult.resultDate = RequestDateFormat.parse(fiAttr.value);
            }
            fiAttr = fi.findItem("RESULT_OTHER_DATE");
            if (fiAttr != null) {
                sickListInfo.bulletResult.resultOtherDate = RequestDateFormat.parse(fiAttr.value);
            }
            fiAttr = fi.findItem("RESULT_DCODE");
            if (fiAttr != null) {
                sickListInfo.bulletResult.resultDCode = fiAttr.value;
            }
            fiAttr = fi.findItem("RESULT_COMMENT");
            if (fiAttr != null) {
                sickListInfo.bulletResult.resultComment = fiAttr.value;
            }

        }

    }

    @Override
    public String getMessageCode() {
        // A fixed name for this request type that does not depend on any field value.
        return "BULLET_INFO";
    }

    /**
     * Returns the request's own holder rather than a copy. Changes made by the caller, or by a
     * later readResponseParams call, are visible through every reference returned before.
     */
    public SickListInfo getSickListInfo() {
        return sickListInfo;
    }

    // RESPONSE =============================================
    public class SickListInfo extends CustomCheckDataItem {

        /**
         * Each field stays null until readResponseParams finds the matching top-level section, so
         * callers must null-check any part of the reply they read.
         */
        public BulletMainInfo bulletMainInfo;
        public RepresentPatientInfo representPatientInfo;
        public ArrayList<BulletPeriodItem> bulletPeriodList;
        public ArrayList<BulletPatientItem> bulletPatientList;
        public BulletResult bulletResult;

    }

    /**
     * An inner, not static, class, so code outside this request needs an existing
     * SickListInfoRequest to create one, written as request.new BulletMainInfo(). Fields mirror
     * the BULLET_MAININFO tags named beside them, and "", 0 or null is the value left when a tag
     * is missing.
     */
    public class BulletMainInfo extends CustomCheckDataItem {
        public String numBull = ""; // NUMBULL
        public String codeBull = ""; // CODEBULL
        public Integer cbFormType = 0; //  CBFORMTYPE 
        public String lpuId = ""; // LPUID 
        public String lpuName = ""; // LPUNAME 
        public String lpuAddr = ""; // LPUADDR 
        public String lpuOrgn = ""; // LPUOGRN
        public Integer primaryFlag = 0; // PRIMARY_FLAG 
        public Integer duplicateFlag = 0; // DUPLICATE_FLAG
        public Date issueDate = null; // ISSUEDATE
        public String pCode = ""; // PCODE
        public String prevNumBull = ""; // PREV_NUMBULL
        public String prevCodeBull = ""; // PREV_CODEBULL
        public String nextNumBull = ""; // NEXT_NUMBULL
        public String nextCodeBull = ""; // NEXT_CODEBULL       
        public String reason1 = ""; // REASON1       
        public String reason2 = ""; // REASON2
        public String reason3 = ""; // REASON3
        public Date bullDate1 = null; // BULLDATE1
        public Date bullDate2 = null; // BULLDATE2
        public String voucherNo = ""; // VOUCHER_NO  
        public String voucherOrgn = ""; // VOUCHER_OGRN
        public Integer bullExternal = 0; // BULL_EXTERNAL
        public Integer pregnantState = null; // PREGNANTSTATE
        public Integer employServiceMark = 0; // EMPLOYSERVICEMARK
        public String workPlace = ""; // WORKPLACE
        public String profPost = ""; // PROFPOST
        public Integer workType = 0; // WORKTYPE
        public String pCode2 = ""; // PCODE2
        public String relatType2 = ""; // RELATTYPE2
        public Date statbDate = null; // STATBDATE
        public Date statfDate = null; // STATFDATE
        public String disturbCode = ""; // DISTURB_CODE
        public Date disturbDate = null; // DISTURB_DATE
        public String disturbdCode = ""; // DISTURB_DCODE
        public Integer disturbSign = 0; // DISTURB_SIGN
        public Date mseDate = null; // MSE_DATE
        public Date mseRegDate = null; // MSE_REGDATE
        public Date mseCheckDate = null; // MSE_CHECKDATE
        public String mseInvGroup = ""; // MSE_INVGROUP
        public String sendStatus = ""; // SENDSTATUS
        public String errorText = ""; // ERRORTEXT 
    }

    /**
     * Holds one BULLET_PERIOD entry. servDet is its only collection and is null, not empty, unless
     * the reply carried SERVDET.
     */
    public class BulletPeriodItem extends CustomCheckDataItem {
        public Date bDate = null;  // BULLETPERIOD BDATE
        public Date fDate = null;  // BULLETPERIOD FDATE
        public String dgCode = "";  // BULLETPERIOD DGCODE   
        public String dCode = "";  // BULLETPERIOD DCODE   
        public String docName = ""; // BULLETPERIOD DOCNAME
        public String docPostId = ""; // BULLETPERIOD DOCTPOSTID
        public String docPost = ""; // BULLETPERIOD DOCTPOST
        public Integer docSign = 0; // BULLETPERIOD DOCSIGN
        public String vkDCode = ""; // VK_DCODE
        public String vkDName = ""; // VK_DNAME
        public Integer vkSign = 0; // VK_SIGN
        public String comment = ""; // COMMENT
        public Integer fss = 0; // FSS
        public ArrayList<BulletPeriodServDetItem> servDet = null;
    }
    
    /**
     * Each instance is one SERVDET_INFO child; both fields default to "" and are filled from PCODE
     * and SERVPLACE.
     */
    public class BulletPeriodServDetItem extends CustomCheckDataItem{
        public String pCode = "";
        public String servPlace = "";
    }

    /**
     * One BULLET_PATIENT_INFO entry; servbDate is its only field whose missing-tag value is null
     * rather than "".
     */
    public class BulletPatientItem extends CustomCheckDataItem {
        public String pCode = ""; // PCODE
        public String relatType = ""; // RELATTYPE
        public Date servbDate = null; // SERVBDATE
        public String servReason = ""; // SERVREASON
        public String servSnils = ""; // SERVSNILS
        public String servdgCode = ""; // SERVDGCODE
    }

    /**
     * Filled from REPRESENT_PATIENT_INFO. representPol goes through Integer.parseInt, so a
     * non-numeric value there throws and skips every section parsed after this one.
     */
    public class RepresentPatientInfo extends CustomCheckDataItem {
        public String representPCode = ""; // REPRESENT_PCODE
        public String representLastName = ""; // REPRESENT_LASTNAME
        public String representFirstName = ""; // REPRESENT_FIRSTNAME
        public String representMidName = ""; // REPRESENT_MIDNAME
        public Date representBDate = null; // REPRESENT_BDATE
        public Integer representPol = 0; // REPRESENT_POL
        public String representSnils = ""; // REPRESENT_SNILS
        public String relatType = ""; // RELATTYPE
    }
    
    /**
     * Filled from BULLET_RESULT, the last section parsed, so when any earlier section throws, this
     * field keeps its prior state: null on first use, or the result from an earlier call.
     */
    public class BulletResult extends CustomCheckDataItem {
        public String resultStatus = ""; // RESULT_STATUS
        public String resultDGCode = ""; // RESULT_DGCODE
        public Date resultDate = null; // RESULT_DATE
        public Date resultOtherDate = null; // RESULT_OTHER_DATE
        public String resultDCode = ""; // RESULT_DCODE
        public String resultComment = ""; // RESULT_COMMENT
    }

    // RESPONSE =============================================
}
