/*
 * Starts activities for URLs, dialing, SMS, email, app settings, sharing and Custom Tabs, each
 * returning an FResult<Unit> instead of throwing. Every path ends in doStartIntent, which catches
 * startActivity failures and can show a toast. String-based variants parse the text to a Uri first
 * and return the parse failure unchanged. Custom Tabs falls back to a plain view intent when
 * launching fails.
 */
package ru.elmenia.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent

import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.toFResult

@Suppress("UNCHECKED_CAST")
fun Context.openUrl(url: String): FResult<Unit> {
    val result = url.toUri()
    // On a parse failure the result is returned as is, cast to FResult<Unit> under the suppressed
    // unchecked warning.
    return if (result.isSuccess) openUri((result as FResult.Success).data) else result as FResult<Unit>
}

fun Context.openUri(uri: Uri, toastOnFailure: Boolean = true): FResult<Unit> {
    val intent = Intent(Intent.ACTION_VIEW, uri)
    return doStartIntent(intent, toastOnFailure)
}

@Suppress("UNCHECKED_CAST")
fun Context.openCustomTabs(url: String): FResult<Unit> {
    val result = url.toUri()
    return if (result.isSuccess) openCustomTabs((result as FResult.Success).data) else result as FResult<Unit>
}

fun Context.openCustomTabs(uri: Uri): FResult<Unit> = runCatching {
    CustomTabsIntent.Builder()
        .build()
        .launchUrl(this, uri)
}
    .toFResult()
    .let { result ->
        if (result.failureOrNull() != null) {
            // When the Custom Tabs launch throws, the same uri is retried as an ACTION_VIEW
            // intent, which shows a toast if it fails too.
            openUri(uri) ?: result
        } else result
    }

fun Context.openDial(phone: String): FResult<Unit> {
    val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
    return doStartIntent(intent)
}

fun Context.openSmsSender(phone: String): FResult<Unit> {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", phone, null))
    return doStartIntent(intent)
}

fun Context.openEmailSender(email: String): FResult<Unit> {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null))
    return doStartIntent(intent)
}

fun Context.openMarket(appUrl: String, webUrl: String): FResult<Unit> = openCustomTabs(appUrl)
    .let { result -> if (result.failureOrNull() == null) result else openCustomTabs(webUrl) ?: result }

fun Context.openAppSettings(): FResult<Unit> {
    val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        .apply {
            // The package scheme with this app's own package name makes the settings screen show
            // this app's details.
            data = Uri.parse("package:$packageName")
        }
    return openIntent(intent)
}

fun Context.openIntent(intent: Intent, toastOnFailure: Boolean = true): FResult<Unit> {
    return doStartIntent(intent, toastOnFailure)
}

fun Context.doStartIntent(intent: Intent, toastOnFailure: Boolean = true): FResult<Unit> {
    // Exceptions from startActivity are caught here; the toast appears only when toastOnFailure is
    // true, with empty text if the exception has no localized message.
    return kotlin.runCatching { startActivity(intent) }.let { result ->
        result.exceptionOrNull()?.takeIf { toastOnFailure }
            ?.let {
                Toast.makeText(this, it.localizedMessage ?: "", Toast.LENGTH_LONG).show()
            }
        result.toFResult()
    }
}

/**
 * Any exception from Uri.parse becomes a failed FResult.
 */
private fun String.toUri(): FResult<Uri> = runCatching { Uri.parse(this) }.toFResult()

fun Context.createChooser(intent: Intent, chooserHeader: String, titleMessage: String, bodyMessage: String): FResult<Unit> {
    // The caller's intent is changed in place, receiving the text/plain type and both extras
    // before being wrapped in a chooser titled chooserHeader.
    intent.apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, titleMessage)
        putExtra(Intent.EXTRA_TEXT, bodyMessage)
    }
    return doStartIntent(Intent.createChooser(intent, chooserHeader))
}
