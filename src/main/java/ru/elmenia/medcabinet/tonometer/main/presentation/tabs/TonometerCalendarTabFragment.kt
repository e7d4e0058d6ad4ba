/*
 * Shows a calendar of tonometer measurements in which picking a day sends the date to an
 * interactor taken from the parent fragment's view model. That interactor's selected date and
 * measurement list flow back to update the calendar and the results list. The list adapter renders
 * history, error and placeholder items, and the error item's reload goes to the same interactor.
 * All wiring happens in onSetupView, where the day listener is attached before today's date is
 * selected.
 */
package ru.elmenia.medcabinet.tonometer.main.presentation.tabs

import android.os.Bundle
import java.util.Date
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.contentErrorAdapterDelegate
import ru.elmenia.common.adapter.item.placeholderItemAdapterDelegate
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.medcabinet.databinding.FragmentCalendarTabBinding
import ru.elmenia.medcabinet.tonometer.main.entity.tonometerMeasurementHistoryAdapterDelegate
import ru.elmenia.medcabinet.tonometer.main.presentation.TonometerMainViewModel
import ru.elmenia.medcabinet.tonometer.main.view.setDefaultPeriod
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class TonometerCalendarTabFragment
    : BaseAppFragment(), ViewBindingContentView<FragmentCalendarTabBinding> by viewBindingInflateContentView(FragmentCalendarTabBinding::inflate) {

    // The view model belongs to the parent fragment, so all tabs share it
    private val interactor by lazy {
        requireParentFragment().getViewModel<TonometerMainViewModel>().calendarTabInteractor
    }

    private val adapter by lazy {
        // The adapter diffs each new list with ListItemDiffUtilCallback and picks a delegate per
        // item; the history delegate's click lambda is empty.
        AsyncListDifferDelegationAdapter<ListItem>(
            ListItemDiffUtilCallback(),
            tonometerMeasurementHistoryAdapterDelegate {},
            contentErrorAdapterDelegate { interactor.onReloadClick() },
            placeholderItemAdapterDelegate()
        )
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        viewBinding.calendar.setDefaultPeriod()

        viewBinding.calendar.setOnDaySelectedListener { date ->
            interactor.onDaySelected(date)
        }

        // Today is only selected on first creation; after recreation the calendar is set by the
        // selectedDate observer below.
        if (savedInstanceState == null) {
            viewBinding.calendar.setSelectedDay(Date())
        }

        // With no item animator, list updates appear without change animations.
        viewBinding.rvTonometerResults.itemAnimator = null
        viewBinding.rvTonometerResults.adapter = adapter

        observerContext {
            observe(interactor.selectedDate) {
                viewBinding.calendar.setSelectedDay(it)
            }

            observe(interactor.measurements) {
                // setItems hands the list to the async differ, so rows change once diffing
                // finishes.
                adapter.setItems(it)
            }
        }
    }
}
