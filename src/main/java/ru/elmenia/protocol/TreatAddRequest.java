/*
 * Creates a treatment record. The caller fills treatInfo.treatMainInfo, writeRequestParams nests
 * its fields under one TREAT_MAININFO node, and readResponseParams stores the returned TREATCODE
 * in treatCode. PCODE is the only child written without the third argument that the other children
 * carry, and treatDate is formatted with RequestDateTimeFormat.
 */
package ru.elmenia.protocol;

import java.util.Date;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Создание посещения (случая лечения) пациента врачом (TREAT_ADD); в ответе — код посещения.
 */
public class TreatAddRequest extends CustomProtocolRequest {

    public static class TreatMainInfo {
        public String pCode = "";
        public String dCode = "";
        public String filial = "";
        public String depNum = "";
        public Date treatDate;
        public String schedId = "";
        public String extpCode = "";
    }

    /**
     * Wrapper whose only member is the main block. treatInfo and its block are created eagerly, so
     * fields can be set without null checks.
     */
    public static class TreatInfo {
        public TreatMainInfo treatMainInfo = new TreatMainInfo();
    }

    public TreatInfo treatInfo = new TreatInfo();
    public String treatCode = "";

    public TreatAddRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public String getMessageCode() {
        return "TREAT_ADD";
    }

    @Override
    public String getFailureMessage() {
        return getStatusInfo().spComment;
    }

    @Override
    public void writeRequestParams(XMLItem params) {
        // Read at write time, so whichever treatMainInfo is in place at that moment is the one
        // sent.
        TreatMainInfo info = treatInfo.treatMainInfo;
        params.addItems(new XMLItem("TREAT_MAININFO",
                new XMLItem("PCODE", info.pCode),
                new XMLItem("DCODE", info.dCode, true),
                new XMLItem("FILIAL", info.filial, true),
                new XMLItem("DEPNUM", info.depNum, true),
                new XMLItem("TREATDATE", info.treatDate, RequestDateTimeFormat, true),
                new XMLItem("SCHEDID", info.schedId, true),
                new XMLItem("EXTPCODE", info.extpCode, true)));
    }

    @Override
    public void readResponseParams(XMLItem root) {
        // TREATCODE is read directly from the root, not from a child node.
        treatCode = root.getString("TREATCODE");
    }
}
