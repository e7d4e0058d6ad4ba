/*
 * Hosts the privilege list screen. It inflates the view binding, sets up the toolbar and an
 * empty-list placeholder, then builds a PrivilegesViewModel and observes its progress and list
 * LiveData. The progress flag drives the swipe-refresh spinner. Each list update replaces the
 * RecyclerView adapter and shows or hides the placeholder. Loading starts through onRefresh, both
 * from pull-to-refresh and from every onResume.
 */
package ru.elmenia.medcabinet.user.menu.privileges

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityPrivilegesBinding

class PrivilegesActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPrivilegesBinding
    private lateinit var viewModel: PrivilegesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPrivilegesBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.toolbar.apply {
            setSubTitle(schedApp.appComponent.patientName.patientName)
            setOnBackClickListener { finish() }
        }

        binding.placeholderEmptyList.run {
            ivPlaceHolderImage.apply {
                visibility = View.VISIBLE
                setImageDrawable(ContextCompat.getDrawable(this@PrivilegesActivity, R.drawable.placeholder_no_data))
            }
            tvPlaceholderMessage.text = getString(R.string.prescription_empty_list_description)
        }

        // The view model is constructed directly, so each onCreate makes a new instance that keeps
        // this activity as the target for error handling.
        viewModel =
            PrivilegesViewModel(
                this,
                schedApp.userComponent.getPrivilegeRepository()
            )

        // Both observers are tied to this activity's lifecycle, so updates reach them only while
        // the activity is at least started.
        viewModel.progress.observe(this) { showProgress ->
            binding.swipeRefreshLayout.isRefreshing = showProgress
        }

        viewModel.list.observe(this) {items ->
            binding.placeholderEmptyList.root.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            // A new adapter is built for every update. An empty list leaves the RecyclerView
            // blank, with the placeholder visible.
            binding.rvPrivileges.adapter = PrivilegeAdapter(items)
        }

        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.onRefresh() }
    }

    override fun onResume() {
        super.onResume()
        // onResume also follows onCreate, so the first load happens here as well as on each return
        // to the screen.
        viewModel.onRefresh()
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, PrivilegesActivity::class.java)
    }
}
