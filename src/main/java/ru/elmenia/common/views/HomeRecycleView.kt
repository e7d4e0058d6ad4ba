/*
 * A FrameLayout that inflates a layout with a title, a list, a placeholder and an "all" button,
 * then shows a HomeItem list through a HomeAdapter it builds on the first updateContent call.
 * Every constructor runs initView, which inflates the binding and reads the optional title and
 * placeholder attributes. Call isHeaderHome before the first updateContent, because the adapter
 * reads that flag only when it is built. The "all" button reports to whichever listener
 * updateContent received last.
 */
package ru.elmenia.common.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.utils.extension.android.makeGone
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ViewHomeRecyclerViewBinding
import ru.elmenia.medcabinet.user.adapters.HomeAdapter

class HomeRecycleView : FrameLayout {

    /**
     * Stays null when the placeholder attribute is absent, and updateContent then writes null into
     * the placeholder.
     */
    private var placeholderText: String? = null
    private lateinit var binding: ViewHomeRecyclerViewBinding
    lateinit var adapter: HomeAdapter
    /**
     * Null until updateContent runs, so taps on the "all" button do nothing before then.
     */
    private var listener: HomeRecycleListener? = null
    private var isHeaderHome = false

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context) : super(context) {
        initView(null)
    }

    fun updateContent(
        list: List<HomeItem>,
        listener: HomeRecycleListener
    ) {
        this.listener = listener
        // The adapter is built only once, so its click lambdas keep the listener from the first
        // call, while the "all" button reads this.listener and follows later ones.
        if (!this::adapter.isInitialized) {
            adapter = HomeAdapter(
                isHeaderHome = isHeaderHome,
                onClickItem = { listener.onClickItem(it) },
                onClickAll = { listener.onClickAll() }
            )
            binding.list.adapter = adapter
            adapter.setActivity(isHomeActivity = true)
        }
        // Hands the adapter a new list rather than the caller's instance.
        adapter.submitList(list.toMutableList())
        // The adapter's show-all control appears only above eight items: nine items show it, eight
        // do not.
        adapter.setShowAllBtnVisible(list.size > 8)
        binding.placeholder.text = placeholderText
        // Exactly one of the placeholder and the "all" button is visible at a time.
        binding.placeholder.makeVisibleOrGone(list.isEmpty())
        binding.all.makeVisibleOrGone(list.isNotEmpty())
    }

    fun hideTitle() {
        binding.title.makeGone()
    }

    private fun initView(attrs: AttributeSet?) {
        binding = ViewHomeRecyclerViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding.all.setOnClickListener {
            listener?.onClickAll()
        }

        // Declared outside the try so that finally can recycle it; it stays null if obtaining the
        // attributes throws.
        var typedArray: TypedArray? = null
        try {
            typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.HomeRecycleView, 0, 0
            )
            // The title and the placeholder are each read only when their attribute is given.
            val titleId = typedArray.getResourceId(
                R.styleable.HomeRecycleView_recycler_title,
                -1
            )
            // A value of -1 means the attribute was not set, and the layout's own title is kept.
            if (titleId != -1) {
                binding.title.text = context.getString(titleId)
            }
            val placeholderId = typedArray.getResourceId(
                R.styleable.HomeRecycleView_recycler_placeholder,
                -1
            )
            if (placeholderId != -1) {
                placeholderText = context.getString(placeholderId)
            }
        } catch (e: Exception) {
            // Any failure while reading the attributes leaves the title and the placeholder as
            // they were.
            Log.d("Exception:", "HomeRecycleView can't find custom attr")
        } finally {
            typedArray?.recycle()
        }
    }

    /**
     * Has an effect only before updateContent first builds the adapter.
     */
    fun isHeaderHome(headerHome: Boolean) {
        isHeaderHome = headerHome
    }
}
