/*
 * Screen listing all filials. updateAllList reads the app's cached filial list, builds map markers
 * and shows the map mode switch only when the map is enabled and at least one filial has both
 * latitude and longitude. It then hands over to the base class. Nothing happens if the request or
 * its list is null.
 */
package ru.elmenia.medcabinet.user.home.all

import androidx.core.view.isVisible
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.medcabinet.georequest.presentation.tryGenerateMarkers
import ru.elmenia.protocol.FilialListRequest

open class AllFilialsActivity : BaseFilialsActivity() {
    override fun updateAllList() {
        val filials = getSchedApp().controller.filialListRequest
        val filialList = filials?.filialList
        if (filials != null && filialList != null) {
            mapHelper.tryGenerateMarkers(filialList)
            binding.mapChangeModeLayout.isVisible =
                filialList.isNotEmpty() && filialList.any { it.latitude != null && it.longitude != null } && getSchedApp().yandexMapIsEnabled
            super.updateAllList()
        }
    }

    override fun getFilialFilter(): ((FilialListRequest.FilialItem)->Boolean)? {
        // Accepts every filial.
        return { true }
    }
}
