/*
 * Sends a PRESCRIPTION_ADD message that creates a prescription. writeRequestParams places the
 * prescription fields in a LGOT_PRESCRIPTION_INFO element and puts a DRUGS element, built from the
 * selected drug item, inside it. readResponseParams reads from the same element in the reply the
 * series, number and id assigned to the prescription, along with workplace and protocol ids, into
 * the fields that hold them.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.Date;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class PrescriptionAddRequest
        extends CustomProtocolRequest
{
    /**
     * Filled from the response; the request always sends RID as -1 instead of this value.
     */
    public String rId = null;

    public String workPlaceId = null;

    public String protocolId = null;

    public Date rDate = null;

    /**
     * Also filled from the response; RECSER and RECNUM go out as -1 whatever these hold.
     */
    public String recSer = "";

    public String recNum = "";

    public String filial = "";

    public String dCode = "";

    public String dgCode = "";

    public String dgMKBCode = "";

    public String lifeTime = "";

    public String lgotId = "";

    public String lgotTypeId = "";

    public String drugNumber = "";

    public String treatDuration = "";

    public String treatDurationUnit = "";

    public String inType = "";

    public String signa = "";

    public String refPFRNum = "";

    /**
     * These dates are written with the inherited RequestDateFormat, like rDate.
     */
    public Date refPFRBDate = null;

    public Date refPFRFDate = null;

    public String refPFRLgotId = "";

    public String recipetypeId;

    public String pCode;

    public String treatCode;

    public String lglId;

    public String payType;

    /**
     * Source of the DRUGS values; when null, the DRUGS element is still sent but has no children.
     */
    public LgotDrugItem item = null;

    /**
     * Starts these string fields as empty rather than null, the same as the fields with
     * initializers.
     */
    public PrescriptionAddRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
        this.recipetypeId = "";

        this.pCode = "";

        this.treatCode = "";

        this.lglId = "";

        this.payType = "";

    }

    public void writeRequestParams(XMLItem root) {
        // Both elements are built here and nested at the end: DRUGS goes inside the prescription
        // element, and only that element is added to root.
        XMLItem drug = new XMLItem("DRUGS");
        XMLItem presc = new XMLItem("LGOT_PRESCRIPTION_INFO");

        if (this.item != null) {
            drug.addItems(new XMLItem[]{new XMLItem("EXTMATID", this.item.extmatId, Boolean.valueOf(true)),

                    new XMLItem("EXTMATNAME", this.item.extmanName, Boolean.valueOf(true)),

                    new XMLItem("EXTFORM", this.item.extForm, Boolean.valueOf(true)),

                    new XMLItem("EXTMNN", this.item.extMnn, Boolean.valueOf(true)),

                    new XMLItem("EXTMNNLAT", this.item.extmMNNlat, Boolean.valueOf(true)),

                    new XMLItem("EXTDOZ", this.item.extDoz, Boolean.valueOf(true)),

                    new XMLItem("EXTDOZLAT", this.item.extDozlat, Boolean.valueOf(true)),

                    new XMLItem("EXTMNNCODE", this.item.extMnnCode, Boolean.valueOf(true)),

                    new XMLItem("EXTMATCNT", this.item.extMatcnt, Boolean.valueOf(true)),

                    new XMLItem("PRIMPACKCOUNT", Integer.valueOf(this.item.primPackCount), Boolean.valueOf(true)),

                    new XMLItem("EXTMATCODE", this.item.extmatCode, Boolean.valueOf(true)),

                    new XMLItem("EXTSMNNCODE", this.item.extsMnnCode, Boolean.valueOf(true)),

                    new XMLItem("LGOTTYPE", this.item.lgotType, Boolean.valueOf(true)),

                    new XMLItem("ISLGOT", this.item.isLgot, Boolean.valueOf(true)),

                    new XMLItem("MEDFORMID", this.item.medFormId, Boolean.valueOf(true)),

                    new XMLItem("PRIMPACKID", this.item.primPackId, Boolean.valueOf(true)),

                    new XMLItem("MATCODE", this.item.matCode, Boolean.valueOf(true))});

        }

        // Besides the -1 values for RID, RECSER and RECNUM, STATE is fixed at 0 and
        // REMOTEWORKPLACE and FINANCETYPE at 1, whatever the fields hold; DRUGS is the last child.
        presc.addItems(new XMLItem[]{new XMLItem("RID", Integer.valueOf(-1)), new XMLItem("RECIPETYPEID", this.recipetypeId), new XMLItem("RDATE", this.rDate, this.RequestDateFormat, Boolean.valueOf(true)), new XMLItem("RECSER", Integer.valueOf(-1)), new XMLItem("RECNUM", Integer.valueOf(-1)), new XMLItem("FILIAL", this.filial), new XMLItem("PCODE", this.pCode), new XMLItem("DCODE", this.dCode), new XMLItem("TREATCODE", this.treatCode, Boolean.valueOf(true)), new XMLItem("DGCODE", this.dgCode, Boolean.valueOf(true)), new XMLItem("DGMKBCODE", this.dgMKBCode, Boolean.valueOf(true)), new XMLItem("STATE", Integer.valueOf(0), Boolean.valueOf(true)), new XMLItem("LIFETIME", this.lifeTime, Boolean.valueOf(true)), new XMLItem("LGLID", this.lglId, Boolean.valueOf(true)), new XMLItem("LGOTID", this.lgotId, Boolean.valueOf(true)), new XMLItem("LGOTTYPEID", this.lgotTypeId, Boolean.valueOf(true)), new XMLItem("DRUGNUMBER", this.drugNumber, Boolean.valueOf(true)), new XMLItem("TREATDURATION", this.treatDuration, Boolean.valueOf(true)), new XMLItem("TREATDURATIONUNIT", this.treatDurationUnit, Boolean.valueOf(true)), new XMLItem("INTYPE", this.inType, Boolean.valueOf(true)), new XMLItem("SIGNA", this.signa, Boolean.valueOf(true)), new XMLItem("REFPFRNUM", this.refPFRNum, Boolean.valueOf(true)), new XMLItem("REFPFRBDATE", this.refPFRBDate, this.RequestDateFormat, Boolean.valueOf(true)), new XMLItem("REFPFRFDATE", this.refPFRFDate, this.RequestDateFormat, Boolean.valueOf(true)), new XMLItem("REFPFRLGOTID", this.refPFRLgotId, Boolean.valueOf(true)), new XMLItem("REMOTEWORKPLACE", Integer.valueOf(1)), new XMLItem("FINANCETYPE", Integer.valueOf(1)), new XMLItem("PAYMTYPE", this.payType, Boolean.valueOf(true)), drug});

        root.addItems(new XMLItem[]{presc});

    }

    public void readResponseParams(XMLItem responseItems) throws ParseException {
        // The response must contain LGOT_PRESCRIPTION_INFO, because the result is searched without
        // a null check.
        XMLItem result = responseItems.findItem("LGOT_PRESCRIPTION_INFO");
        XMLItem val = result.findItem("RECSER");
        // A missing tag keeps the field's previous value: empty for recSer and recNum, null for
        // the ids.
        if (val != null)
            this.recSer = val.value;

        val = result.findItem("RECNUM");
        if (val != null)
            this.recNum = val.value;

        val = result.findItem("RID");
        if (val != null)
            this.rId = val.value;

        val = result.findItem("PRESCRIPRIONWORKPLACEID");
        if (val != null)
            this.workPlaceId = val.value;

        val = result.findItem("PRESCRIPRIONPROTOCOLID");
        if (val != null)
            this.protocolId = val.value;
    }

    /**
     * Message code for this request, in the same way the list request returns CLIENT_PAYMENT_LIST.
     */
    public String getMessageCode() {
        return "PRESCRIPTION_ADD";
    }
}
