/*
 * Shows the clinic's contact screen. When a user is present, it loads footer settings in a
 * coroutine and, on success, fills the contacts, feedback, messenger and info-text sections from
 * them. Each bind method sets its own section's visibility and returns whether it shows anything.
 * showFooterSettings combines these results to decide whether the empty-state stub appears. Click
 * listeners open the dialer, email, the branch list, a generated feedback URL, messenger apps or
 * custom tabs.
 */
package ru.elmenia.medcabinet.user

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.ifUserExist
import ru.elmenia.domain.feedback.usecase.GenerateFeedbackUrlUseCase
import ru.elmenia.domain.server.entity.FooterSettings
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityContackOfUsBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.user.home.all.AllFilialsActivity
import ru.elmenia.medcabinet.user.menu.AppInformationActivity
import ru.elmenia.utils.openCustomTabs
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class ContactOfUsActivity : CustomActivity() {

    /**
     * Inflated through the delegate from the activity's layoutInflater; onCreate sets its root as
     * content before any view is touched.
     */
    private val binding: ActivityContackOfUsBinding by ActivityViewBindingProperty(
        ViewBindingFactory { activity: ComponentActivity ->
            ActivityContackOfUsBinding.inflate(activity.layoutInflater)
        }
    )

    override val showSubtitleToolbarMember = false

    /**
     * Resolved from the app component on first access, which happens inside the coroutine started
     * in onCreate.
     */
    private val footerSettings by lazy { getSchedApp().appComponent.footerSettings }

    private val appPermissions by lazy { getSchedApp().appComponent.appPermissions }

    private val generateFeedbackUrl: GenerateFeedbackUrlUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        supportActionBar?.hide()
        // A tap anywhere on the toolbar closes the screen.
        binding.toolbar.setOnClickListener {
            finish()
        }
        // If ifUserExist does not run its block, nothing is loaded and every section keeps its
        // inflated visibility.
        ifUserExist {
            lifecycleScope.launch {
                val result = footerSettings.invoke()
                // A failed result is ignored, so the stub visibility is not updated either.
                if (result.isSuccess) {
                    showFooterSettings((result as FResult.Success).data)
                }
            }
        }
    }

    private fun showFooterSettings(settings: FooterSettings) {
        // Becomes true if the contacts, feedback or messenger section ends up visible.
        var isSomeContactBind = false

        if (bindContacts(binding, settings)) {
            isSomeContactBind = true
        }
        if (bindFeedback(binding)) {
            isSomeContactBind = true
        }
        // bindMessengers is placed before the || so it always runs and binds its views, even when
        // an earlier section already matched.
        if (bindMessengers(binding, settings) || isSomeContactBind) {
            isSomeContactBind = true
        }
        // The stub hides if the info text or any contact section shows; e.g. showClinicContacts
        // false, feedback off, showSocialNetwork true with vk set gives messengers true, so the
        // stub is hidden.
        var isSomeFooterInfo = bindFooter(binding, settings)
        if (isSomeContactBind) {
            isSomeFooterInfo = true
        }

        // The stub is shown only when no section has anything to display
        binding.tvStub.isVisible = !isSomeFooterInfo
    }

    private fun bindContacts(binding: ActivityContackOfUsBinding, settings: FooterSettings): Boolean {
        if (!settings.showClinicContacts) {
            binding.llContacts.isVisible = false
            return false
        }

        binding.llContacts.isVisible = true
        // Blank phone or email hides only that row; the section still counts as shown because
        // tvClinicContacts stays available.
        binding.llPhone.isVisible = settings.phone.isNotBlank()
        binding.tvPhone.text = settings.phone
        binding.tvPhone.setOnClickListener {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${settings.phone}")))
        }
        binding.tvEmail.isVisible = settings.email.isNotBlank()
        binding.tvEmail.text = settings.email
        binding.tvEmail.setOnClickListener {
            with(AppInformationActivity) { writeToEmails(settings.email) }
        }
        binding.tvClinicContacts.setOnClickListener {
            startActivity(Intent(this, AllFilialsActivity::class.java))
        }
        return true
    }

    private fun bindFeedback(binding: ActivityContackOfUsBinding): Boolean {
        // Visibility follows the feedback permission, but the listener is attached either way.
        binding.tvFeedback.isVisible = appPermissions.isFeedback()
        binding.tvFeedback.setOnClickListener {
            lifecycleScope.launch {
                val result = generateFeedbackUrl.invoke()
                // The URL is generated on each tap; on failure the tap does nothing.
                if (result.isSuccess) {
                    startActivity(Intent(Intent.ACTION_VIEW).apply { data = (result as FResult.Success).data })
                }
            }
        }
        return binding.tvFeedback.isVisible
    }

    private fun bindMessengers(binding: ActivityContackOfUsBinding, settings: FooterSettings): Boolean {
        // With both flags off, the whole block is hidden; otherwise each icon needs its own flag
        // and a non-blank value.
        if (!settings.showMessage && !settings.showSocialNetwork) {
            binding.llMessengers.isVisible = false
            return false
        }

        var isSomeMessengers = false
        listOf(
            (settings.showMessage && settings.skype.isNotBlank()) to binding.ivSkype,
            (settings.showMessage && settings.tg.isNotBlank()) to binding.ivTelegram,
            (settings.showMessage && settings.viber.isNotBlank()) to binding.ivViber,
            (settings.showSocialNetwork && settings.vk.isNotBlank()) to binding.ivVkontakte
        ).forEach { (isShow, view) ->
            view.isVisible = isShow
            if (isShow) {
                isSomeMessengers = true
            }
        }

        binding.llMessengers.isVisible = isSomeMessengers

        // Listeners are set on all four icons, including hidden ones.
        binding.ivSkype.setOnClickListener {
            openSkype(settings.skype)
        }
        binding.ivTelegram.setOnClickListener {
            openTelegram(settings.tg)
        }
        binding.ivViber.setOnClickListener {
            openViber(settings.viber)
        }
        binding.ivVkontakte.setOnClickListener {
            openVk(settings.vk)
        }

        return isSomeMessengers
    }

    private fun bindFooter(binding: ActivityContackOfUsBinding, settings: FooterSettings): Boolean {
        // The info text shares the showClinicContacts flag with the contacts section.
        if (!settings.showClinicContacts) {
            binding.svInfoContent.isVisible = false
            return false
        }
        if (settings.text.isBlank()) {
            binding.svInfoContent.isVisible = false
            return false
        }
        binding.svInfoContent.isVisible = true
        binding.tvInfo.text = settings.text
        return true
    }

    /**
     * The stored link is opened as-is in custom tabs.
     */
    private fun openSkype(link: String) {
        openCustomTabs(link)
    }

    private fun openTelegram(link: String) {
        val nick = link.split("/").lastOrNull() ?: return
        // Passes two candidate Telegram package names and a string resource to the shared helper.
        AppInformationActivity.initiateMessengerUri(
            this,
            "tg://resolve?domain=$nick",
            listOf("org.telegram.messenger", "org.telegram.messenger.web"),
            R.string.information_setup_telegram,
        )
    }

    private fun openViber(link: String) {
        // The stored value is inserted unchanged as the chat number.
        AppInformationActivity.initiateMessengerUri(
            this,
            "viber://chat?number=$link",
            "com.viber.voip",
            R.string.information_setup_viber,
        )
    }

    private fun openVk(link: String) {
        openCustomTabs(link)
    }
}
