/*
 * Opens a bottom sheet that lists the sort options and passes the user's choice to onSortChanged.
 * Region is passed straight through. Nearest is passed on only when both location permissions are
 * granted and the GPS or network provider is enabled. Otherwise a permission-ban dialog is shown
 * on the host activity's fragment manager, and the choice is dropped. The sheet closes after any
 * choice or when the close button is tapped.
 */
package ru.elmenia.medcabinet.georequest.presentation.sortpopup

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.GeoSortPopupBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.user.dialog.PermissionsBanDialogFragment
import ru.elmenia.utils.hasPermissions
import ru.elmenia.utils.showPopup

class GeoSortPopupBuilder {

    fun show(
        hostActivity: CustomActivity,
        root: ViewGroup,
        selected: GeoSortAdapter.GeoSort,
        onSortChanged: (GeoSortAdapter.GeoSort) -> Unit,
    ) {

        showPopup<GeoSortPopupBinding>(root, GeoSortPopupBinding::inflate) { binding: GeoSortPopupBinding, geoSortPopup: BottomSheetDialog ->
            val adapter = GeoSortAdapter(selected = selected) { sort ->
                when (sort) {
                    is GeoSortAdapter.GeoSort.Nearest -> {
                        (root.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).let { locationManager ->
                            val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                            val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                            // Nearest sorting needs location permissions and at least one enabled provider
                            if (root.context.hasPermissions(
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ) && (gpsEnabled || networkEnabled)
                            ) {
                                onSortChanged(sort)
                            } else {
                                // This branch also runs when both permissions are granted but both
                                // providers are off. In either case onSortChanged is not called.
                                PermissionsBanDialogFragment.createDialog(
                                    message = R.string.permission_ban_dialog_geo.asStringRes(),
                                ).show(
                                    hostActivity.supportFragmentManager,
                                    "PermissionsBanDialog"
                                )
                            }
                        }
                    }

                    else -> onSortChanged(sort)
                }

                // Runs after every choice, including a rejected Nearest, so the sheet closes while
                // the ban dialog appears.
                geoSortPopup.dismiss()
            }
            binding.content.adapter = adapter

            binding.close.setOnClickListener {
                geoSortPopup.dismiss()
            }

            // Called only after the adapter and the close listener are set, so the sheet opens
            // with its list and close button ready.
            geoSortPopup.show()
        }
    }
}
