/*
 * Builds a list from the online filials of the filial request cached on the controller. Each
 * filial is wrapped in OnlineServiceData with a flag that tells whether it has a description. Row
 * taps go to onClickCommunication and info taps open a dialog. If no request is cached, the screen
 * finishes before anything is shown.
 */
package ru.elmenia.medcabinet.user.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityOnlineServicesBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.schedule.recordtodoctor.RecordToDoctorActivity.Companion.onClickCommunication
import ru.elmenia.medcabinet.user.adapters.OnlineServicesAdapter
import ru.elmenia.medcabinet.user.adapters.toCommunicationHomeItem
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment

/**
 * Lists the filials that work online; a tap opens the online consultation with that filial.
 */
class OnlineServicesActivity : CustomActivity() {

    private lateinit var binding: ActivityOnlineServicesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnlineServicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        binding.toolbarLayout.toolbarTitle.setText(R.string.title_online_services)
        binding.toolbarLayout.toolbarBack.setOnClickListener { finish() }

        // When filialListRequest is null, the elvis in the argument runs return finish(), so
        // onCreate stops here and the list and adapter are never set up.
        val filialListRequest = getSchedApp().controller.filialListRequest
        // Item ids are positions in the online list, which onClickCommunication reads again.
        val items = filialListRequest?.getOnLineList().orEmpty()
            .toCommunicationHomeItem(filialListRequest ?: return finish())
            .map { OnlineServicesAdapter.OnlineServiceData(it, it.description.isNotBlank()) }

        // An empty online list still gets an empty adapter; only the placeholder tells the user
        // there is nothing.
        binding.placeholder.isVisible = items.isEmpty()
        binding.allListRecycler.layoutManager = LinearLayoutManager(this)
        // A row tap does nothing without a connection. The info tap shows the item's description
        // as plain text, and the flag built above is true only when that description is not blank.
        binding.allListRecycler.adapter = OnlineServicesAdapter(
            items,
            onClickItem = { if (checkInternetConnection()) onClickCommunication(it.id, true) },
            onClickInfo = {
                AlertDialogFragment.createInformationDialog(it.description.asPlaneRes())
                    .show(supportFragmentManager, "online_service_info")
            }
        )
    }

    companion object {
        fun getIntent(context: Context): Intent = Intent(context, OnlineServicesActivity::class.java)
    }
}
