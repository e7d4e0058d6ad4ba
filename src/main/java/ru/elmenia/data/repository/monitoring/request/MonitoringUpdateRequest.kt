/*
 * Sends one measurement change under message code CLIENT_REMOTE_MON_UPDATE. The caller sets action
 * and measurement. writeRequestParams then writes the action's code as ACTION, followed by the
 * BP_MEASUREMENT_INFO block built by toXmlItem. No response reading is overridden here.
 */
package ru.elmenia.data.repository.monitoring.request

import ru.elmenia.domain.monitoring.entity.MeasurementInfo
import ru.elmenia.medframework.ImageController
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.xml.XMLItem

class MonitoringUpdateRequest(
    controller: SchedController,
    imageController: ImageController
) : CustomProtocolRequest(controller, imageController) {

    var action: Action? = null

    var measurement: MeasurementInfo? = null

    override fun writeRequestParams(params: XMLItem) {
        params.addItems(
            XMLItem("ACTION", action?.code),
            measurement.toXmlItem()
        )
    }

    override fun getMessageCode(): String = "CLIENT_REMOTE_MON_UPDATE"

    @Suppress("MagicNumber")
    enum class Action(val code: Int) {

        ADD(1), UPDATE(2), DELETE(-1)
    }
}
