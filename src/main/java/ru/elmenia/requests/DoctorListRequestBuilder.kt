/*
 * Fills one DoctorListRequest step by step from an optional service, branch, department, date
 * range and user codes, then hands it back through create(). The request is made in the
 * constructor with viewType 1. Each set...IfExist method does nothing on null, and setting a date
 * range switches viewType to 2. create() returns the same mutable object every time, so calls made
 * after it still change that request.
 */
package ru.elmenia.requests

import java.util.Calendar
import java.util.Date
import ru.elmenia.medframework.ImageController
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.DepartmentListRequest
import ru.elmenia.protocol.DoctorListRequest
import ru.elmenia.protocol.FilialListRequest
import ru.elmenia.protocol.ServiceResponse

class DoctorListRequestBuilder (
        controller: SchedController,
        imageController: ImageController

) {
    private val requestDoctors: DoctorListRequest

    init {
        requestDoctors = DoctorListRequest(controller, imageController).apply {
            viewType = 1
        }
    }

    /**
     * A non-null service also sets viewInWeb to 1 along with its schId.
     */
    fun setServiceIfExist(service: ServiceResponse?) {
        service?.also {
            requestDoctors.viewInWeb = 1
            requestDoctors.schId = it.schId
        }
    }

    fun setFilialIfExist(filial: FilialListRequest.FilialItem?) {
        filial?.also { setFilial(it) }
    }

    private fun setFilial(filial: FilialListRequest.FilialItem) {
        requestDoctors.filList = filial.filial
        requestDoctors.cashList = filial.cashId
        requestDoctors.onlineMode = filial.onlineMode
    }

    fun setDepartmentIfExist(department: DepartmentListRequest.DepartmentItem?) {
        department?.also { setDepartment(it) }
    }

    private fun setDepartment(department: DepartmentListRequest.DepartmentItem) {
        requestDoctors.depList = department.depNum
    }

    fun setDatesIfExist(dateFrom: Date?, toDate: Date?) {
        // Both dates are needed: if either is null, neither bound is set and viewType keeps its
        // current value.
        if (toDate != null && dateFrom != null) {
            setDates(dateFrom, toDate)
        }
    }

    private fun setDates(dateFrom: Date, toDate: Date) {
        requestDoctors.bDate = dateFrom

        // Splits the start into hour and minute strings in the default time zone without zero
        // padding, so 09:05 gives bHour "9" and bMin "5".
        Calendar.getInstance()
                .apply { time = dateFrom }
                .also {
                    requestDoctors.bHour = it.get(Calendar.HOUR_OF_DAY).toString()
                    requestDoctors.bMin = it.get(Calendar.MINUTE).toString()
                }

        requestDoctors.fDate = toDate

        Calendar.getInstance()
                .apply { time = toDate }
                .also {
                    requestDoctors.fHour = it.get(Calendar.HOUR_OF_DAY).toString()
                    requestDoctors.fMin = it.get(Calendar.MINUTE).toString()
                }

        requestDoctors.viewType = 2
    }

    fun setCodes(controller: SchedController) {
        requestDoctors.pCode = controller.clientAuthId
        requestDoctors.extpCode = controller.userAuthId
    }

    fun create(): DoctorListRequest {
        return requestDoctors
    }
}
