/*
 * Lets the user choose which home screen sections are shown, with one switch per section. onCreate
 * inflates the binding and hides each row whose section type is blocked or lacks its permission.
 * It picks one of two sets of filial rows depending on whether geolocation is required, then wires
 * every switch through initSwitch. Each switch starts from the stored home setting and saves
 * changes back. A change is undone, with an alert, when it would leave no visible row switched on.
 */
package ru.elmenia.medcabinet.user.home

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import org.koin.android.ext.android.inject
import ru.elmenia.common.utils.HomeSettingListType
import ru.elmenia.common.utils.HomeSettingListType.*
import ru.elmenia.common.utils.getHomeSettingsValue
import ru.elmenia.common.utils.setHomeSettingsValue
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.domain.geo.usecase.IsRequiredGeoLocationUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityHomeSettingBinding
import ru.elmenia.medcabinet.georequest.domain.FilialsHolder
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty

class HomeSettingActivity : CustomActivity() {

    override val showSubtitleToolbarMember: Boolean = false

    private val isRequiredGeoLocation: IsRequiredGeoLocationUseCase by inject()

    private val binding: ActivityHomeSettingBinding by ActivityViewBindingProperty(
        ActivityHomeSettingBindingFactory()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        with(binding) {

            toolbarLayout.toolbarTitle.setText("")
            toolbarLayout.toolbarBack.setImageResource(R.drawable.ic_close)
            toolbarLayout.toolbarBack.setOnClickListener {
                finish()
            }

            val permissions = schedApp.appComponent.appPermissions
            val userPermissions = schedApp.appComponent.userPermission

            // A row is shown only when its section type is not blocked and any permission it
            // depends on is granted. countEnabledSwitches later relies on these visibilities.
            cvMakeAppointment.isVisible = !MAKE_APPOINTMENT.blocked
            directionsContainer.isVisible = !DIRECTIONS.blocked && permissions.isReferrals()
            callDoctorContainer.isVisible = !CALL_DOCTOR.blocked && permissions.isDoctorHomeCall()
            myDoctorsContainer.isVisible = !DOCTORS.blocked && permissions.isEnableMyDoctors()
            favoriteContainer.isVisible = !FAVORITE.blocked && userPermissions.isEnableFavorites

            // When geolocation is required, the nearest filials and my filials rows replace the
            // filials and departments rows. My filials also needs FilialsHolder to hold at least
            // one entry.
            val isGeoLocationRequired = isRequiredGeoLocation(null)
            cvFilials.isVisible = !FILIALS.blocked && !isGeoLocationRequired
            cvDepartments.isVisible = !DEPARTAMENTS.blocked && !isGeoLocationRequired && permissions.isSpecialization()
            cvNearestFilials.isVisible = !NEAREST_FILIALS.blocked && isGeoLocationRequired
            cvMyFilialsContainer.isVisible = !MY_FILIALS.blocked && isGeoLocationRequired && FilialsHolder.myFilials.isNotEmpty()

            // Pairs each section type with its switch so initSwitch can load and save that type's
            // stored value.
            listOf(
                MAKE_APPOINTMENT to swMakeAppointment,
                CALL_DOCTOR to swCallDoctor,
                FAVORITE to swFavorite,
                FILIALS to swFilials,
                DEPARTAMENTS to swDepartaments,
                DOCTORS to swDoctors,
                DIRECTIONS to swDirections,
                NEAREST_FILIALS to swNearestFilials,
                MY_FILIALS to swMyFilials
            ).forEach { (type, switch) ->
                initSwitch(switch, type)
            }
        }
    }

    private fun initSwitch(
        switch: SwitchCompat,
        settingListType: HomeSettingListType
    ) {
        switch.isChecked = getHomeSettingsValue(settingListType)
        // The listener runs after the switch has changed, so the count sees the new state. For
        // example, turning off the only visible checked switch gives a count of 0.
        switch.setOnCheckedChangeListener { _, isChecked ->
            // At least one visible section must stay enabled, otherwise the change is reverted
            if (!enableToChange()) {
                // Reverting fires this listener again. With the switch back on the count is 1, so
                // the restored value is saved.
                switch.isChecked = !isChecked
            } else {
                setHomeSettingsValue(settingListType, isChecked)
            }
        }
    }

    private fun enableToChange(): Boolean = with(binding) {
        if (countEnabledSwitches() == 0) {
            showAlertErrorChange()
            return false
        }

        return true
    }

    /**
     * Only rows that are visible and switched on count. A switch left on inside a hidden row
     * cannot stop the last visible one from being turned off.
     */
    private fun ActivityHomeSettingBinding.countEnabledSwitches() =
        listOf(
            favoriteContainer to swFavorite,
            cvFilials to swFilials,
            cvDepartments to swDepartaments,
            myDoctorsContainer to swDoctors,
            directionsContainer to swDirections,
            callDoctorContainer to swCallDoctor,
            cvMakeAppointment to swMakeAppointment,
            cvNearestFilials to swNearestFilials,
            cvMyFilialsContainer to swMyFilials
        ).count { (parent, switch) ->
            parent.isVisible  && switch.isChecked
        }

    /**
     * The positive button has an empty handler, so it only closes the dialog.
     */
    private fun showAlertErrorChange() {
        AlertDialog.Builder(this)
            .setTitle(R.string.error_title)
            .setMessage(R.string.error_message_setting_home_cannot_change)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> }
            .show()
    }
}
