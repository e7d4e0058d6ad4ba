/*
 * Sends a mark and a comment for the booking identified by schedId, along with the patient and
 * employee codes, and reads no data back. A failure is reported with the server's status comment.
 */
package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Оценка состоявшегося приёма (SCHEDULE_REC_MARK): оценка от 1 до 10 и комментарий.
 */
public class ScheduleRecMarkRequest extends CustomProtocolRequest {
    /**
     * Written as RSCHEDID.
     */
    public String schedId = "";
    public String pCode = "";
    public String extpCode = null;
    /**
     * The default 0 lies outside the 1 to 10 range. Nothing here checks the range, so the caller
     * must set a value within it.
     */
    public Integer markValue = 0;
    public String markComment = "";

    public ScheduleRecMarkRequest(SchedController schedCtrl, ImageController imageCtrl) {
        super(schedCtrl, imageCtrl);
    }

    @Override
    public String getFailureMessage() {
        return this.getStatusInfo().spComment;
    }

    @Override
    public void writeRequestParams(XMLItem params) {
        params.addItems(
                new XMLItem("RSCHEDID", this.schedId),
                new XMLItem("PCODE", this.pCode, true),
                new XMLItem("EXTPCODE", this.extpCode, true),
                new XMLItem("MARKVALUE", this.markValue),
                new XMLItem("MARKCOMMENT", this.markComment, true)
        );
    }

    @Override
    public String getMessageCode() {
        return "SCHEDULE_REC_MARK";
    }
}
