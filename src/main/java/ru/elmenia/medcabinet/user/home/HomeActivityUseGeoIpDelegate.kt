/*
 * Drives the geo-location part of the home screen: when the user's auth info requires geo
 * location, it shows the region selector, may start the geo flow as a new root screen, fills the
 * region label and loads two filial lists into the home recycler views. Each load's callback
 * records whether its list has items and then recomputes visibility. onResume repeats only that
 * visibility step, and only after init has finished, so home-setting changes apply without
 * reloading.
 */
package ru.elmenia.medcabinet.user.home

import android.content.Intent
import android.view.View

import ru.elmenia.Router
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.utils.HomeSettingListType
import ru.elmenia.common.utils.getHomeSettingsValue
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.views.HomeRecycleListener
import ru.elmenia.domain.geo.usecase.isRequiredGeoLocation
import ru.elmenia.medcabinet.georequest.domain.FilialsHolder
import ru.elmenia.medcabinet.georequest.domain.GeoRequestRepository
import ru.elmenia.medcabinet.georequest.presentation.main.GeoActivity
import ru.elmenia.medcabinet.georequest.presentation.myfilials.MyFilialsActivity
import ru.elmenia.medcabinet.georequest.presentation.nearestfilials.NearestFilialsActivity
import ru.elmenia.medcabinet.georequest.presentation.selectregion.GeoSelectRegionActivity
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.user.adapters.toFilialHomeItem
import ru.elmenia.protocol.FilialClientListRequst
import ru.elmenia.protocol.FilialListRequest

class HomeActivityUseGeoIpDelegate(private val host: HomeActivity) {

  private val router = Router(host)
  /**
   * Built on first access, so when geo location is not required init returns before the repository
   * is ever created.
   */
  private val geoRequestRepository by lazy { GeoRequestRepository(host, host.schedApp.controller, host.schedApp.imageController) }
  /**
   * Set only by load results; a list stays hidden until its request returns at least one item,
   * whatever the home setting says.
   */
  private var hasNearestFilials = false
  private var hasMyFilials = false
  /**
   * Set on both exits of init. After the early exit both flags are still false, so onResume keeps
   * both lists hidden.
   */
  private var isInitialized = false

  private fun isInternetConnected(): Boolean = host.checkInternetConnection()

  private val schedApp: SchedApplication
    get() = host.schedApp
  
  fun init() {
    val binding = host.binding
    val oAuth = host.schedApp.controller.oAuth
    // Comparing with true makes a null oAuth or authInfo count as geo location not required.
    val useGeoIp = oAuth?.authInfo?.isRequiredGeoLocation(null) == true

    binding.selectedRegion.visibility = if (useGeoIp) View.VISIBLE else View.GONE
    if (!useGeoIp) {
      isInitialized = true
      return
    }

    binding.selectedRegion.setOnClickListener {
      router.navigateTo(GeoSelectRegionActivity())
    }

    // isNotFirstStart is false only when the geo flow is shown as the new root screen here.
    if (oAuth != null && geoRequestRepository.isShowGeoLocation()) {
      GeoSelectRegionActivity.isNotFirstStart = false
      router.newRootScreen(GeoActivity())
    } else {
      GeoSelectRegionActivity.isNotFirstStart = true
    }

    val saveHomeRegionInfo = geoRequestRepository.savedLocality
    // The label is set only when both parts are present; for example, type "r" and name "Center"
    // give "r. Center".
    if (saveHomeRegionInfo.type.isNotBlank() &&
      saveHomeRegionInfo.name.isNotBlank())
      binding.regionName.text = "${saveHomeRegionInfo.type}. ${saveHomeRegionInfo.name}"

    // Falls back to the saved region name if the locality label was not set. Text already present
    // from earlier is kept.
    if (binding.regionName.text.isNullOrBlank()) {
      binding.regionName.text = geoRequestRepository.savedRegion.name
    }

    updateNearestFilials()
    updateMyFilials()

    isInitialized = true
  }

  fun onResume() {
    if (!isInitialized) return
    invalidateNearestFilialsVisibility()
    invalidateMyFilialsVisibility()
  }

  private fun updateNearestFilials() {
    val recyclerView = binding.nearestFilials
    val request = FilialListRequest(host.schedApp.controller, host.schedApp.imageController).apply {
      // Falls back to the region code when no locality is saved
      klCode = geoRequestRepository.savedLocality.code.ifBlank { geoRequestRepository.savedRegion.code }
      pCode = host.schedApp.controller.clientAuthId
      extpCode = host.schedApp.controller.userAuthId
      strictKlcode = "0"
    }

    geoRequestRepository.doAction(request, false) { list ->
      val locationList = list.filialList.sortedBy { "${it.sortregionorder}${it.fName}" }

      hasNearestFilials = locationList.isNotEmpty()
      invalidateNearestFilialsVisibility()
      recyclerView.updateContent(locationList.toFilialHomeItem(request), object : HomeRecycleListener {
        override fun onClickAll() {
          if (isInternetConnected()) {
            schedApp.controller.sessionInfo.filialItem = null
            host.startActivity(Intent(host, NearestFilialsActivity::class.java))
          }
        }

        override fun onClickItem(item: HomeItem) {
          if (isInternetConnected()) {
            // item.id is used as an index into the sorted list, and getOrNull ignores ids outside
            // its range.
            locationList.getOrNull(item.id)?.let {
              with(HomeActivity) { host.onClickFilial(it) }
            }
          }
        }
      })
    }
  }

  private fun invalidateNearestFilialsVisibility() {
    val visible = hasNearestFilials && host.getHomeSettingsValue(HomeSettingListType.NEAREST_FILIALS)
    binding.nearestFilials.visibility = if (visible) View.VISIBLE else View.GONE
  }

  private fun updateMyFilials() {
    val recyclerView = binding.myFilials

    val requst = FilialClientListRequst(host.schedApp.controller, host.schedApp.imageController)
    requst.pCode = host.schedApp.controller.clientAuthId

    host.doAction(requst, false) { list ->
      val filialList = list as FilialListRequest
      // Each load replaces the holder's contents, so the click handler below always reads the
      // latest list.
      FilialsHolder.myFilialsRequest = filialList
      FilialsHolder.myFilials.clear()
      FilialsHolder.myFilials.addAll(filialList.filialList)

      // A null list counts as empty here.
      hasMyFilials = !filialList.filialList.isNullOrEmpty()
      invalidateMyFilialsVisibility()
      recyclerView.updateContent(filialList.filialList.toFilialHomeItem(requst), object : HomeRecycleListener {
        override fun onClickAll() {
          if (isInternetConnected()) {
            schedApp.controller.sessionInfo.filialItem = null
            host.startActivity(Intent(host, MyFilialsActivity::class.java))
          }
        }

        override fun onClickItem(item: HomeItem) {
          if (isInternetConnected()) {
            // Looks the item up by index in the shared holder rather than in the list captured by
            // this callback.
            FilialsHolder.myFilials.getOrNull(item.id)?.let { with(HomeActivity) { host.onClickFilial(it) } }
          }
        }
      })
    }
  }

  private fun invalidateMyFilialsVisibility() {
    // Both conditions are needed: loaded items and the user's home setting for this section.
    val visible = hasMyFilials && host.getHomeSettingsValue(HomeSettingListType.MY_FILIALS)
    binding.myFilials.visibility = if (visible) View.VISIBLE else View.GONE
  }

  private val binding
    get() = host.binding

}
