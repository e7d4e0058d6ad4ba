/*
 * Supplies the query parameters, the saved file name and the /api/i25 path for loading a document.
 * Callers must set treatCode, pCode, fileName and format before urlParams or loadFileName is read,
 * because both getters compute their values on each read.
 */
package ru.elmenia.data.repository.treat

import ru.elmenia.data.repository.treat.request.CustomLoadRequestEx
import ru.elmenia.medframework.SchedController

/**
 * Загрузчик документов (выписки) с сервера
 */
open class TreatPlaceLoadRequestEx(controller: SchedController, mode: CustomLoadRequestEx.LoadRequestMode)
    : CustomLoadRequestEx(controller, mode) {

    var treatCode: String = ""
    var pCode: String? = null
    var fileName: String? = null
    var format: String = "html"

    /**
     * Выбор по пакету внешних отчетов
     */
    var extpCode: String? = null
    override val urlParams: String
        get() {
            // A null or empty extpCode both omit the extpcode parameter. title=0 and the format
            // are sent in either case.
            val extP = extpCode ?: ""
            return if (extP.isNotEmpty()) {
                "protocolId=${protocolId}&treatcode=${treatCode}&pcode=${pCode}&extpcode=${extP}&title=0&format=${format}"
            } else
                "protocolId=${protocolId}&treatcode=${treatCode}&pcode=${pCode}&title=0&format=${format}"
        }

    /**
     * For example, fileName report with the default format gives report.html.
     */
    override val loadFileName: String
        get() = "${fileName}.${format}"
    override val urlExtraPath: String
        get() = "/api/i25"
}
