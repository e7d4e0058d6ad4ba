package ru.elmenia.medcabinet.user.home

import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.models.TypeData
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.common.views.HomeRecycleListener
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityHomeBinding
import ru.elmenia.medcabinet.user.adapters.toDirectionHomeItem

/**
 * Fills the home directions block from the referral list cached on the controller.
 */
internal class LoadDirectionsUpdate(
    private val binding: ActivityHomeBinding,
    private val activity: HomeActivity,
) : () -> Unit, HomeRecycleListener {

    override fun invoke() {
        val referralListRequest = activity.getSchedApp().controller.clientReferralListRequest ?: return
        val items = referralListRequest.referralItems.toDirectionHomeItem()
        // The section stays hidden when there are no directions.
        binding.directions.makeVisibleOrGone(items.isNotEmpty())
        binding.directions.updateContent(activity.getDisplayList(items), this)
    }

    override fun onClickAll() {
        if (activity.checkInternetConnection()) {
            val referralListRequest = activity.getSchedApp().controller.clientReferralListRequest ?: return
            activity.handleIntent(activity.getString(R.string.title_direction), referralListRequest.referralItems.toDirectionHomeItem(), TypeData.DIRECION)
        }
    }

    override fun onClickItem(item: HomeItem) {
        // The item id is the row's position in the cached referral list.
        activity.onClickDirection(item.id)
    }
}
