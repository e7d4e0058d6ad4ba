/*
 * Shows a doctor's profile: toolbar name, rating and avatar, a description page loaded into a
 * WebView, and a paged list of reviews, with two buttons switching between the pages. The view
 * model is built from the doctor code and record flag carried in the launching intent. The screen
 * renders what its observed streams emit: main info, record and online-switch visibility, online
 * mode, review paging data, errors and navigation events. User taps go back to the view model,
 * which answers with events that open the avatar zoom screen or start the appointment flow. Back
 * navigation goes through one callback that clears the session's doctor and schedule items before
 * finishing.
 */
package ru.elmenia.medcabinet.share.doctordetails.presentation

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.preference.PreferenceManager
import ru.elmenia.common.PicassoCache
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.PagingDataDelegationAdapter
import ru.elmenia.common.adapter.withLoadStateHandler
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.PlaceholderItem
import ru.elmenia.common.adapter.item.contentErrorAdapterDelegate
import ru.elmenia.common.adapter.item.placeholderItemAdapterDelegate
import ru.elmenia.common.asStringRes
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.presentation.activity.BaseSessionAppActivity
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.doctor.entity.DoctorInfo
import ru.elmenia.domain.doctor.entity.toDoctorItems
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityDetailMediaNewBinding
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.medcabinet.share.ZoomActivity
import ru.elmenia.medcabinet.share.doctordetails.entity.doctorReviewAdapterDelegate
import ru.elmenia.medcabinet.user.menu.SelectedTheme
import ru.elmenia.medcabinet.user.menu.getThemeMode
import ru.elmenia.utils.dpToPx
import ru.elmenia.utils.isNightMode
import ru.elmenia.utils.openUrl
import ru.elmenia.utils.setNotBlankText
import ru.elmenia.utils.tryApplyDarkThemeConfig

internal class DoctorDetailsActivity : BaseSessionAppActivity(),
    ViewBindingContentView<ActivityDetailMediaNewBinding> by viewBindingInflateContentView(
        ActivityDetailMediaNewBinding::inflate
    ) {

    // region Args

    companion object {
        /**
         * Keys are prefixed with the class name so they don't clash with other extras in the same
         * intent.
         */
        private const val EXTRA_DOCTOR_CODE = "DoctorDetailsActivity.EXTRA_DOCTOR_CODE"
        private const val EXTRA_CAN_RECORD = "DoctorDetailsActivity.EXTRA_CAN_RECORD"

        /**
         * canRecord defaults to false, and the view model receives that value unchanged through
         * the intent.
         */
        fun getIntent(context: Context, doctorCode: String, canRecord: Boolean = false): Intent =
            Intent(context, DoctorDetailsActivity::class.java)
                .putExtra(EXTRA_DOCTOR_CODE, doctorCode)
                .putExtra(EXTRA_CAN_RECORD, canRecord)
    }

    /**
     * Koin passes two positional parameters, doctor code then record flag; a missing code arrives
     * as an empty string and a missing flag as false.
     */
    override val viewModel: DoctorDetailsViewModel by viewModel {
        parametersOf(
            intent.getStringExtra(EXTRA_DOCTOR_CODE) ?: "",
            intent.getBooleanExtra(EXTRA_CAN_RECORD, false)
        )
    }

    /**
     * Created on first use; NONE skips locking because only main-thread UI code reads it.
     */
    private val picasso: Picasso by lazy(LazyThreadSafetyMode.NONE) {
        PicassoCache.getPicassoInstance(this)
    }

    /**
     * Renders review items, placeholders and an error item whose reload action asks the view model
     * to fetch the reviews again.
     */
    private val reviewsAdapter: PagingDataDelegationAdapter<ListItem> by lazy(LazyThreadSafetyMode.NONE) {
        PagingDataDelegationAdapter(
            ListItemDiffUtilCallback(),
            doctorReviewAdapterDelegate(),
            placeholderItemAdapterDelegate(),
            contentErrorAdapterDelegate { viewModel.onReviewsReloadClick() }
        )
    }

    /**
     * Wraps the reviews adapter so load states are shown with it, and provideEmptyListItem
     * supplies the item used when the result is empty.
     */
    private val adapter: ConcatAdapter by lazy(LazyThreadSafetyMode.NONE) {
        reviewsAdapter.withLoadStateHandler(this::provideEmptyListItem)
    }

    // endregion

    // region Life cycle

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        // Registered with this activity as lifecycle owner, so the callback goes away when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        with(viewBinding) {
            mainToolbar.setNavigationOnClickListener {
                // Sends the toolbar arrow through the dispatcher so it takes the same path as a
                // system back press.
                onBackPressedDispatcher.onBackPressed()
            }
            // Placeholder content is set once here; later code only changes its visibility, in
            // switchPage and loadDescriptionContent.
            with(placeholder) {
                ivPlaceHolderImage.visibility = View.VISIBLE
                ivPlaceHolderImage.setImageDrawable(
                    ContextCompat.getDrawable(this@DoctorDetailsActivity, R.drawable.placeholder_no_data)
                )
                tvPlaceholderMessage.text =
                    getString(R.string.detail_media_new_no_description_yet)
            }

            viewBinding.setupDescriptionWebView()

            // With no item animator, paging updates redraw the list without item transitions.
            feedbackRecycler.itemAnimator = null
            feedbackRecycler.adapter = adapter

            doctorAbout.setOnClickListener { switchPage(Pages.DESCRIPTION) }
            doctorFeedback.setOnClickListener { switchPage(Pages.REVIEWS) }
            doctorAvatar.setOnClickListener { viewModel.onAvatarClick() }
            recordToDoctorBtn.setOnClickListener { viewModel.onAddAppointmentClick() }
            switchOnline.setOnCheckedChangeListener { _, isOnline ->
                viewModel.onOnlineModeChanged(isOnline)
            }

            // lineCount is only known after layout, so this one-shot listener waits for the first
            // pass and then removes itself so it does not run on every later layout.
            mainCollapsing.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mainCollapsing.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // Example: a title on 2 lines gets a 50 dp bottom margin and the rating 10 dp;
                    // a title on 3 or more lines gets 30 dp and the rating 0 dp.
                    if (mainCollapsing.lineCount < 3) {
                        mainCollapsing.expandedTitleMarginBottom = this@DoctorDetailsActivity.dpToPx(50)
                        setRatingMarginBottom(10)
                    } else {
                        mainCollapsing.expandedTitleMarginBottom = this@DoctorDetailsActivity.dpToPx(30)
                        setRatingMarginBottom(0)
                    }
                }
            })

            // Applies the remembered page, DESCRIPTION on first creation, so panel visibility and
            // button selection start out consistent.
            switchPage(currentPage)
        }

        with(viewModel) {
            observerContext {
                observe(mainInfo) { bindMainInfo(viewBinding, it) }
                observe(isAvailableRecord) {
                    viewBinding.llRecordContent.visibility = if (it) View.VISIBLE else View.GONE
                }
                observe(isAvailableOnlineSwitch) {
                    viewBinding.switchOnline.visibility = if (it) View.VISIBLE else View.GONE
                }
                observe(isOnlineMode, this@DoctorDetailsActivity::applyOnlineMode)
                observe(reviews) {
                    // Passing the lifecycle ties the paging work to this activity.
                    reviewsAdapter.submitData(lifeCycleOwner.lifecycle, it)
                }
                observe(eventErrorLoadingDoctorInfo) { processError(it) }
                observe(eventGoToFullAvatar, this@DoctorDetailsActivity::openFullAvatarScreen)
                observe(eventGoToAddAppointment, this@DoctorDetailsActivity::openAddAppointmentScreen)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The view model is told about every resume, including the first one after creation.
        viewModel.onResume()
    }

    // endregion

    // region Rendering

    private fun bindMainInfo(
        binding: ActivityDetailMediaNewBinding,
        mainInfo: DoctorDetailsViewModel.MainInfo
    ) {
        with(binding) {
            mainToolbar.title = mainInfo.name
            // The rating row is visible only when setNotBlankText reports true for the rate.
            llRating.visibility =
                if (doctorRatingCurrent.setNotBlankText(mainInfo.rate)) View.VISIBLE else View.GONE
            // Each emission of main info starts a new description load, or shows the placeholder
            // when the URL is missing.
            loadDescriptionContent(mainInfo.descriptionUrl)

            // The doctor drawable shows while the image loads; fit with centerCrop scales the
            // image to the avatar view's measured size.
            picasso
                .load(mainInfo.avatarUrl)
                .placeholder(ContextCompat.getDrawable(this@DoctorDetailsActivity, R.drawable.ic_doctor)!!)
                .fit()
                .centerCrop(Gravity.CENTER)
                .into(doctorAvatar)
        }
    }

    /**
     * Keeps the button label and the switch in line with the view model; setting isChecked calls
     * the change listener only when the state actually differs, so an equal value does not echo
     * back.
     */
    private fun applyOnlineMode(isOnline: Boolean) {
        viewBinding.recordToDoctorBtn.setText(
            if (isOnline) R.string.text_appointment_add_online else R.string.text_appointment_add
        )
        viewBinding.switchOnline.isChecked = isOnline
    }

    /**
     * The page is stored in currentPage so onSetupView can apply it; the placeholder shows only on
     * the description page while the WebView is hidden, for example after a load error or a
     * missing URL.
     */
    private fun switchPage(page: Pages) {
        currentPage = page

        with(viewBinding) {
            placeholder.root.visibility = if (page == Pages.DESCRIPTION && mediaWebView.isVisible.not()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            flDescription.visibility = if (page == Pages.DESCRIPTION) View.VISIBLE else View.GONE
            flReviews.visibility = if (page == Pages.REVIEWS) View.VISIBLE else View.GONE

            doctorAbout.isSelected = page == Pages.DESCRIPTION
            doctorFeedback.isSelected = page == Pages.REVIEWS
        }
    }

    private fun loadDescriptionContent(descriptionUrl: String?) {
        with(viewBinding) {
            // A null or blank URL hides the WebView and progress bar and shows the placeholder;
            // switchPage later reads the WebView's visibility to decide on the placeholder.
            if (!descriptionUrl.isNullOrBlank()) {
                placeholder.root.visibility = View.GONE

                mediaProgressBar.visibility = View.VISIBLE
                mediaWebView.visibility = View.VISIBLE
                mediaWebView.loadUrl(descriptionUrl)
            } else {
                placeholder.root.visibility = View.VISIBLE

                mediaProgressBar.visibility = View.GONE
                mediaWebView.visibility = View.GONE
            }
        }
    }

    // endregion

    // region Event subscription

    private fun openFullAvatarScreen(imageUrl: String) {
        // The image URL comes from the view model's avatar event.
        startActivity(ZoomActivity.getIntentOfDoctor(this, imageUrl))
    }

    private fun openAddAppointmentScreen(data: Pair<DoctorInfo, Boolean>) {
        // The pair carries the doctor and whether the appointment is online.
        val (doctorInfo, isRecordOnline) = data
        // Hands off to the shared appointment service with this screen's session mediator and the
        // doctor converted to items.
        AddAppointService.getInstance(this).selectDoctorAndAddAppointment(
            this,
            sessionMediator,
            doctorInfo.toDoctorItems(),
            isRecordOnline
        )
    }

    // endregion

    // region Others

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        // The callback is enabled from creation, so every back press lands here instead of the
        // default finish.
        override fun handleOnBackPressed() {
            AddAppointService.getInstance(this@DoctorDetailsActivity).backFromDetailDoctor()
            // Clears the doctor and schedule selection held in the shared session info before the
            // screen closes.
            schedApp.controller.sessionInfo.doctorItem = null
            schedApp.controller.sessionInfo.scheduleItem = null
            finish()
        }
    }

    private fun ActivityDetailMediaNewBinding.setupDescriptionWebView() {
        // The dark theme config is applied before any content is loaded.
        mediaWebView.tryApplyDarkThemeConfig(this@DoctorDetailsActivity)
        mediaWebView.settings.javaScriptEnabled = true
        mediaWebView.settings.domStorageEnabled = true
        mediaWebView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Subresource failures are ignored; a null request counts as main frame, because
                // null == false is false, so the WebView is hidden then too.
                if (request?.isForMainFrame == false) return
                mediaWebView.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The progress bar shows again on every page start, including links loaded inside
                // the WebView.
                mediaProgressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                mediaProgressBar.visibility = View.GONE
                // Reads back the page's html markup as a string and hides the WebView when it
                // holds any of the listed error phrases, case-insensitive; this catches error
                // pages that finish loading without calling onReceivedError.
                view?.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();") { content ->
                    // Контент не загрузился
                    mediaWebView.visibility =
                        if (content.contains("Ошибка", true) ||
                            content.contains("Не удалось открыть веб-страницу", true) ||
                            content.contains("Webpage not available", true) ||
                            content.contains("Запрашиваемая страница не найдена", true)
                        ) { View.GONE } else { View.VISIBLE }
                }

                // Body text is set to white when the saved app theme is dark or the system is in
                // night mode; this runs after every finished page.
                if (PreferenceManager.getDefaultSharedPreferences(this@DoctorDetailsActivity).getThemeMode() == SelectedTheme.Dark || this@DoctorDetailsActivity.isNightMode()) {
                    mediaWebView.loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");")
                }
            }

            // Network URLs (http or https) are opened outside the WebView through openUrl and the
            // in-view load is cancelled; other schemes stay in the WebView.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean =
                if (URLUtil.isNetworkUrl(url)) {
                    view.context.openUrl(url!!)
                    true
                } else {
                    false
                }
        }
    }

    /**
     * The margin is given in dp and converted to pixels; assigning layoutParams again makes the
     * view lay out with the new margin.
     */
    private fun setRatingMarginBottom(marginBottom: Int) {
        viewBinding.llRating.layoutParams =
            (viewBinding.llRating.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = this@DoctorDetailsActivity.dpToPx(marginBottom)
            }
    }

    /**
     * An empty reviews result shows a no-data placeholder with its own message.
     */
    private fun provideEmptyListItem(): PlaceholderItem =
        PlaceholderItem.noData(asStringRes(R.string.detail_media_new_no_reviews_yet))

    // endregion

    private enum class Pages {
        DESCRIPTION, REVIEWS
    }

    /**
     * Starts on DESCRIPTION; switchPage is the only code that writes it.
     */
    private var currentPage: Pages = Pages.DESCRIPTION
}
