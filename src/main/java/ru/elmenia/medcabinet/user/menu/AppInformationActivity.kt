/*
 * Builds the app information screen: it shows the version, copies device details to the clipboard,
 * opens the privacy policy and, after a suspend load of footer settings, fills in the feedback
 * email row and one or more clinic site rows. The load runs in lifecycleScope between a start/stop
 * pair from ActiveJobOperator. Its hasActiveJobs flow is observed to show and hide progress. The
 * companion holds helpers that other screens can call: composing an email, opening a messenger
 * link in the first installed app from a package list, and, when no app fits, a confirm dialog
 * that leads to a store page or a store search.
 */
package ru.elmenia.medcabinet.user.menu

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.domain.app.usecase.GetPrivacyPolicyUriUseCase
import ru.elmenia.domain.server.usecase.GetFooterSettingsUseCase
import ru.elmenia.interaction.GetSiteAddressPath
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityAppInformationBinding
import ru.elmenia.medcabinet.databinding.LayoutInformationSiteBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.SharedPref
import ru.elmenia.utils.ActiveJobOperator
import ru.elmenia.utils.openUri
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.utils.viewbindingdelegate.activityViewBindingInflate

/**
 * Fallback address, used when footer settings fail to load or carry a blank email.
 */
private const val DEFAULT_EMAIL = "mobile@support.example"

class AppInformationActivity : CustomActivity() {

    private val viewBinding: ActivityAppInformationBinding by activityViewBindingInflate(ActivityAppInformationBinding::inflate)

    private val getPrivacyPolicyUri: GetPrivacyPolicyUriUseCase by inject()
    private val getFooterSettings: GetFooterSettingsUseCase by inject()

    /**
     * The onCreate coroutine brackets the footer load with an operator taken from here, and the
     * hasActiveJobs flow drives the progress indicator.
     */
    private val activeJobOperator = ActiveJobOperator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewBinding) {
            setContentView(root)

            clinicToolbar.toolbarBack.setOnClickListener { finish() }
            clinicToolbar.toolbarTitle.setText(R.string.title_information)
            // Both version values are fixed text put into the format resource; copyInfo repeats
            // the same pair.
            versionNumber.text = resources.getString(R.string.information_version_app, "2.6.28", "5599")

            informationCopy.setOnClickListener {
                copyInfo()
            }

            observerContext {
                // Debounced by 300 ms, so a state that changes again within that window never
                // reaches the observer and a quick start/stop pair does not flash progress.
                activeJobOperator.hasActiveJobs.debounce(300L).observe(block = this@AppInformationActivity::hasActiveJobsObserver)
            }

            privacyText.setOnClickListener {
                val result = getPrivacyPolicyUri()
                // A failed result does nothing, so the tap is silently ignored.
                if (result.isSuccess) {
                    val privacyPolicyUri = (result as FResult.Success<*>).data as Uri
                    openUri(privacyPolicyUri)
                }
            }
        }

        // lifecycleScope cancels this coroutine when the activity is destroyed; the finally block
        // still calls stop, so the job count never stays raised after a failure or cancellation.
        lifecycleScope.launch {
            val operator = activeJobOperator.jobOperator()
            operator.start()
            try {
                updateFeedBack()
            } finally {
                operator.stop()
            }
        }
    }

    private fun hasActiveJobsObserver(hasActiveJobs: Boolean) {
        if (hasActiveJobs) showProgress() else hideProgress()
    }

    private suspend fun updateFeedBack() {
        with(viewBinding) {

            // getOrNull turns a failed load into null, which hides the feedback row.
            val feedBackEmail = getFooterSettings().getOrNull()
            // The email is resolved even when the row ends up hidden, so the click listener always
            // has an address.
            val email = feedBackEmail?.email?.takeIfNotBlank() ?: DEFAULT_EMAIL
            feedBackContainer.isVisible = feedBackEmail != null && feedBackEmail.show
            feedBackContainer.setOnClickListener {
                writeToEmails(email)
            }

            // The resource holds clinic names separated by single spaces; an empty string means no
            // site rows at all.
            val polyclinicNamesArray = getString(R.string.config_info_site_address)
            val isNotEmptyNamePolyclinics = polyclinicNamesArray.isNotEmpty()
            // Splitting an empty string yields one empty name, which is why the emptiness check
            // made before the split decides instead of the list size.
            val polyclinicNames = polyclinicNamesArray.split(" ")
            if (isNotEmptyNamePolyclinics) {
                // With one name, the row keeps its layout text and the whole container takes the
                // click. With more names, for example "a b", each of the two rows gets its own
                // formatted text and listener.
                if (polyclinicNames.size == 1) {
                    val clinicName = polyclinicNames.first()
                    val binding = createSiteView()

                    siteContainer.addView(binding.root)
                    val clickListener = createSiteOnClickListener(clinicName)
                    siteContainer.setOnClickListener(clickListener)
                } else {
                    polyclinicNames.forEach { clinicName ->
                        val binding = createSiteView()
                        binding.siteText.text = getString(R.string.information_open_site_format, clinicName)
                        val clickListener = createSiteOnClickListener(clinicName)
                        binding.root.setOnClickListener(clickListener)
                        siteContainer.addView(binding.root)
                    }
                }
            }
            siteContainer.isVisible = isNotEmptyNamePolyclinics

            // The outer section stays visible if either the feedback row or the site rows are
            // shown.
            containerCallClinic.isVisible = feedBackContainer.isVisible || isNotEmptyNamePolyclinics
        }
    }

    /**
     * Inflated with the container as parent for layout params but not attached; the caller adds it
     * with addView.
     */
    private fun createSiteView() = LayoutInformationSiteBinding.inflate(LayoutInflater.from(this), viewBinding.siteContainer, false)

    /**
     * The returned lambda captures clinicName, and the URL is built only when the user taps.
     */
    private fun createSiteOnClickListener(clinicName: String): (View) -> Unit {
        return {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getSiteAddressPath(clinicName)))
            startActivity(intent)
        }
    }

    private fun getSiteAddressPath(clinicName: String): String {
        return GetSiteAddressPath.getPathOfSite(clinicName)
    }

    private fun copyInfo() {
        // Produces lines such as "<brand label> <Build.BRAND>", joined with a comma and a newline.
        // The OS line has only a label, and the last line adds the FCM token from SharedPref.
        val info = listOfNotNull(
            "${getString(R.string.information_copy_brand)} ${Build.BRAND}",
            "${getString(R.string.information_copy_model)} ${Build.MODEL}",
            getString(R.string.information_copy_OS),
            "${getString(R.string.information_copy_OS_version)} ${Build.VERSION.SDK_INT}",
            "${getString(R.string.information_copy_android_version)} 2.6.28 (5599)",
            "${getString(R.string.information_copy_FCM)} ${SharedPref(this).getFCMToken()}"
        ).joinToString(separator = ",\n")

        val clipboard = ContextCompat.getSystemService(this, ClipboardManager::class.java)!!
        val clip = ClipData.newPlainText("Device info", info)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, R.string.copied, Toast.LENGTH_SHORT).show()
    }


    companion object {
        /**
         * Single-address overload that wraps the email in an array.
         */
        fun Activity.writeToEmails(email: String) = writeToEmails(arrayOf(email))
        fun Activity.writeToEmails(emails: Array<String>) {
            // SENDTO with a bare mailto: URI limits matches to email apps. The recipients go in
            // EXTRA_EMAIL, and the subject is left empty.
            val i = Intent(Intent.ACTION_SENDTO)
            i.data = Uri.parse("mailto:")
            i.putExtra(Intent.EXTRA_EMAIL, emails)
            i.putExtra(Intent.EXTRA_SUBJECT, "")
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // When no app can handle the intent, a confirm dialog is shown, and on OK the user is
            // sent to a store search.
            if (i.resolveActivity(packageManager) != null) {
                startActivity(i)
            } else {
                showChooseDialog(this, R.string.information_setup_email) { startSearchEmailApp() }
            }
        }

        /**
         * Tries a market: search first. If nothing handles that scheme, it opens the same query as
         * an https store search page, without a further resolve check.
         */
        private fun Activity.startSearchEmailApp() {
            val query = resources.getString(R.string.information_search_email)
            val uri = Uri.parse("market://store/search?q=$query")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                val url = "https://play.google.com/store/search?q=$query"
                val intentUnknownApp = Intent(Intent.ACTION_VIEW).also {
                    it.data = Uri.parse(url)
                }
                startActivity(intentUnknownApp)
            }
        }

        /**
         * Single-package overload that delegates with a one-element list.
         */
        fun initiateMessengerUri(
            context: Context,
            forUri: String,
            appPackage: String,
            setupNameResId: Int,
            intentInterceptor: ((Intent, String) -> Unit)? = null
        ) = initiateMessengerUri(
            context = context,
            forUri = forUri,
            appPackages = listOf(appPackage),
            setupNameResId = setupNameResId,
            intentInterceptor = intentInterceptor
        )


        fun initiateMessengerUri(
            context: Context,
            forUri: String,
            appPackages: List<String>,
            setupNameResId: Int,
            intentInterceptor: ((Intent, String) -> Unit)? = null
        ) {
            // An empty package list is rejected with an exception before any lookup.
            if (appPackages.isEmpty()) throw RuntimeException("appPackages must be not empty")

            // Packages are checked in list order and the first installed one wins. If none is
            // installed, the store page of the first package is offered.
            val clientApp = appPackages.firstOrNull { isClientInstalled(context, it) }
            if (clientApp == null) {
                showChooseDialog(context, setupNameResId) {
                    goToMarket(context, appPackages.first())
                }
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(forUri))
                intentInterceptor?.invoke(intent, clientApp)
                // NEW_TASK is needed because context may not be an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }

        private fun isClientInstalled(context: Context, requiredAppPackage: String): Boolean {
            return try {
                // getPackageInfo throws NameNotFoundException for an uninstalled package, and that
                // is mapped to false.
                context.packageManager.getPackageInfo(requiredAppPackage, 0 or PackageManager.GET_ACTIVITIES)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        private fun goToMarket(context: Context, requiredAppPackage: String) {
            // Opens the market: details page for the package. NEW_TASK lets a non-Activity context
            // start it.
            val uri: Uri = Uri.parse("market://details?id=$requiredAppPackage")
            val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)

            myAppLinkToMarket.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            context.startActivity(myAppLinkToMarket)
        }

        private fun showChooseDialog(context: Context, setupNameResId: Int, userOkPress: () -> Unit) {
            // The resolved name is put into both the title and the message formats. OK runs the
            // callback, and NO only dismisses the dialog.
            val name = context.getString(setupNameResId)

            AlertDialog.Builder(context, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
                .setTitle(context.getString(R.string.information_setup_title, name))
                .setMessage(context.getString(R.string.information_setup_message, name))
                .setPositiveButton(R.string.information_setup_OK) { _, _ ->
                    userOkPress()
                }
                .setNegativeButton(R.string.information_setup_NO) { dialog, _ ->
                    dialog?.dismiss()
                }
                .show()
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, AppInformationActivity::class.java)
        }
    }
}
