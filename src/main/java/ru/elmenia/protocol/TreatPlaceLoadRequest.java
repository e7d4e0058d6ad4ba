/*
 * Builds the query string for loading a treatment document from /api/i25 and the file name for the
 * result, with format defaulting to html.
 */
package ru.elmenia.protocol;

import ru.elmenia.medframework.SchedController;

/**
 * Загрузка документа посещения (протокола осмотра): GET /api/i25.
 */
public class TreatPlaceLoadRequest extends CustomLoadRequest {
    public String protocolId = "";
    public String treatCode = "";
    public String pCode = null;
    public String fileName = null;
    public String format = "html";
    /**
     * Выбор по пакету внешних отчетов
     */
    public String extpCode = null;

    public TreatPlaceLoadRequest(SchedController controller, LoadRequestMode mode) {
        super(controller, mode);
    }

    @Override
    public String getUrlParams() {
        // A null pCode or extpCode becomes an empty string. Example: protocolId 7, treatCode 15,
        // pCode null and extpCode null give protocolId=7&treatcode=15&pcode=&title=0&format=html.
        String extP = extpCode != null ? extpCode : "";
        String pc = pCode != null ? pCode : "";
        // extpcode is sent only when non-empty. title=0 is always sent.
        if (!extP.isEmpty())
            return "protocolId=" + protocolId + "&treatcode=" + treatCode + "&pcode=" + pc + "&extpcode=" + extP + "&title=0&format=" + format;
        return "protocolId=" + protocolId + "&treatcode=" + treatCode + "&pcode=" + pc + "&title=0&format=" + format;
    }

    @Override
    public String getLoadFileName() {
        // fileName must be set first, because with its null default the concatenation yields
        // null.html.
        return fileName + "." + format;
    }

    @Override
    public String getUrlExtraPath() {
        return "/api/i25";
    }
}
