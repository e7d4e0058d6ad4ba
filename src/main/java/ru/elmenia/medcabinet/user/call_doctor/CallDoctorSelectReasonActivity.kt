/*
 * Shows a searchable list of reasons, lets the user pick one, and returns the chosen reason's id
 * and name to the caller as the activity result. onCreate sets up the toolbar, the list adapter,
 * the buttons and the search field. It then observes the selection to toggle the clear and
 * continue buttons, and finally calls loadData. loadData passes a reference request to doAction,
 * whose callback fills listReasons and applies the current search text. The selection manager
 * starts from the id passed through newIntent.
 */
package ru.elmenia.medcabinet.user.call_doctor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.view.isVisible
import androidx.lifecycle.map
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.onTextChanged
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivitySelectReasonBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.user.adapters.ReasonItem
import ru.elmenia.medcabinet.user.adapters.ReasonSelectionManager
import ru.elmenia.medcabinet.user.adapters.reasonAdapterDelegate
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.ReferenceRequest
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class CallDoctorSelectReasonActivity : CustomActivity() {
    override val showSubtitleToolbarMember: Boolean = false

    private val viewBinding by ActivityViewBindingProperty(
        object : ViewBindingFactory<ComponentActivity, ActivitySelectReasonBinding> {
            override fun createViewBinding(component: ComponentActivity): ActivitySelectReasonBinding =
                ActivitySelectReasonBinding.inflate(component.layoutInflater)
        }
    )

    /**
     * Seeded with the id that newIntent put in the extras, so an earlier choice starts out
     * selected; the id is null when the extra is absent.
     */
    private val reasonSelectionManager by lazy(LazyThreadSafetyMode.NONE) {
        ReasonSelectionManager(intent?.getStringExtra(EXTRA_SELECTED_REASON_ID))
    }
    /**
     * Holds the full, unfiltered result of the last load. It stays empty until loadData's callback
     * runs, so a search typed before then shows the placeholder.
     */
    private var listReasons: List<ReasonItem> = emptyList()
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        AsyncListDifferDelegationAdapter<ListItem>(
            ListItemDiffUtilCallback(),
            reasonAdapterDelegate(this, reasonSelectionManager),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        viewBinding.toolbarLayout.toolbarTitle.text =
            getString(R.string.call_doctor_select_reason_title)
        viewBinding.toolbarLayout.toolbarBack.setImageResource(R.drawable.ic_close)
        viewBinding.toolbarLayout.toolbarBack.setOnClickListener { finish() }

        viewBinding.listReasons.adapter = adapter

        viewBinding.clearBtn.setOnClickListener {
            reasonSelectionManager.setSelection(null)
        }

        viewBinding.continueBtn.setOnClickListener {
            onClickContinue()
        }

        // Filtering is a case-insensitive substring match, so "fev" keeps "Fever". An empty query
        // keeps every item, because contains("") is true.
        viewBinding.etSearchQuery.onTextChanged { search ->
            if (search == null) return@onTextChanged
            val filteredItems = listReasons.filter { it.name.contains(search, ignoreCase = true) }
            adapter.setItems(filteredItems)

            val placeholderVisible = filteredItems.isEmpty()
            viewBinding.placeholder.isVisible = placeholderVisible
        }

        observerContext {
            // A null or blank id counts as no selection, which hides the clear button and disables
            // continue.
            val selectedLiveData = reasonSelectionManager.selectedId.map { reason ->
                !reason.isNullOrBlank()
            }
            observe(selectedLiveData) { enabled ->
                viewBinding.clearBtn.isVisible = enabled
                viewBinding.continueBtn.isEnabled = enabled
                viewBinding.continueBtn.alpha = if (enabled) 1f else 0.7f
            }
        }

        // Called after the listeners and observers are in place, so the loaded items and
        // placeholder state land on a fully wired screen.
        loadData()
    }

    private fun onClickContinue() {
        // Returns without a result if nothing is selected or if the selected id is not among the
        // loaded reasons, for example when a preselected id is missing from this load.
        val selectedId = reasonSelectionManager.selectedId.value ?: return
        val selectedReason = listReasons.firstOrNull { it.id == selectedId } ?: return
        val data = Intent()
        data.putExtra(ARG_REASON_ID, selectedReason.id)
        data.putExtra(ARG_REASON_NAME, selectedReason.name)
        // Callers read the result through ARG_REASON_ID and ARG_REASON_NAME.
        setResult(RESULT_OK, data)
        finish()
    }

    private fun loadData() {
        val request = ReferenceRequest(getSchedApp().controller as SchedController, getSchedApp().imageController)
        request.firstRow = 1
        // Asks for rows 1 to 500 in a single request, with an empty search string, so filtering
        // happens locally.
        request.lastRow = 500
        request.searchString = ""
        request.searchType = 0
        request.refCode = "WEB_EMGR_PVSMP"
        doAction(request) { result ->
            getSchedApp().controller.setReferenceRequest(request)
            listReasons = result.referenceItems.map { it.toReason() }
            // Reapplies whatever was typed while loading, so the list matches the search field
            // once data arrives.
            val search = viewBinding.etSearchQuery.text?.toString().orEmpty()
            val filteredItems = listReasons.filter { it.name.contains(search, ignoreCase = true) }
            adapter.setItems(filteredItems)
            viewBinding.placeholder.isVisible = filteredItems.isEmpty()
        }
    }

    companion object {
        /**
         * Pass null as selectedId to open the list with nothing selected.
         */
        fun newIntent(
            context: Context,
            selectedId: String?,
        ) = Intent(context, CallDoctorSelectReasonActivity::class.java).apply {
            putExtra(EXTRA_SELECTED_REASON_ID, selectedId)
        }
    }
}
