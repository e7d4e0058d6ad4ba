/*
 * Builds the monitoring-list request sent under message code CLIENT_REMOTE_MON_LIST. The caller
 * sets pCode, bpMonitId and period. writeRequestParams turns them into the PCODE, BPMONITID, BDATE
 * and FDATE items. readResponseParams maps each BP_MONITORING_INFO item through toMonitoringInfo
 * into response.
 */
package ru.elmenia.data.repository.monitoring.request

import ru.elmenia.data.repository.monitoring.entity.MonitoringProgramInfoDto
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.medframework.ImageController
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.xml.XMLItem

class MonitoringListRequest(
    controller: SchedController,
    imageController: ImageController
) : CustomProtocolRequest(controller, imageController) {

    var pCode: String? = null

    var bpMonitId: Long? = null

    /**
     * Stays null until readResponseParams runs, and only this class can assign it.
     */
    var response: Response? = null
        private set

    /**
     * Defaults to a range with both ends null; begin and end go out as BDATE and FDATE in
     * RequestDateFormat.
     */
    var period: PeriodRange = PeriodRange(null, null)

    override fun writeRequestParams(params: XMLItem) {
        params.addItems(
            XMLItem("PCODE", pCode),
            XMLItem("BPMONITID", bpMonitId, true),
            XMLItem("BDATE", period.begin, RequestDateFormat, true),
            XMLItem("FDATE", period.end, RequestDateFormat, true)
        )
    }

    override fun readResponseParams(params: XMLItem) {
        val parent = params.findItemList("BP_MONITORING_INFO")
        val programs = parent.map { it.toMonitoringInfo() }

        response = Response(
            programs = programs
        )
    }

    override fun getMessageCode(): String = "CLIENT_REMOTE_MON_LIST"

    data class Response(val programs: List<MonitoringProgramInfoDto>)
}
