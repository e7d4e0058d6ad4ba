/*
 * Asks for one treatment record by its code, together with the patient and employee codes, and
 * copies the TREAT_INFO node of the answer into the final treatInfo object. The object is filled
 * in place, so if the answer lacks TREAT_INFO, values from an earlier parse stay. TREATDATE is
 * read with getDateTime and the other fields as strings.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.Date;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Сведения о посещении (TREAT_INFO): дата, врач, отделение, пациент.
 */
public class TreatInfoRequest extends CustomProtocolRequest {

    public static class TreatInfo {
        public String treatCode = "";
        public Date treatDate;
        public String pCode = "";
        public String pName = "";
        public String dCode = "";
        public String dName = "";
        public String depName = "";
        public String filial = "";
    }

    /**
     * Request-side code. The code returned in the answer is stored separately in
     * treatInfo.treatCode.
     */
    public String treatCode = "";
    public String pCode = "";
    public String extpCode = "";
    public final TreatInfo treatInfo = new TreatInfo();

    public TreatInfoRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public String getMessageCode() {
        return "TREAT_INFO";
    }

    @Override
    public void writeRequestParams(XMLItem params) {
        params.addItems(
                new XMLItem("TREATCODE", treatCode),
                new XMLItem("PCODE", pCode, true),
                new XMLItem("EXTPCODE", extpCode, true));
    }

    @Override
    public void readResponseParams(XMLItem root) throws ParseException {
        XMLItem item = root.findItem("TREAT_INFO");
        // Returning here leaves treatInfo untouched rather than reset.
        if (item == null)
            return;
        treatInfo.treatCode = item.getString("TREATCODE");
        treatInfo.treatDate = item.getDateTime("TREATDATE");
        treatInfo.pCode = item.getString("PCODE");
        treatInfo.pName = item.getString("PNAME");
        treatInfo.dCode = item.getString("DCODE");
        treatInfo.dName = item.getString("DNAME");
        treatInfo.depName = item.getString("DEPNAME");
        treatInfo.filial = item.getString("FILIAL");
    }
}
