/*
 * Asks for the prescriptions of a patient written by a doctor over the period bDate to fDate, and
 * reads each PRESCRIPTION_INFO node into a PrescriptionItem. The patient code, doctor code and
 * both dates are written together, with the dates formatted by RequestDateFormat. The list is
 * cleared at the start of every parse and exposed through getPrescriptions.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Рецепты пациента, выписанные врачом за период (PRESCRIPTION_LIST).
 */
public class PrescriptionListRequest extends CustomProtocolRequest {

    public static class PrescriptionItem {
        public String prescrId = "";
        public Date rDate;
        public String drugName = "";
        public String drugNumber = "";
        public String dName = "";
        public String lifeTime = "";
    }

    public String pCode = "";
    public String dCode = "";
    /**
     * Start and end of the period. Both are null until set.
     */
    public Date bDate;
    public Date fDate;

    private final ArrayList<PrescriptionItem> prescriptions = new ArrayList<>();

    public PrescriptionListRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public String getMessageCode() {
        return "PRESCRIPTION_LIST";
    }

    @Override
    public void writeRequestParams(XMLItem params) {
        params.addItems(
                new XMLItem("PCODE", pCode, true),
                new XMLItem("DCODE", dCode, true),
                new XMLItem("BDATE", bDate, RequestDateFormat, true),
                new XMLItem("FDATE", fDate, RequestDateFormat, true));
    }

    @Override
    public void readResponseParams(XMLItem root) throws ParseException {
        // Cleared before reading, so each answer replaces the previous list. An answer without
        // PRESCRIPTION_INFO nodes leaves it empty.
        prescriptions.clear();
        for (XMLItem item : root.findItemList("PRESCRIPTION_INFO")) {
            PrescriptionItem prescription = new PrescriptionItem();
            prescription.prescrId = item.getString("PRESCRID");
            // RDATE is read with getDate, while the other fields are read as strings.
            prescription.rDate = item.getDate("RDATE");
            prescription.drugName = item.getString("DRUGNAME");
            prescription.drugNumber = item.getString("DRUGNUMBER");
            prescription.dName = item.getString("DNAME");
            prescription.lifeTime = item.getString("LIFETIME");
            prescriptions.add(prescription);
        }
    }

    /**
     * Returns the live internal list rather than a copy, so it changes when the next response is
     * parsed.
     */
    public List<PrescriptionItem> getPrescriptions() {
        return prescriptions;
    }
}
