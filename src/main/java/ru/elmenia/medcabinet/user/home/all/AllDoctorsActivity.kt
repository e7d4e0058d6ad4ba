package ru.elmenia.medcabinet.user.home.all

import androidx.core.view.isGone
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.doctor.DOCTOR_KEY_SELECTOR
import ru.elmenia.common.utils.extension.doctor.distinctDoctors
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.medcabinet.share.AddAppointService.Companion.clickDoctorsInfoAfterRequest
import ru.elmenia.medcabinet.user.adapters.toHomeFavoritesDoctorHomeItem
import ru.elmenia.protocol.DoctorListRequest
import ru.elmenia.requests.DoctorListRequestBuilder

/**
 * Every doctor that fits the booking chosen so far (service, department, filial, dates in the
 * session); a doctor continues the booking, its "?" opens the doctor's information.
 */
class AllDoctorsActivity : AllBaseActivity() {

    private var request: DoctorListRequest? = null

    override fun loadData() {
        if (!checkInternetConnection()) return
        val schedApp = getSchedApp()
        val sessionInfo = schedApp.controller.sessionInfo
        val request = DoctorListRequestBuilder(schedApp.controller, schedApp.imageController).apply {
            setServiceIfExist(sessionInfo.service)
            setFilialIfExist(sessionInfo.filialItem)
            setDepartmentIfExist(sessionInfo.departmentItem)
            setDatesIfExist(sessionInfo.dateFrom, sessionInfo.toDate)
            setCodes(schedApp.controller)
        }.create()

        doAction(request) {
            this.request = it
            // The clinic filter (SelectFilialActivity) offers the clinics of the doctors listed here.
            schedApp.controller.doctorListRequest = it
            // One row per doctor; its key carries every department entry of that doctor.
            allItems = it.doctorList.distinctDoctors().toHomeFavoritesDoctorHomeItem(it)
            adapter.submitListForPagination(allItems)
            binding.placeholder.root.isGone = allItems.isNotEmpty()
        }
    }

    override fun needUpdate(): Boolean = false

    override fun onClickItem(idComponent: String, hashCode: Int?) {
        val doctors = doctorsByKey(idComponent).ifEmpty { return }
        sessionMediator.dropState()
        sessionMediator.setDoctorItems(doctors)
        AddAppointService.getInstance(this).startNextActivityFromDoctor(this, sessionMediator)
    }

    override fun onClickInfo(id: String) {
        val request = request ?: return
        clickDoctorsInfoAfterRequest(request, doctorsByKey(id).ifEmpty { return })
    }

    private fun doctorsByKey(key: String): List<DoctorListRequest.DoctorItem> =
        request?.doctorList.orEmpty().filter { DOCTOR_KEY_SELECTOR(it) == key }
}
