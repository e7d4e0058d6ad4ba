/*
 * Keeps the last loaded calls in calls and the chosen tab in showCurrent. showCalls filters the
 * calls and submits them whenever either value changes. loadCalls runs on every onResume, and
 * selectTab runs on each tab click and once in onCreate. A row click looks its call up in calls by
 * emId.
 */
package ru.elmenia.medcabinet.user.call_doctor

import android.content.Intent
import android.os.Bundle
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityCallDoctorListBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.protocol.ClientEmrgListRequest

/**
 * The patient's home calls, split into current calls (waiting or in work) and past ones. A call
 * opens in CallDoctorDetailActivity through sessionInfo.callDoctorItem.
 */
class CallDoctorListActivity : CustomActivity() {
    private lateinit var binding: ActivityCallDoctorListBinding
    private lateinit var schedApp: SchedApplication

    /**
     * Empty until the first load, so the first showCalls only shows the placeholder.
     */
    private var calls: List<ClientEmrgListRequest.CallDoctorItem> = emptyList()
    private var showCurrent = true

    /**
     * Built with the activity, but its click lambda runs only after onCreate has set schedApp. An
     * id missing from calls is ignored.
     */
    private val adapter = CallDoctorListAdapter { id ->
        calls.firstOrNull { it.emId == id }?.let { item ->
            schedApp.controller.sessionInfo.callDoctorItem = item
            startActivity(Intent(this, CallDoctorDetailActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCallDoctorListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        schedApp = (applicationContext as SchedApplication)

        binding.toolbarLayout.toolbarTitle.text = getString(R.string.text_call_doctor_list_title)
        binding.toolbarLayout.toolbarBack.setOnClickListener { finish() }
        binding.callsList.adapter = adapter

        binding.cardCurrentEntries.setOnClickListener { selectTab(current = true) }
        binding.cardOldEntries.setOnClickListener { selectTab(current = false) }
        binding.addNewCallDoctor.setOnClickListener {
            if (checkInternetConnection())
                startActivity(Intent(this, CallDoctorCreateActivity::class.java))
        }
        // Runs before any data is loaded, so the current tab starts empty until onResume loads the
        // calls.
        selectTab(current = true)
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every return, so a new or cancelled call shows up at once.
        if (checkInternetConnection()) loadCalls()
    }

    private fun loadCalls() {
        val request = ClientEmrgListRequest(schedApp.controller, schedApp.imageController).apply {
            pCode = schedApp.controller.clientAuthId
            extpCode = schedApp.controller.userAuthId
        }
        // On success the loaded calls replace the old ones and the chosen tab is drawn again.
        doAction(request) {
            calls = it.emrgItems
            showCalls()
        }
    }

    private fun selectTab(current: Boolean) {
        showCurrent = current
        binding.cardCurrentEntries.isSelected = current
        binding.cardOldEntries.isSelected = !current
        showCalls()
    }

    private fun showCalls() {
        // Example: a call with status 1 or 2 shows in the current tab, and a call with status 3
        // shows only in the past tab.
        val items = calls.filter { isCurrent(it) == showCurrent }.map { it.toCallItem() }
        adapter.submitList(items)
        // The placeholder shows only when the chosen tab has no calls.
        binding.placeholderText.makeVisibleOrGone(items.isEmpty())
    }

    /**
     * A call is current while it waits (1) or is being served (2).
     */
    private fun isCurrent(item: ClientEmrgListRequest.CallDoctorItem) =
        item.emStatusCode == 1 || item.emStatusCode == 2
}
