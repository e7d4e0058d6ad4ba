/*
 * Loads all departments once in onCreate, if online, and flattens them into group headers and
 * department rows for DepartmentAdapter. A placeholder is shown when no departments come back. A
 * department's info button shows its comment in a dialog.
 */
package ru.elmenia.medcabinet.user.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.adapters.DepartmentAdapter
import ru.elmenia.medcabinet.adapters.DepartmentListItem
import ru.elmenia.medcabinet.databinding.LayoutToolbarBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.user.PriceListActivity
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.protocol.DepartmentListRequest

/**
 * The price list's first step: departments grouped by their group name; a department opens its
 * prices in PriceListActivity.
 */
class PriceListDepartamentActivity : CustomActivity() {

    private val adapter = DepartmentAdapter(
        onItemClick = { startActivity(PriceListActivity.getIntent(this, it)) },
        onItemInformationClick = { showInformation(it) },
        isPriceList = true,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_price_list_departament)
        supportActionBar?.hide()

        val toolbar = LayoutToolbarBinding.bind(findViewById(R.id.toolbarLayout))
        toolbar.toolbarTitle.setText(R.string.title_price_list)
        toolbar.toolbarBack.setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rvDepartments).adapter = adapter

        // Without a connection nothing is requested and the list stays empty.
        if (checkInternetConnection()) loadDepartments()
    }

    private fun loadDepartments() {
        val schedApp = getSchedApp()
        val request = DepartmentListRequest(schedApp.controller, schedApp.imageController).apply {
            viewType = 1
            pCode = schedApp.controller.clientAuthId
            extpCode = schedApp.controller.userAuthId
        }
        doAction(request) {
            val items = it.getDepartmentList().toListItems()
            adapter.submitList(items)
            findViewById<TextView>(R.id.placeholder).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * A group header goes above the first department of every group.
     */
    private fun List<DepartmentListRequest.DepartmentItem>.toListItems(): List<DepartmentListItem> {
        val items = mutableListOf<DepartmentListItem>()
        var lastGroup: String? = null
        // Sorting by group name keeps each group together, so one header per group is enough.
        // Departments with an empty group name sort first and get no header. For example, groups
        // B, A, A and an empty one become: the ungrouped department, header A, two departments,
        // header B, one department.
        for (department in sortedBy { it.depGrpName }) {
            if (department.depGrpName.isNotBlank() && department.depGrpName != lastGroup) {
                items.add(DepartmentListItem.Department(department.depGrpName, department.depGrpName))
            }
            // lastGroup also takes blank names, so the first named group after the blank ones
            // still gets its header.
            lastGroup = department.depGrpName
            items.add(DepartmentListItem.Specialization(department))
        }
        return items
    }

    private fun showInformation(item: DepartmentListItem.Specialization) {
        // A department with a blank comment shows nothing on the info tap.
        val comment = item.model.depComment.takeIf { it.isNotBlank() } ?: return
        AlertDialogFragment.createInformationDialog(comment.asPlaneRes())
            .show(supportFragmentManager, "department_information")
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, PriceListDepartamentActivity::class.java)
    }
}
