/*
 * Handles taps on the home screen's filials block. The "all" action opens a full list built from
 * the filial request cached on the controller. A single row is matched back to its filial in that
 * same cached request before onClickFilial runs.
 */
package ru.elmenia.medcabinet.user.home

import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.models.TypeData
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.views.HomeRecycleListener
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.adapters.toFilialHomeItem
import ru.elmenia.medcabinet.user.home.HomeActivity.Companion.onClickFilial

/**
 * Click handler for the home filials block; filial rows are found by the item's hash.
 */
internal class FilialsRecycleListener(
    private val activity: HomeActivity
) : HomeRecycleListener {
    override fun onClickAll() {
        // Nothing happens without a connection or when no filial request is cached; otherwise the
        // title, the converted items and TypeData.FILIALS go to handleIntent.
        if (activity.checkInternetConnection()) {
            val request = activity.getSchedApp().controller.filialListRequest ?: return
            activity.handleIntent(activity.getString(R.string.title_filials), request.getFilialList().toFilialHomeItem(request), TypeData.FILIALS)
        }
    }

    override fun onClickItem(item: HomeItem) {
        // The tap is dropped silently when the cached request is gone or no filial's hashCode
        // equals item.hashCodeItem.
        val filialItem = activity.getSchedApp().controller.filialListRequest
            ?.getFilialList()
            ?.firstOrNull { it.hashCode() == item.hashCodeItem }
            ?: return
        activity.onClickFilial(filialItem)
    }
}
