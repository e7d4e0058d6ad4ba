/*
 * Shows the reports held by the application controller's report list request as a grid, and opens
 * ReportInfoActivity for the tapped one after storing it in the session info. A server text is
 * loaded lazily as a StateFlow. When that text is non-blank, the toolbar's extra action is shown,
 * and tapping it opens a dialog with the text. The job operator's active state, debounced, drives
 * the progress indicator. Grid item ids are report hash codes, so the click handler finds a report
 * by recomputing hashCode over the same list.
 */
package ru.elmenia.medcabinet.user.report

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import org.koin.android.ext.android.inject
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.models.TypeData
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.domain.server.entity.ServerResourceKey
import ru.elmenia.domain.server.usecase.GetServerResourceValueUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityReportListBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.user.adapters.HomeAdapter
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.ActiveJobOperator
import ru.elmenia.utils.bind
import ru.elmenia.utils.throttleFirst

class ReportListActivity : CustomActivity() {

    private val SPAN_COUNT = 2

    private val activeJobOperator = ActiveJobOperator()
    private val actionInformationClick = ActionFlow<Unit>()

    private val getServerResourceValue : GetServerResourceValueUseCase by inject()

    /**
     * Created on first access and shared only while collected; it holds null until the server
     * value arrives.
     */
    internal val informationSource: StateFlow<String?> by lazy {
        getServerResourceValue(ServerResourceKey.EMPLOYEE_REPORT_PAGE_CONTENT)
            .stateIn(lifecycleScope, SharingStarted.WhileSubscribed(), null)
    }

    /**
     * Starts as false, so the extra toolbar action stays hidden until non-blank text is loaded;
     * null or blank text maps to false.
     */
    private val informationAvailable = informationSource.map {
        !it.isNullOrBlank()
    }.stateIn(lifecycleScope, SharingStarted.Lazily, false)

    private lateinit var binding : ActivityReportListBinding

    /**
     * The setter ignores every assignment, so this member always reads true.
     */
    override var showSubtitleToolbarMember: Boolean
        get() = true
        set(value) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityReportListBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.toolbar.setOnBackClickListener {
            finish()
        }

        binding.toolbar.setOnAdditionalActionClickListener {
            actionInformationClick.tryEmit(Unit)
        }

        // Taps made while the text is still null are dropped by mapNotNull, so no dialog opens
        // before the content exists.
        actionInformationClick.throttleFirst().mapNotNull {
            informationSource.value
        }.onEach {
            showInformationDialog(it)
        }.launchIn(lifecycleScope)

        observerContext {
            // The 300 ms debounce keeps very short jobs from flashing the progress indicator.
            observe(activeJobOperator.hasActiveJobs.debounce(300)) {
                if (it) showProgress()
                else hideProgress()
            }
            observe(informationAvailable.bind(activeJobOperator)) {
                binding.toolbar.setAdditionalActionVisible(it)
            }
        }

        // This adapter is cast back to HomeAdapter below, so assigning a different adapter type
        // here would make that cast fail.
        binding.reportList.adapter = HomeAdapter(false) {
            onClickReport(it.id)
        }

        // SPAN_COUNT of 2 lays the reports out two per row.
        val lm = GridLayoutManager(this, SPAN_COUNT)
        binding.reportList.layoutManager = lm

        val app = applicationContext as SchedApplication

        (binding.reportList.adapter as HomeAdapter).apply {
            setActivity(false)

            val reportListRequest = app.controller.reportListRequest

            // Report items are identified by their hash code
            submitList(reportListRequest.messageList.map {
                HomeItem(
                    it.hashCode(),
                    it.hashCode(),
                    it.docName,
                    it.docComment,
                    icon = reportListRequest.getMediaMediumImageUrl(it.mediaId),
                    defIconRes = R.drawable.ic_report_white,
                    typeData = TypeData.OFFERS
                )
            }.toMutableList())
        }
    }

    /**
     * The id is a report's hash code, so the same list is searched for a matching hashCode; if no
     * report matches, the tap does nothing.
     */
    private fun onClickReport(id: Int) {
        val app = applicationContext as SchedApplication
        val info = app.controller.reportListRequest.messageList.find {
            it.hashCode() == id
        }
        if (info != null) {
            // The chosen report is put into the session info before the detail screen starts.
            app.controller.sessionInfo.reportItem = info
            val intent = Intent(this, ReportInfoActivity::class.java)
            startActivity(intent)
        }
    }

    private fun showInformationDialog(information: String) {
        val dialog = AlertDialogFragment.createInformationDialog(information.asPlaneRes())
        // The fixed tag names the dialog within the fragment manager.
        dialog.show(supportFragmentManager, "information_dialog")
    }
}
