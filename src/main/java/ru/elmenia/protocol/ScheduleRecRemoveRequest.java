/*
 * Cancels a booking. The booking id is written as RSCHEDID along with PCODE and EXTPCODE, and no
 * response fields are read.
 */
package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Отмена записи на приём (SCHEDULE_REC_REMOVE).
 */
public class ScheduleRecRemoveRequest extends CustomProtocolRequest {
    public String schedId = "";
    public String pCode = "";
    /**
     * Null until set, whereas pCode defaults to an empty string.
     */
    public String extpCode = null;

    public ScheduleRecRemoveRequest(SchedController schedCtrl, ImageController imageCtrl) {
        super(schedCtrl, imageCtrl);
    }

    /**
     * The failure text is the status comment as returned, with no fallback text.
     */
    @Override
    public String getFailureMessage() {
        return this.getStatusInfo().spComment;
    }

    @Override
    public void writeRequestParams(XMLItem params) {
        params.addItems(
                new XMLItem("RSCHEDID", this.schedId),
                new XMLItem("PCODE", this.pCode, true),
                new XMLItem("EXTPCODE", this.extpCode, true)
        );
    }

    @Override
    public String getMessageCode() {
        return "SCHEDULE_REC_REMOVE";
    }
}
