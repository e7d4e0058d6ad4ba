/*
 * Branches on item.typeData. Filial and department rows are matched by their hashCode against
 * hashCodeItem. Every other type is treated as a doctor row and matched by the doctor key. A row
 * with no match does nothing.
 */
package ru.elmenia.medcabinet.user.home

import android.content.Intent
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.models.TypeData
import ru.elmenia.common.utils.extension.doctor.DOCTOR_KEY_SELECTOR
import ru.elmenia.common.views.HomeRecycleListener
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.medcabinet.user.home.HomeActivity.Companion.onClickDepartament
import ru.elmenia.medcabinet.user.home.HomeActivity.Companion.onClickFilial

/**
 * Click handler for the home favourites block; rows are looked up in the last favourites search.
 */
internal class FavoritesRecycleListener(
    private val activity: HomeActivity
) : HomeRecycleListener {
    override fun onClickAll() {
        if (activity.checkInternetConnection()) {
            activity.startActivity(Intent(activity, FavoritesActivity::class.java))
        }
    }

    override fun onClickItem(item: HomeItem) {
        if (!activity.checkInternetConnection()) return
        // activity.request holds the filial, department and doctor lists of the favourites search.
        val request = activity.request
        when (item.typeData) {
            // Both filial types are handled alike.
            TypeData.FILIALS, TypeData.FILIALS_COSTIL ->
                request.filialItems.firstOrNull { it.hashCode() == item.hashCodeItem }
                    ?.let { activity.onClickFilial(it) }

            TypeData.DEPARTAMENTS ->
                request.departmentItems.firstOrNull { it.hashCode() == item.hashCodeItem }
                    ?.let { activity.onClickDepartament(it) }

            else -> {
                // Doctor rows carry the doctor key, so every department entry of that doctor is
                // passed on.
                val doctors = request.doctorItems.filter { DOCTOR_KEY_SELECTOR(it) == item.idComponent }
                // No doctor with this key means no booking starts.
                if (doctors.isEmpty()) return
                val mediator = activity.sessionMediator
                // Dropped before the doctors are set, so the booking starts only from this
                // doctor's entries.
                mediator.dropState()
                mediator.setDoctorItems(doctors)
                AddAppointService.getInstance(activity).startNextActivityFromDoctor(activity, mediator)
            }
        }
    }
}
