/*
 * Always writes STATREFID and STATUS, and adds COMMENT only when status equals CANCEL's value of
 * -1 and comment is not null.
 */
package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Request for CLIENT_AMBPRESCR_STATUS: marks one prescription as done or cancelled. The answer
 * carries only the status.
 */
public class ClientAmbprescrStatusRequest extends CustomProtocolRequest
{
    public Long statrefId = null;
    /**
     * status defaults to 1, EXECUTE's value. It is a raw int, so any number can be set, but only
     * -1 adds the comment.
     */
    public int status = Status.EXECUTE.value;
    /**
     * Sent only with CANCEL.
     */
    public String comment = null;

    public ClientAmbprescrStatusRequest(SchedController controller, ImageController imageController)
    {
        super(controller, imageController);
    }

    @Override
    public void writeRequestParams(XMLItem parent)
    {
        parent.addItems(
                new XMLItem("STATREFID", statrefId),
                new XMLItem("STATUS", Integer.valueOf(status))
        );
        // Both conditions must hold. With status 1, or with -1 and a null comment, just the two
        // items are sent.
        if (status == Status.CANCEL.value && comment != null) {
            parent.addItems(new XMLItem("COMMENT", comment));
        }
    }

    @Override
    public String getMessageCode()
    {
        return "CLIENT_AMBPRESCR_STATUS";
    }

    /**
     * Values sent in STATUS.
     */
    public enum Status
    {
        EXECUTE(1),
        CANCEL(-1);

        public final int value;

        Status(int value)
        {
            this.value = value;
        }
    }
}
