/*
 * Searches for patients by last, first and middle name and birth date, and reads each PATIENT_INFO
 * node of the answer into a PatientItem. The four search fields are set before the request is
 * written, and the results are read through getPatients after the response is parsed. The list is
 * cleared on every parse, so one object can serve successive searches.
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
 * Поиск пациента по фамилии, имени, отчеству и дате рождения (PATIENT_SEARCH).
 */
public class PatientSearchRequest extends CustomProtocolRequest {

    public static class PatientItem {
        public String pCode = "";
        public String pName = "";
        public Date bDate;
        public String pPhone = "";
    }

    public String lastName = "";
    public String firstName = "";
    public String midName = "";
    /**
     * Null until set. It is formatted with RequestDateFormat when the request is written.
     */
    public Date bDate;

    private final ArrayList<PatientItem> patients = new ArrayList<>();

    public PatientSearchRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public String getMessageCode() {
        return "PATIENT_SEARCH";
    }

    @Override
    public void writeRequestParams(XMLItem params) {
        params.addItems(
                new XMLItem("LASTNAME", lastName, true),
                new XMLItem("FIRSTNAME", firstName, true),
                new XMLItem("MIDNAME", midName, true),
                new XMLItem("BDATE", bDate, RequestDateFormat, true));
    }

    @Override
    public void readResponseParams(XMLItem root) throws ParseException {
        // Cleared before reading, so an answer with no PATIENT_INFO nodes leaves an empty result
        // instead of the previous one.
        patients.clear();
        for (XMLItem item : root.findItemList("PATIENT_INFO")) {
            PatientItem patient = new PatientItem();
            patient.pCode = item.getString("PCODE");
            patient.pName = item.getString("PNAME");
            patient.bDate = item.getDate("BDATE");
            patient.pPhone = item.getString("PPHONE");
            patients.add(patient);
        }
    }

    /**
     * Returns the internal list itself, not a copy. It therefore changes on the next parse, and
     * edits made by the caller reach it.
     */
    public List<PatientItem> getPatients() {
        return patients;
    }
}
