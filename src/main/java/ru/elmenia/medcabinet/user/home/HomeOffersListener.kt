/*
 * Handles home list clicks, ignoring both when offline: 'all' opens the full offers list, and an
 * item goes to the activity's header handler.
 */
package ru.elmenia.medcabinet.user.home

import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.models.TypeData
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.views.HomeRecycleListener
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.adapters.toOfferHomeItem

class HomeOffersListener internal constructor(
        private val activity: HomeActivity
) : HomeRecycleListener {
    override fun onClickAll() {
        if (activity.checkInternetConnection()) {
            val offersRequest = activity.getSchedApp().controller.offersRequest
            // When offersRequest is null the click does nothing.
            offersRequest?.let {
                // Price list items become offer home items, shown under the offers title with type
                // OFFERS.
                activity.handleIntent(activity.getString(R.string.title_offers), it.priceListItems.toOfferHomeItem(it), TypeData.OFFERS)
            }
        }
    }

    override fun onClickItem(item: HomeItem) {
        if (activity.checkInternetConnection()) {
            activity.onClickHeaderList(item)
        }
    }
}
