/*
 * Custom toolbar view that inflates its own layout into itself, reads its styled XML attributes
 * once at construction, and exposes the title, subtitle, back button and an extra action icon as
 * properties. The subtitle works in one of two modes. In MANUAL mode callers set it. In
 * PATIENT_NAME mode a coroutine collects names from the use case into it. That job is started by
 * onAttachedToWindow, or by the mode setter when the view is already attached, and it is cancelled
 * on detach or when switching back to MANUAL.
 */
package ru.elmenia.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.elmenia.domain.patient.usecase.GetPatientNameUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.LayoutToolbarBinding
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.setNotBlankText
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory
import ru.elmenia.utils.viewbindingdelegate.ViewGroupViewBindingProperty

/**
 * App toolbar styleable ставит в layout \U00002191
 *
 * пример:
 * ```
 * <ru.elmenia.common.views.AppToolbar
 *     android:layout_width="match_parent"
 *     android:layout_height="wrap_content"
 *     app:title="fewf"
 *     app:titleTextColor="#000"
 *     app:subtitle="sfddssdfsd"
 *     app:subtitleTextColor="@color/accentText"
 *     app:subtitleTextAppearance="@style/TextAppearance.App.MedText"
 *     app:isBackVisible="true"
 *     app:isAdditionalActionVisible="true"
 *     android:textAlignment="center"
 *
 *     app:subtitleMode="patientName"
 * />
 * ```
 */
class AppToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), KoinComponent {

    /**
     * The order of the constants matters, because init turns the XML integer into a constant by
     * index: 0 is MANUAL and 1 is PATIENT_NAME.
     */
    enum class SubtitleMode {
        /** subtitle по умолчанию управляется вручную */
        MANUAL,

        /** подписывается на имя текущего пациента из [GetPatientNameUseCase] и автоматически подставляет в toolbar */
        PATIENT_NAME
    }

    // разметка раздувается прямо в этот view (attachToParent = true)
    private val viewBinding: LayoutToolbarBinding by ViewGroupViewBindingProperty(
        object : ViewBindingFactory<ViewGroup, LayoutToolbarBinding> {
            override fun createViewBinding(parent: ViewGroup): LayoutToolbarBinding =
                LayoutToolbarBinding.inflate(LayoutInflater.from(parent.context), parent, true)
        }
    )

    /**
     * Resolved through Koin; its flow() supplies the names shown while in PATIENT_NAME mode.
     */
    private val getCurrentPatientName: GetPatientNameUseCase by inject()

    /**
     * Init overwrites this from android:textAlignment. isAdditionalActionVisible reads it to
     * choose between GONE and INVISIBLE, so it must be set before that setter first runs.
     */
    private var currentTextAlignment: Int = View.TEXT_ALIGNMENT_CENTER
    /**
     * Holds the one running name collection; launchPatientNameJob cancels the previous job first,
     * so at most one job is active.
     */
    private var patientNameJob: Job? = null

    private val titleView: MaterialTextView
        get() = viewBinding.toolbarTitle

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    /**
     * The getter reads the view itself, so in PATIENT_NAME mode it returns the last collected
     * name. Writes in that mode are dropped.
     */
    var subtitle: CharSequence?
        get() = viewBinding.toolbarSubTitle.text
        set(value) {
            // иначе реактивное обновление из `subtitleMode` перетрет значение, которое поставил code
            if (subtitleMode == SubtitleMode.MANUAL) {
                setSubtitleInternal(value)
            }
        }

    /**
     * Setting MANUAL clears the subtitle. In init the mode is set before the XML subtitle, so a
     * MANUAL toolbar keeps app:subtitle, while a PATIENT_NAME toolbar ignores it.
     */
    var subtitleMode: SubtitleMode = SubtitleMode.MANUAL
        set(value) {
            field = value
            updateSubtitleMode(value)
        }

    var isBackVisible: Boolean
        get() = viewBinding.toolbarBack.isVisible
        set(value) {
            // INVISIBLE keeps the button's layout space when hidden. The getter is true only when
            // the button is VISIBLE.
            viewBinding.toolbarBack.isInvisible = !value
        }

    var isAdditionalActionVisible: Boolean
        get() = viewBinding.ivAdditionalAction.isVisible
        set(value) {
            // With start alignment a hidden icon is GONE and frees its space. With any other
            // alignment it stays INVISIBLE and keeps its space.
            if (currentTextAlignment == View.TEXT_ALIGNMENT_TEXT_START) {
                viewBinding.ivAdditionalAction.isGone = !value
            } else {
                viewBinding.ivAdditionalAction.isInvisible = !value
            }
        }

    /**
     * A Kotlin initializer fills the backing field without calling the setter, so the layout's own
     * drawable stays until this property is assigned.
     */
    var additionalActionIcon: Int = R.drawable.ic_information
        @DrawableRes
        get
        @DrawableRes
        set(value) {
            field = value
            viewBinding.ivAdditionalAction.setImageResource(value)
        }

    /**
     * The field keeps the last value given, so the getter returns it. The click itself goes
     * through the debounced helper.
     */
    var onBackClickListener: OnClickListener? = null
        set(value) {
            field = value
            viewBinding.toolbarBack.setDebouncedOnClickListener(listener = value)
        }

    var onAdditionalActionClickListener: OnClickListener? = null
        set(value) {
            field = value
            viewBinding.ivAdditionalAction.setDebouncedOnClickListener(listener = value)
        }

    // The screens set these in the setter form; the JVM names differ from the property setters'.
    @JvmName("title") fun setTitle(value: CharSequence?) { title = value }
    @JvmName("backVisible") fun setBackVisible(value: Boolean) { isBackVisible = value }
    @JvmName("additionalActionVisible") fun setAdditionalActionVisible(value: Boolean) { isAdditionalActionVisible = value }
    @JvmName("additionalActionIcon") fun setAdditionalActionIcon(@DrawableRes value: Int) { additionalActionIcon = value }
    @JvmName("onBackClick") fun setOnBackClickListener(value: OnClickListener?) { onBackClickListener = value }
    @JvmName("onAdditionalActionClick") fun setOnAdditionalActionClickListener(value: OnClickListener?) { onAdditionalActionClickListener = value }

    init {
        // Reads happen in a fixed order: alignment before visibility, and mode before subtitle.
        // recycle() comes last because a recycled TypedArray must not be read.
        context.obtainStyledAttributes(attrs, R.styleable.AppToolbar, 0, 0).apply {
            currentTextAlignment = getInteger(R.styleable.AppToolbar_android_textAlignment, currentTextAlignment)
            viewBinding.toolbarTitle.textAlignment = currentTextAlignment
            viewBinding.toolbarSubTitle.textAlignment = currentTextAlignment

            isBackVisible = getBoolean(R.styleable.AppToolbar_isBackVisible, true)
            isAdditionalActionVisible = getBoolean(R.styleable.AppToolbar_isAdditionalActionVisible, false)
            // A missing attribute gives 0, which selects MANUAL.
            subtitleMode = getInt(R.styleable.AppToolbar_subtitleMode, 0)
                .let { SubtitleMode.entries[it] }
            // getString returns null when the attribute is absent, which leaves the title empty.
            title = getString(R.styleable.AppToolbar_title)
            subtitle = getString(R.styleable.AppToolbar_subtitle)

            // A resource id of 0 means no appearance was given. The appearance is applied before
            // the color, so an explicit titleTextColor overrides the appearance's color.
            getResourceId(R.styleable.AppToolbar_titleTextAppearance, 0).let {
                if (it != 0) {
                    viewBinding.toolbarTitle.setTextAppearance(it)
                }
            }

            getColorStateList(R.styleable.AppToolbar_titleTextColor)?.let {
                viewBinding.toolbarTitle.setTextColor(it)
            }

            // Same order for the subtitle: appearance first, then the explicit color can override
            // it.
            getResourceId(R.styleable.AppToolbar_subtitleTextAppearance, 0).let {
                if (it != 0) {
                    viewBinding.toolbarSubTitle.setTextAppearance(it)
                }
            }

            getColorStateList(R.styleable.AppToolbar_subtitleTextColor)?.let {
                viewBinding.toolbarSubTitle.setTextColor(it)
            }

            recycle()
        }
    }

    /**
     * Covers a mode set from XML before attachment, and restarts collection when the view is
     * attached again after a detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (subtitleMode == SubtitleMode.PATIENT_NAME) {
            launchPatientNameJob()
        }
    }

    override fun onDetachedFromWindow() {
        cancelPatientNameJob()
        super.onDetachedFromWindow()
    }

    private fun updateSubtitleMode(mode: SubtitleMode) {
        when (mode) {
            SubtitleMode.MANUAL -> {
                cancelPatientNameJob()
                setSubtitleInternal(null)
            }
            SubtitleMode.PATIENT_NAME -> {
                // The layout editor preview shows placeholder text instead of a real name.
                if (isInEditMode) {
                    setSubtitleInternal("Patient Name Mode")
                }
                // при `subtitleMode` через `app:` атрибуты в XML сеттер срабатывает до `onAttachedToWindow`,
                // поэтому дополнительно проверяем что view уже прикреплен к окну
                if (ViewCompat.isAttachedToWindow(this)) {
                    launchPatientNameJob()
                }
            }
        }
    }

    /** покажет/спрячет `toolbarSubTitle` в зависимости от `text` */
    private fun setSubtitleInternal(text: CharSequence?) {
        viewBinding.toolbarSubTitle.apply {
            // The subtitle becomes GONE whenever setNotBlankText reports false, so null or blank
            // text hides it.
            isGone = !setNotBlankText(text)
        }
    }

    private fun launchPatientNameJob() {
        cancelPatientNameJob()
        // With no lifecycle owner in the view tree, no job starts and the subtitle keeps its
        // current text until the next attach or mode change.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        patientNameJob = lifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the lifecycle is at least STARTED. It restarts
            // collection when the lifecycle returns to that state.
            getCurrentPatientName.flow()
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect { name ->
                    setSubtitleInternal(name)
                }
        }
    }

    /**
     * Calling this with no job does nothing. Setting the field to null lets the attach check start
     * a fresh job.
     */
    private fun cancelPatientNameJob() {
        patientNameJob?.cancel()
        patientNameJob = null
    }
}
