/*
 * Shows a detail screen of label/value rows under a toolbar, with optional action and cancel
 * buttons. Subclasses override the three resource hooks, which onCreate reads once to set the
 * toolbar title and button texts. They then call updateDetailView or updateView. Both turn their
 * input into label/value string pairs and pass them to updateViewInner, which rebuilds the rows.
 * baseBinding is set in onCreate, so these updates must come after it.
 */
package ru.elmenia.medcabinet.share

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityBaseDetailBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity

abstract class BaseDetailActivity : CustomActivity() {

    lateinit var baseBinding : ActivityBaseDetailBinding
        protected set

    sealed class DetailItem(val value: String?)

    /**
     * In the list constructor, null and empty strings are dropped and the rest are joined with ",
     * ", so ["a", null, "b"] gives "a, b". If nothing is left the value becomes "", and that row
     * is not shown; a null list gives null.
     */
    class StringResDetailItem(val title: Int, value: String?) : DetailItem(value){
        constructor(title: Int, value: Int?) : this(title, value?.toString())
        constructor(title: Int, values: List<String?>?) : this(
            title,
            values?.filter { !it.isNullOrEmpty() }?.ifEmpty { listOf("") }?.joinToString()
        )
    }

    /**
     * In the Resources constructor, when no entry has a value, the title falls back to
     * R.string.dialog_ok and the value is "", so the row is still skipped.
     */
    class StringDetailItem(val title: String, value: String?): DetailItem(value){

        companion object {

            /**
             * An all-empty list joins to "", which hides the row just like the list constructor.
             */
            fun Pair<Int, List<String?>?>.joinList(): Pair<Int, String?> =
                Pair(this.first, this.second?.filter { !it.isNullOrEmpty() }?.joinToString())
        }

        // Titles and values of the entries with a non-empty value, each joined with " / "
        constructor(resources: Resources, values: List<Pair<Int, String?>>): this(
            values.filter { !it.second.isNullOrEmpty() }.map { it.first }
                .ifEmpty { listOf(R.string.dialog_ok) }
                .joinToString(" / ") { resources.getString(it) },
            values.filter { !it.second.isNullOrEmpty() }.map { it.second!! }
                .ifEmpty { listOf("") }
                .joinToString(" / ")
        )
    }

    @StringRes
    open fun getTitleRes(): Int? = null

    @StringRes
    open fun getActionButtonTextResId() : Int? = null

    @StringRes
    open fun getCancelButtonTextResId() : Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        baseBinding = ActivityBaseDetailBinding.inflate(LayoutInflater.from(this))
        val view = baseBinding.root
        setContentView(view)

        getTitleRes()?.let {
            baseBinding.toolbar.title = getString(it)
        }
        baseBinding.toolbar.onBackClickListener = View.OnClickListener {
            finish()
        }

        // Plain let also runs for null, so a null hook hides the button rather than leaving its
        // default state.
        getActionButtonTextResId().let {
            baseBinding.btnExecute.visibility = if(it == null) View.GONE else View.VISIBLE
            it?.let { id ->
                baseBinding.btnExecute.setText(id)
            }
        }
        getCancelButtonTextResId().let {
            baseBinding.btnCancel.visibility = if(it == null) View.GONE else View.VISIBLE
            it?.let { id ->
                baseBinding.btnCancel.setText(id)
            }
        }

    }

    protected fun updateDetailView(details: List<DetailItem>){
        val items = details.map {
            when (it){
                is StringResDetailItem -> Pair(getString(it.title), it.value)
                is StringDetailItem -> Pair(it.title, it.value)
                else -> throw RuntimeException("Impossible piece of code")
            }
        }
        updateViewInner(items)
    }

    /**
     * Takes string resource ids as labels and resolves them before the shared rendering step.
     */
    fun updateView(items: List<Pair<Int, String?>>){
        val convertedItems = items.map { Pair(resources.getString(it.first), it.second) }
        updateViewInner(convertedItems)
    }

    private fun updateViewInner(data: List<Pair<String, String?>>) {

        // Clearing first makes each call replace the rows rather than append to them.
        baseBinding.layoutContent.removeAllViews()

        val inflater = LayoutInflater.from(this)
        // Pairs whose value is null or empty produce no row, e.g. ("Name", "") is skipped.
        data.filter { !it.second.isNullOrEmpty() }.forEach {
            // The row is not attached here, so it gets layoutContent's layout params and is added
            // once by addView below.
            val dataItemView = inflater.inflate(R.layout.detail_data_item, baseBinding.layoutContent, false)
            dataItemView.findViewById<TextView>(R.id.name).text = it.first
            dataItemView.findViewById<TextView>(R.id.value).text = it.second
            baseBinding.layoutContent.addView(dataItemView)
        }

    }
}
