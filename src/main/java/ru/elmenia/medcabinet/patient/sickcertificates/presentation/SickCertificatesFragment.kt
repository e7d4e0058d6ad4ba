/*
 * Shows the current patient's sick certificates as a list under a period picker. The fragment
 * passes view events to SickCertificatesViewModel: back exits through navigation, a picked period
 * goes to changePeriod, and a reload tap on an error item goes to onReloadClick. In turn it
 * observes the view model's period and contentList and pushes them into the period view and the
 * list adapter. So the view model holds both values, and the views only show them.
 */
package ru.elmenia.medcabinet.patient.sickcertificates.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.contentErrorAdapterDelegate
import ru.elmenia.common.adapter.item.placeholderItemAdapterDelegate
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.common.views.SelectPeriodView
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentSickCertificatesBinding
import ru.elmenia.medcabinet.patient.sickcertificates.api.SickCertificatesScreen
import ru.elmenia.medcabinet.patient.sickcertificates.entity.sickCertificateItemAdapterDelegate

class SickCertificatesFragment : BaseAppFragment(), ViewBindingContentView<FragmentSickCertificatesBinding> by viewBindingInflateContentView(
    FragmentSickCertificatesBinding::inflate
) {

    companion object : FeatureFragmentFactory<SickCertificatesScreen> {
        /**
         * The screen argument is not read, so every instance starts the same.
         */
        override fun createInstance(screen: SickCertificatesScreen): Fragment {
            return SickCertificatesFragment()
        }
    }

    override val navigation: NavigationComponent by navigationComponent()

    override val viewModel: SickCertificatesViewModel by viewModel()

    /**
     * Built on first use in onSetupView; lazy(NONE) adds no locking, so it must only be touched
     * from one thread. The list differ compares old and new items off the main thread, so
     * replacing the whole list stays cheap.
     */
    private val adapter: AsyncListDifferDelegationAdapter<ListItem> by lazy(NONE) {
        AsyncListDifferDelegationAdapter(
            ListItemDiffUtilCallback(),
            sickCertificateItemAdapterDelegate(),
            placeholderItemAdapterDelegate(),
            contentErrorAdapterDelegate { viewModel.onReloadClick() },
        )
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        viewBinding.toolbarLayout.toolbarTitle.setText(R.string.sick_certificates_title)

        viewBinding.toolbarLayout.bindCurrentPatientName()
        viewBinding.toolbarLayout.toolbarBack.setOnClickListener { navigation.exit() }

        viewBinding.periodView.setTypeBlockDate(SelectPeriodView.TypeBlockDate.FutureWithCurrentDay)
        // Each picked period is only sent up; the picker is updated back through the period
        // observer below.
        viewBinding.periodView.setListener { period ->
            viewModel.changePeriod(period)
        }

        viewBinding.rvList.adapter = adapter

        observerContext {
            observe(viewModel.period) {
                viewBinding.periodView.setPeriod(it, true)
            }

            observe(viewModel.contentList) {
                // Each emission replaces the whole list; the differ works out which certificate,
                // placeholder or error rows changed.
                adapter.items = it
            }
        }
    }
}
