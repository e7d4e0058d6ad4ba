package ru.elmenia.medcabinet.user.home

import android.content.Intent
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.views.HomeRecycleListener
import ru.elmenia.medcabinet.user.home.HomeActivity.Companion.onClickDepartament

/**
 * Click handler for the home departments block. "All" opens the appointment flow, which lists
 * every department; a department row starts booking in that department.
 */
internal class DepartmentsRecycleListener(
    private val activity: HomeActivity
) : HomeRecycleListener {
    override fun onClickAll() {
        if (activity.checkInternetConnection()) {
            activity.startActivity(Intent(activity, activity.getSchedApp().appComponent.successActivityOfRecordAction.classForStart))
        }
    }

    override fun onClickItem(item: HomeItem) {
        if (!activity.checkInternetConnection()) return
        val department = activity.getSchedApp().controller.departmentListRequest
            ?.getDepartmentList()
            ?.firstOrNull { it.hashCode() == item.hashCodeItem }
            ?: return
        activity.onClickDepartament(department)
    }
}
