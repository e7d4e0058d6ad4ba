/*
 * Makes a WebView's background transparent and sets its force-dark mode, either from the Context's
 * night mode or from a chosen SelectedTheme, when the WebView supports FORCE_DARK.
 */
package ru.elmenia.utils

import android.content.Context
import android.webkit.WebView

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import ru.elmenia.medcabinet.user.menu.SelectedTheme

fun WebView.tryApplyDarkThemeConfig(context: Context) {
    // The background is cleared before the feature check, so it applies even when force dark is
    // unsupported.
    this.setBackgroundColor(resources.getColor(android.R.color.transparent, null))

    if (!WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
        return
    }

    WebSettingsCompat.setForceDark(
        this.settings,
        if (context.isNightMode()) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF,
    )
}

fun WebView.tryApplyThemeMode(themeMode: SelectedTheme) {
    this.setBackgroundColor(resources.getColor(android.R.color.transparent, null))

    if (!WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
        return
    }

    // System maps to FORCE_DARK_AUTO, leaving the choice to the WebView rather than to the current
    // night mode.
    WebSettingsCompat.setForceDark(this.settings, when(themeMode) {
        SelectedTheme.White -> WebSettingsCompat.FORCE_DARK_OFF
        SelectedTheme.Dark -> WebSettingsCompat.FORCE_DARK_ON
        SelectedTheme.System -> WebSettingsCompat.FORCE_DARK_AUTO
    })
}
