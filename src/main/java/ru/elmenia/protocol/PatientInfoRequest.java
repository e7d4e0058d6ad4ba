/*
 * Sends a patient code as PCODE and reads the single PATIENT_INFO node of the answer into
 * patientInfo. patientInfo is final and filled in place, so a caller already holding the reference
 * sees the new values after the parse. If the answer has no PATIENT_INFO node, every field keeps
 * its earlier value.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.Date;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Карточка пациента для врача (PATIENT_INFO).
 */
public class PatientInfoRequest extends CustomProtocolRequest {

    public static class PatientInfo {
        public String pCode = "";
        public String pName = "";
        public Date bDate;
        public Integer gender = 0;
        public String pAddr = "";
        public String pPhone = "";
        public String pMail = "";
        public String polis = "";
        public String snils = "";
    }

    public String pCode = "";
    /**
     * Created once and overwritten field by field, never replaced.
     */
    public final PatientInfo patientInfo = new PatientInfo();

    public PatientInfoRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public String getMessageCode() {
        return "PATIENT_INFO";
    }

    @Override
    public void writeRequestParams(XMLItem params) {
        params.addItems(new XMLItem("PCODE", pCode));
    }

    @Override
    public void readResponseParams(XMLItem root) throws ParseException {
        XMLItem item = root.findItem("PATIENT_INFO");
        // Returning here keeps the values from any earlier parse rather than resetting them to
        // defaults.
        if (item == null)
            return;
        patientInfo.pCode = item.getString("PCODE");
        patientInfo.pName = item.getString("PNAME");
        patientInfo.bDate = item.getDate("BDATE");
        // A missing GENDER gives 0, the same as the field's initial value.
        patientInfo.gender = item.getIntOrDefaultValue("GENDER", 0);
        patientInfo.pAddr = item.getString("PADDR");
        patientInfo.pPhone = item.getString("PPHONE");
        patientInfo.pMail = item.getString("PMAIL");
        patientInfo.polis = item.getString("POLIS");
        patientInfo.snils = item.getString("SNILS");
    }
}
