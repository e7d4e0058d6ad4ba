/*
 * Shows the settings screen, binds two switches directly to boolean preferences, and opens the
 * account management, PIN change and theme screens. The fingerprint card appears only when
 * biometric authentication reports success, and the theme entries only when canChangeTheme allows.
 * A placeholder is shown when both are hidden. Account management visibility is computed once in
 * onCreate from the auth permissions and the stored profile list.
 */
package ru.elmenia.medcabinet.user.menu

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.biometric.BiometricManager
import androidx.core.view.isVisible
import androidx.preference.PreferenceManager

import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivitySettingsBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.pin.PinActivity
import ru.elmenia.medcabinet.pin.entity.PinBehavior
import ru.elmenia.medcabinet.user.menu.account.management.AccountManagementHostActivity
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty

class SettingsActivity : CustomActivity() {

    /**
     * Lazy, so applicationContext is first read after onCreate has started.
     */
    private val sharedPref by lazy { PreferenceManager.getDefaultSharedPreferences(applicationContext) }

    private val binding by ActivityViewBindingProperty { activity -> ActivitySettingsBinding.inflate(activity.layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) = binding.run {
        super.onCreate(savedInstanceState)
        setContentView(root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        toolbarLayout.toolbarTitle.text = resources.getString(R.string.title_settings)
        toolbarLayout.toolbarBack.setOnClickListener { finish() }

        val hasBiometrics = hasBiometrics()
        if (hasBiometrics) {
            // The fingerprint flag defaults to off and is written on every toggle; it is only read
            // or written when biometrics are available.
            swSwitch.isChecked = sharedPref.getBoolean("PREFERENCE_KEY_USE_FINGERPRINT", false)
            swSwitch.setOnCheckedChangeListener { _, isChecked ->
                sharedPref.edit().putBoolean("PREFERENCE_KEY_USE_FINGERPRINT", isChecked).apply()
            }
        } else {
            cvFingerPrint.isVisible = false
        }

        cvAccountManagement.setOnClickListener { startActivity(AccountManagementHostActivity.createIntent(this@SettingsActivity)) }

        cvChangePin.setOnClickListener { startActivity(PinActivity.newIntent(this@SettingsActivity, PinBehavior.Overlay, true)) }

        val shouldShowThemeSettings = canChangeTheme()
        tvTheme.isVisible = shouldShowThemeSettings
        cvChangeTheme.isVisible = shouldShowThemeSettings
        binding.cvChangeTheme.setOnClickListener { startActivity(SelectThemeActivity.createIntent(this@SettingsActivity)) }

        // The placeholder is only made visible here and is never hidden again on this screen.
        if (!hasBiometrics && !shouldShowThemeSettings) {
            placeholder.visibility = View.VISIBLE
        }

        // Notifications default to on when the key has never been written.
        switchNotification.isChecked = sharedPref.getBoolean("PREFERENCE_KEY_SHOW_NOTIFICATIONS", true)
        switchNotification.setOnCheckedChangeListener { _, isChecked ->
            sharedPref.edit().putBoolean("PREFERENCE_KEY_SHOW_NOTIFICATIONS", isChecked).apply()
        }

        // Показываем, только если ни в одном профиле текущий клиент не указан представителем другого лица
        llAccountManagement.isVisible =
            getSchedApp().controller.oAuth?.authInfo?.existsPermission("lpuProfile") == true &&
                getSchedApp().profileStorage.profileList.none { profile ->
                    profile.clientRepresentList.any {
                        // A representation entry counts only if it points to the logged-in client
                        // and names someone other than the profile owner. For example, a profile
                        // "A" with an entry for the client under name "B" hides the block, while
                        // an entry under name "A" does not.
                        it.pCode == getSchedApp().controller.clientAuthId &&
                            it.pName != profile.fullName
                    }
                }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home button finishes the activity, and the event is still passed to super.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun hasBiometrics(): Boolean {
        // Any status other than BIOMETRIC_SUCCESS, such as missing hardware or no enrolled
        // biometrics, counts as unavailable.
        return BiometricManager.from(this).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
    }
}
