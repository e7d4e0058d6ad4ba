package ru.elmenia.medcabinet.georequest.presentation.myfilials

import androidx.core.view.isVisible
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.georequest.domain.FilialsHolder
import ru.elmenia.medcabinet.georequest.presentation.tryGenerateMarkers
import ru.elmenia.medcabinet.user.home.all.BaseFilialsActivity
import ru.elmenia.protocol.FilialListRequest

/**
 * All the patient's own clinics (those the home screen loaded into FilialsHolder), as a list or on
 * the map; a tap starts booking there.
 */
class MyFilialsActivity : BaseFilialsActivity() {

    override val textTitleToolbar = R.string.title_home_my_filials
    override val showSelectorFilial = false

    override fun getFilialListRequestSource(): FilialListRequest =
        FilialsHolder.myFilialsRequest ?: super.getFilialListRequestSource()

    override fun updateAllList() {
        val filials = FilialsHolder.myFilials
        mapHelper.tryGenerateMarkers(filials)
        binding.mapChangeModeLayout.isVisible =
            filials.any { it.latitude != null && it.longitude != null } && getSchedApp().yandexMapIsEnabled
        super.updateAllList()
    }
}
