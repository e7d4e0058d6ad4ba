/*
 * Shows a dialog that cannot be cancelled by back press or outside touch, with a title, an image
 * and an HTML description, all for one media id. getInstance stores the id, the title and a
 * placeholder icon. onViewCreated configures the WebView, then asks GetMediaResourceUrlUseCase for
 * two URLs: a medium image and a description. Any failed lookup becomes null. The image goes
 * through Picasso with the placeholder. The description is hidden when its URL is blank or its
 * main page fails to load. Links inside the page are routed to the dialer, to openUrl, or left to
 * the WebView.
 */
package ru.elmenia.medcabinet.user.dialog

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.squareup.picasso.Picasso
import org.koin.android.ext.android.inject
import ru.elmenia.common.PicassoCache
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.setText
import ru.elmenia.domain.media.entity.MediaImageSize
import ru.elmenia.domain.media.entity.MediaResourceType
import ru.elmenia.domain.media.usecase.GetMediaResourceUrlUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentDisplayInformationBinding
import ru.elmenia.medcabinet.user.menu.SelectedTheme
import ru.elmenia.medcabinet.user.menu.getThemeMode
import ru.elmenia.utils.args
import ru.elmenia.utils.isNightMode
import ru.elmenia.utils.openIntent
import ru.elmenia.utils.openUrl
import ru.elmenia.utils.tryApplyDarkThemeConfig
import ru.elmenia.utils.valueNonNull
import ru.elmenia.utils.viewbindingdelegate.FragmentViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

/**
 * Универсальный диалог для отображения информации о ресурсе и его медиа. Используется
 * получение только локации выбранного объекта медиа с помощью вызова
 * [GetMediaResourceUrlUseCase].
 *
 * @constructor
 *  Конструктор для использования фабричного метода [getInstance]
 */
class DisplayInformationDialogFragment :
    DialogFragment(R.layout.fragment_display_information) {

    /**
     * These three values are written only in getInstance and read once the view exists.
     */
    private var mediaId: String by args.valueNonNull()
    private var title: ResourcesString by args.valueNonNull()
    private  var defaultIconRes: Int by args.valueNonNull()

    /**
     * Binds against requireView(), so it may only be read while the fragment has a view.
     */
    private val viewBinding: FragmentDisplayInformationBinding by FragmentViewBindingProperty(
        ViewBindingFactory<Fragment, FragmentDisplayInformationBinding> {
            FragmentDisplayInformationBinding.bind(it.requireView())
        }
    )

    private val getMediaResourceUrlUseCase: GetMediaResourceUrlUseCase by inject()

    /**
     * NONE skips locking because it is only touched from the main thread; its first use in
     * bindImage needs an attached context.
     */
    private val picasso: Picasso by lazy(LazyThreadSafetyMode.NONE) {
        PicassoCache.getPicassoInstance(requireContext())
    }

    override fun getTheme() = R.style.MedCabinetNewThemeWithoutActionBarAlertDialog_Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps no longer dismiss the dialog, so closeBtn is the only way
        // out.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // A transparent window lets only the layout's own background and shape show around the
        // content.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.run {

            // Settings and the client must be in place before bindDescription calls loadUrl, or
            // the first page would load without them.
            setupDescriptionWebView(this)

            closeBtn.setOnClickListener { dismiss() }
            // Inside run, title refers to the binding's view, so the qualified this is needed to
            // reach the fragment's title argument.
            title.setText(this@DisplayInformationDialogFragment.title)

            // A failed lookup gives null; Picasso then skips the request and just shows the
            // placeholder.
            bindImage(
                this,
                getMediaResourceUrlUseCase(mediaId, MediaResourceType.Image(MediaImageSize.MEDIUM)).getOrNull()
            )

            bindDescription(
                this,
                getMediaResourceUrlUseCase(mediaId, MediaResourceType.Description).getOrNull()
            )
        }
    }

    /**
     * fit() waits until contentImage is measured, then centerCrop scales the image to fill it.
     */
    private fun bindImage(
        binding: FragmentDisplayInformationBinding,
        imageUrl: String?
    ) = picasso
        .load(imageUrl)
        .placeholder(ContextCompat.getDrawable(requireContext(), defaultIconRes)!!)
        .fit()
        .centerCrop(Gravity.CENTER)
        .into(binding.contentImage)

    private fun bindDescription(binding: FragmentDisplayInformationBinding, descriptionUrl: String?) {
        // Null, empty and whitespace-only URLs all hide the WebView instead of loading nothing.
        if (descriptionUrl.isNullOrBlank()) {
            binding.mediaWebView.visibility = View.GONE
        } else {
            binding.mediaWebView.visibility = View.VISIBLE
            binding.mediaWebView.loadUrl(descriptionUrl)
        }
    }

    private fun setupDescriptionWebView(binding: FragmentDisplayInformationBinding) {
         binding.mediaWebView.run {
             tryApplyDarkThemeConfig(requireContext())
             // JavaScript is also what lets the javascript: URL in onPageFinished recolour the
             // text.
             settings.javaScriptEnabled = true
             settings.domStorageEnabled = true

             webViewClient = object : WebViewClient() {

                 // Created on the first onPageFinished, using the application context so it
                 // outlives the fragment's context.
                 private val prefs: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
                     PreferenceManager.getDefaultSharedPreferences(requireContext().applicationContext)
                 }

                 override fun onReceivedError(
                     view: WebView,
                     request: WebResourceRequest,
                     error: WebResourceError
                 ) {
                     // This is called for a failure of any resource the page requests, not only
                     // the main document, so only a failed main document hides the description.
                     if (request.isForMainFrame) {
                         binding.mediaWebView.visibility = View.GONE
                     }
                 }

                 override fun onPageFinished(view: WebView, url: String?) {
                     // При тёмной теме цвет текста страницы принудительно делается белым,
                     // чтобы текст оставался видимым
                     if ((isAdded && prefs.getThemeMode() == SelectedTheme.Dark) || view.context.isNightMode()) {
                         // Runs inside the loaded page and overrides only the body's text colour.
                         binding.mediaWebView.loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");")
                     }
                 }

                 // Returning true cancels the WebView's own navigation; false lets the page load
                 // inside it.
                 override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                     return when {
                         // For example, "tel:+100" opens the dialer with that number filled in
                         // rather than placing the call.
                         url?.startsWith("tel:") == true -> {
                             view.context.openIntent(
                                 Intent(Intent.ACTION_DIAL, Uri.parse(url))
                             )
                             true
                         }
                         // isNetworkUrl is false for null, so url is non-null in this branch and
                         // the !! holds; http and https links leave the WebView.
                         URLUtil.isNetworkUrl(url) -> {
                             view.context.openUrl(url!!)
                             true
                         }
                         else -> {
                             // Any other scheme is loaded by the WebView itself.
                             false
                         }
                     }
                 }
             }
         }
    }

    companion object {
        /**
         * Фабричный метод для создания фрагмента информационного диалога
         *
         * @param mediaId Идентификатор объекта медиа, по которому в дальнейшем
         * производится запрос на получение файла изображения и описания к нему
         * @param title Заголовок диалога
         * @param defaultIconRes Иконка, загружаемая в качестве placeholder для изображения
         */
        fun getInstance(
            mediaId: String, title: ResourcesString, defaultIconRes: Int = R.drawable.ic_ordinatory
        ): DisplayInformationDialogFragment = DisplayInformationDialogFragment().also {
            // These are set right after construction, before the fragment is shown, so the
            // delegates have values when onViewCreated reads them.
            it.mediaId = mediaId
            it.title = title
            it.defaultIconRes = defaultIconRes
        }
    }

}
