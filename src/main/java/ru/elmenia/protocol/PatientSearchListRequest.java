/*
 * Searches patients by a text string and an external code, optionally narrowed by filial, dCode
 * and a row range, and reads the PATIENT_SEARCH part of the reply. readResponseParams fills a new
 * Response with an unmodifiable list of PatientInfo and the RecordsData built from the same
 * element, then stores it. getResponse returns null until that has happened.
 */
package ru.elmenia.protocol;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.data.RecordsData;
import ru.elmenia.xml.XMLItem;

public class PatientSearchListRequest extends CustomProtocolRequest {

    public String searchString = "";
    public String extpCode = "";
    /**
     * The four fields that default to null are the ones written with a true third argument in
     * writeRequestParams.
     */
    public String filial =  null;
    public String dCode = null;
    public Integer firstRow = null;
    public Integer lastRow = null;
    private Response response;

    public PatientSearchListRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    @Override
    public void writeRequestParams(@NonNull XMLItem src) {
        src.addItems(
                new XMLItem("SEARCHSTRING", searchString),
                new XMLItem("EXTPCODE", extpCode),
                new XMLItem("FILIAL", filial, true),
                new XMLItem("DCODE", dCode, true),
                new XMLItem("FIRSTROW", firstRow, true),
                new XMLItem("LASTROW", lastRow, true)
        );
    }

    @Override
    public void readResponseParams(XMLItem response) throws ParseException {
        Response tempResponse = new Response();
        // response is used without a null check, so it must not be null; if PATIENT_SEARCH is
        // missing, the stored Response keeps its empty list and a null recordsData.
        XMLItem tempItem = response.findItem("PATIENT_SEARCH");
        if (tempItem != null) {
            tempResponse.patientsInfo = readPatientsInfo(tempItem);
            tempResponse.recordsData = RecordsData.create(tempItem);
        }
        this.response = tempResponse;
    }

    @NonNull
    private List<PatientInfo> readPatientsInfo(@NonNull XMLItem response) throws ParseException {
        // Each PATIENT_SEARCH_INFO child is mapped by readPatientInfo, and the wrapping makes the
        // list read-only for callers.
        return Collections.unmodifiableList(response.getInfoObjects("PATIENT_SEARCH_INFO", this::readPatientInfo));
    }

    @NonNull
    private PatientInfo readPatientInfo(@NonNull XMLItem src) throws ParseException {
        PatientInfo info = new PatientInfo();
        // PCODE is read as a Long and BDATE as a Date; a ParseException from these readers aborts
        // the whole reply, leaving the previous response in place.
        info.pCode = src.getLongValue("PCODE");
        info.pName = src.getString("PNAME");
        info.pPhone = src.getString("PPHONE");
        info.pMail = src.getString("PMAIL");
        info.bDate = src.getDate("BDATE");
        return info;
    }

    @Override
    public String getMessageCode() {
        return "PATIENT_SEARCH_LIST";
    }

    @Nullable
    public Response getResponse() {
        return response;
    }

    @SuppressWarnings("NullableProblems")
    public static class Response {
        /**
         * Defaults to an empty list, so callers can iterate even when no patients were found.
         */
        public List<PatientInfo> patientsInfo = Collections.emptyList();
        public RecordsData recordsData;

        @NonNull
        @Override
        public String toString() {
            return "Response{" +
                    "patientsInfo=" + patientsInfo +
                    ", recordsData=" + recordsData +
                    '}';
        }
    }

    /**
     * pCode and pName have non-null defaults, while pPhone, pMail and bDate hold whatever the
     * readers return.
     */
    public static class PatientInfo {
        public Long pCode = 0L;
        public String pName = "";
        public String pPhone;
        public String pMail;
        public Date bDate;

        @NonNull
        @Override
        public String toString() {
            return "PatientInfo{" +
                    "pCode=" + pCode +
                    ", pName='" + pName + '\'' +
                    ", pPhone='" + pPhone + '\'' +
                    ", pMail='" + pMail + '\'' +
                    ", bDate=" + bDate +
                    '}';
        }
    }
}
