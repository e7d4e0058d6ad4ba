/*
 * Shows the departments of the session's filial as a grouped, searchable list. onCreate wires the
 * toolbar, search field and online switch to render, then loadDepartments reuses the list cached
 * on the controller for the same filial or requests it and caches the result. show stores the list
 * and decides whether the online switch appears. render filters by switch and query, adds group
 * headers and toggles the placeholders. A click stores the department in the session mediator and
 * opens the next booking step, and the info button shows the department comment.
 */
package ru.elmenia.medcabinet

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.medcabinet.adapters.DepartmentAdapter
import ru.elmenia.medcabinet.adapters.DepartmentListItem
import ru.elmenia.medcabinet.databinding.ActivityDepartmentListNewBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.protocol.DepartmentListRequest

/**
 * Booking step after the filial: the specialisations (departments) of the filial chosen in the
 * session, grouped, searchable and filterable to online visits. Choosing one goes on to its
 * doctors.
 */
class DepartmentListNewActivity : CustomActivity() {

    companion object {
        private const val EXTRA_SHOW_ONLINE_INFO = "DepartmentListNewActivity.EXTRA_SHOW_ONLINE_INFO"

        /**
         * showOnlineInfo only sets the switch's starting state, and render ignores it while the
         * switch is hidden.
         */
        fun getIntent(context: Context, showOnlineInfo: Boolean = false): Intent =
            Intent(context, DepartmentListNewActivity::class.java)
                .putExtra(EXTRA_SHOW_ONLINE_INFO, showOnlineInfo)
    }

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDepartmentListNewBinding.inflate(layoutInflater)
    }

    private val adapter = DepartmentAdapter(
        onItemClick = { onDepartmentClick(it.model) },
        onItemInformationClick = { showInformation(it.model) }
    )

    /**
     * Holds the full list for the current filial; render filters it afresh each time, so clearing
     * the query brings every item back.
     */
    private var departments: List<DepartmentListRequest.DepartmentItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        with(binding) {
            toolbar.toolbarTitle.setText(R.string.title_select_department)
            toolbar.toolbarBack.setOnClickListener { finish() }
            // Without a filial or its name the subtitle is left as the layout has it, and a blank
            // name hides it.
            getSchedApp().controller.sessionInfo.filialItem?.fName?.let {
                toolbar.toolbarSubTitle.text = it
                toolbar.toolbarSubTitle.isVisible = it.isNotBlank()
            }
            rvContentList.layoutManager = LinearLayoutManager(this@DepartmentListNewActivity)
            rvContentList.adapter = adapter
            etSearchQuery.doAfterTextChanged { render() }
            onlineRecSwitch.isChecked = intent.getBooleanExtra(EXTRA_SHOW_ONLINE_INFO, false)
            onlineRecSwitch.setOnCheckedChangeListener { _, _ -> render() }
        }
        loadDepartments()
    }

    /**
     * Uses the departments already loaded for the session's filial, or asks the server for them.
     */
    private fun loadDepartments() {
        val sessionInfo = getSchedApp().controller.sessionInfo
        val filialItem = sessionInfo.filialItem
        val loaded = getSchedApp().controller.departmentListRequest
        // The cached list is reused only when it was loaded for the same filial id. With no filial
        // in the session, a cache whose filList is null also matches.
        if (loaded != null && loaded.filList == filialItem?.filial) {
            show(loaded)
            return
        }
        val request = DepartmentListRequest(getSchedApp().controller, getSchedApp().imageController).apply {
            filialItem?.let {
                filList = it.filial
                cashList = it.cashId
                onlineMode = it.onlineMode
            }
            viewType = 1
            pCode = getSchedApp().controller.clientAuthId
            extpCode = getSchedApp().controller.userAuthId
        }
        // The result is cached on the controller before it is shown, so reopening the screen for
        // the same filial skips the request.
        doAction(request) {
            getSchedApp().controller.departmentListRequest = it
            show(it)
        }
    }

    private fun show(request: DepartmentListRequest) {
        departments = request.departmentList
        // The switch appears only if at least one department has onlineMode 1; otherwise render
        // treats the filter as off.
        binding.onlineRecSwitch.isVisible = departments.any { it.onlineMode == 1 }
        render()
    }

    private fun render() = with(binding) {
        val query = etSearchQuery.text?.toString()?.trim().orEmpty()
        val onlineOnly = onlineRecSwitch.isVisible && onlineRecSwitch.isChecked
        val shown = departments
            .filter { !onlineOnly || it.onlineMode == 1 }
            .filter { query.isEmpty() || it.depName.contains(query, ignoreCase = true) }
        // groupBy keeps the order in which groups first appear, and a blank group name gets no
        // header row. For example, A in "Therapy", B with "" and C in "Therapy" give the header
        // Therapy, then A, C, then B.
        val items = shown.groupBy { it.depGrpName }.flatMap { (group, items) ->
            listOfNotNull<DepartmentListItem>(group.takeIf { it.isNotBlank() }?.let { DepartmentListItem.Department(it, it) }) +
                items.map { DepartmentListItem.Specialization(it) }
        }
        adapter.submitList(items)
        // The empty-list placeholder means nothing was loaded, and the search placeholder means
        // the filters hid every loaded department.
        placeholderEmptyList.root.isVisible = departments.isEmpty()
        placeholderSearch.root.isVisible = departments.isNotEmpty() && shown.isEmpty()
        rvContentList.isVisible = shown.isNotEmpty()
    }

    private fun onDepartmentClick(department: DepartmentListRequest.DepartmentItem) {
        checkInternetConnection {
            sessionMediator.setDepartment(department)
            AddAppointService.getInstance(this).startNextActivityFromDepartment(this, isAll = false)
        }
    }

    private fun showInformation(department: DepartmentListRequest.DepartmentItem) {
        // A department without a comment opens no dialog.
        if (department.depComment.isBlank()) return
        AlertDialog.Builder(this, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
            .setTitle(department.depName)
            .setMessage(department.depComment)
            .setPositiveButton(R.string.dialog_ok, null)
            .show()
    }
}
