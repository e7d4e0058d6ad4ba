package ru.elmenia.medcabinet.user.home

import android.content.Intent
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.utils.extension.doctor.DOCTOR_KEY_SELECTOR
import ru.elmenia.common.views.HomeRecycleListener
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.protocol.DoctorListRequest

/**
 * Click handler for the home "my doctors" block. A doctor row books with every entry of that
 * doctor (one per department); "all" opens the full list of my doctors.
 */
internal class DoctorsRecycleListener(
    private val activity: HomeActivity,
    private val request: DoctorListRequest,
) : HomeRecycleListener {
    override fun onClickAll() {
        if (activity.checkInternetConnection()) {
            activity.startActivity(Intent(activity, MyDoctorsActivity::class.java))
        }
    }

    override fun onClickItem(item: HomeItem) {
        if (!activity.checkInternetConnection()) return
        val doctors = request.doctorList.filter { DOCTOR_KEY_SELECTOR(it) == item.idComponent }
        if (doctors.isEmpty()) return
        val mediator = activity.sessionMediator
        mediator.dropState()
        mediator.setDoctorItems(doctors)
        AddAppointService.getInstance(activity).startNextActivityFromDoctor(activity, mediator)
    }
}
