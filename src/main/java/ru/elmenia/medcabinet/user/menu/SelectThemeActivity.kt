/*
 * Stores a three-way theme choice in the default shared preferences by enum ordinal and lets the
 * user change it on a screen. Tapping either the preview or the checkbox of a theme calls
 * onClickTheme. That method applies the night mode app-wide through AppCompatDelegate, saves the
 * ordinal and redraws the six icons. On open, the saved value, with System as the default, drives
 * the same redraw. canChangeTheme gates the feature by API level and build flavor.
 */
package ru.elmenia.medcabinet.user.menu

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager

import ru.elmenia.medcabinet.BuildConfig
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivitySelectThemeBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty

private const val DARK_THEME_ENUM = "DARK_THEME_ENUM"

/**
 * Build flavors for which theme switching is hidden.
 */
private val changeThemeNotSupportedFlavors = setOf("altamedplus", "rzhd_test")

/**
 * Lets callers tell "never chosen" apart from an explicit System choice, since getThemeMode
 * returns System in both cases.
 */
fun SharedPreferences.hasThemeSettings(): Boolean = contains(DARK_THEME_ENUM)

/**
 * The stored int indexes values() directly. Reordering the enum changes what saved values mean,
 * and a value outside 0..2 would throw.
 */
fun SharedPreferences.getThemeMode(): SelectedTheme =
    SelectedTheme.values()[getInt(DARK_THEME_ENUM, SelectedTheme.System.ordinal)]

fun SharedPreferences.setThemeMode(selectedTheme: SelectedTheme) {
    edit().putInt(DARK_THEME_ENUM, selectedTheme.ordinal).apply()
}

/**
 * True only on API 28 or higher and for flavors outside the excluded set; SettingsActivity uses it
 * to show or hide the theme entries.
 */
fun canChangeTheme(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && BuildConfig.FLAVOR !in changeThemeNotSupportedFlavors

class SelectThemeActivity : CustomActivity() {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, SelectThemeActivity::class.java)
        }
    }

    private val binding by ActivityViewBindingProperty { activity -> ActivitySelectThemeBinding.inflate(activity.layoutInflater) }

    /**
     * The icons start from the persisted choice; with nothing stored, System is shown as selected.
     */
    override fun onCreate(savedInstanceState: Bundle?) = binding.run {
        super.onCreate(savedInstanceState)
        setContentView(root)

        initToolbar()

        viewSystemTheme.setOnClickListener { onClickTheme(SelectedTheme.System) }
        checkSystemTheme.setOnClickListener { onClickTheme(SelectedTheme.System) }

        viewWhiteTheme.setOnClickListener { onClickTheme(SelectedTheme.White) }
        checkWhiteTheme.setOnClickListener { onClickTheme(SelectedTheme.White) }

        viewDarkTheme.setOnClickListener { onClickTheme(SelectedTheme.Dark) }
        checkDarkTheme.setOnClickListener { onClickTheme(SelectedTheme.Dark) }

        val sharedPref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        onChangeSelectedTheme(sharedPref.getThemeMode())
    }

    private fun initToolbar() = binding.run {
        selectThemeToolbarLayout.toolbarTitle.text = resources.getText(R.string.title_select_theme)
        selectThemeToolbarLayout.toolbarBack.setOnClickListener { finish() }
    }

    /**
     * Exactly one of the three theme groups gets its selected image and checked box, and the other
     * two get the plain ones.
     */
    private fun onChangeSelectedTheme(theme: SelectedTheme) = binding.run {
        viewSystemThemeImage.setImageResource(if (theme == SelectedTheme.System) R.drawable.ic_system_theme_selected else R.drawable.ic_system_theme)
        checkSystemTheme.setImageResource(if (theme == SelectedTheme.System) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox)

        viewWhiteThemeImage.setImageResource(if (theme == SelectedTheme.White) R.drawable.ic_light_theme_selected else R.drawable.ic_light_theme)
        checkWhiteTheme.setImageResource(if (theme == SelectedTheme.White) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox)

        viewDarkThemeImage.setImageResource(if (theme == SelectedTheme.Dark) R.drawable.ic_dark_theme_selected else R.drawable.ic_dark_theme)
        checkDarkTheme.setImageResource(if (theme == SelectedTheme.Dark) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox)
    }

    private fun onClickTheme(theme: SelectedTheme) {
        when (theme) {
            // setDefaultNightMode applies to the whole app and can recreate running activities,
            // including this one.
            SelectedTheme.System -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            SelectedTheme.White -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            SelectedTheme.Dark -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Persisted after applying, so getThemeMode returns this choice later.
        sharedPref.setThemeMode(theme)

        onChangeSelectedTheme(theme)
    }
}
