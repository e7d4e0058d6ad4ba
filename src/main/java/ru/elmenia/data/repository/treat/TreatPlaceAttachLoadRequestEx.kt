/*
 * Builds the request for a single attachment. It reuses the parent's protocolId, treatcode and
 * pcode parameters and adds attachmentid.
 */
package ru.elmenia.data.repository.treat

import ru.elmenia.data.repository.treat.request.CustomLoadRequestEx
import ru.elmenia.medframework.SchedController

class TreatPlaceAttachLoadRequestEx(controller: SchedController, mode: CustomLoadRequestEx.LoadRequestMode)
    : TreatPlaceLoadRequestEx(controller, mode) {

    var attachmentId = ""

    override val urlParams: String
        get() = "protocolId=${protocolId}&treatcode=${treatCode}&pcode=${pCode}&attachmentid=${attachmentId}"

    /**
     * Unlike the parent, no format extension is appended, so the file is saved under fileName as
     * given.
     */
    override val loadFileName: String
        get() = "$fileName"
}
