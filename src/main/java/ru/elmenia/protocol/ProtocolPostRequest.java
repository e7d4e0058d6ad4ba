/*
 * Posts an examination protocol by its id together with the employee code and reads nothing back.
 * On failure the message shown is the server's status comment.
 */
package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Проведение (закрытие) протокола осмотра (I25_PROTOCOL_POST).
 */
public class ProtocolPostRequest extends CustomProtocolRequest {

    public String protocolId = "";
    public String extpCode = "";

    public ProtocolPostRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public String getMessageCode() {
        return "I25_PROTOCOL_POST";
    }

    @Override
    public String getFailureMessage() {
        // There is no fallback text here, so an empty comment from the server gives an empty
        // message.
        return getStatusInfo().spComment;
    }

    @Override
    public void writeRequestParams(XMLItem params) {
        params.addItems(
                new XMLItem("PROTOCOLID", protocolId),
                new XMLItem("EXTPCODE", extpCode, true));
    }
}
