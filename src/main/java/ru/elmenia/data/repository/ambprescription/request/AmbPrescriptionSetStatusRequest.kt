/*
 * Sends a status change for one prescription entry: the caller sets statRefId and status, and
 * writeRequestParams writes them into the params item for message CLIENT_AMBPRESCR_STATUS, adding
 * a comment only for cancellations.
 */
package ru.elmenia.data.repository.ambprescription.request

import ru.elmenia.medframework.ImageController
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.xml.XMLItem

class AmbPrescriptionSetStatusRequest(
    controller: SchedController,
    imageController: ImageController,
) : CustomProtocolRequest(controller, imageController) {

    var statRefId: Long? = null
    var status: Status = Status.Completed

    override fun getMessageCode(): String {
        return "CLIENT_AMBPRESCR_STATUS"
    }

    override fun writeRequestParams(params: XMLItem) {
        params.addItems(
            XMLItem("STATREFID", statRefId),
            XMLItem("STATUS", status.code),
        )
        // Only a Canceled status carries a comment, so Completed writes just STATREFID and STATUS
        // 1.
        val comment = (status as? Status.Canceled)?.comment
        if (comment != null) {
            params.addItems(
                XMLItem("COMMENT", comment),
            )
        }
    }

    /**
     * The sealed hierarchy pairs each code with its extra data: Completed sends 1, Canceled sends
     * -1 plus its comment.
     */
    sealed class Status(val code: Int) {
        data object Completed : Status(1)

        data class Canceled(val comment: String) : Status(-1)
    }
}
