/*
 * Runs a screen for editing a prescription's reminders: the view model is built from the Edit
 * screen data stored in the fragment arguments, and the fragment only forwards user input to it
 * and renders its state. Picking a date range calls changePeriod, picking a clock time calls
 * addReminder, and the save button calls onSaveRemindersClick. The view model's observable values
 * then drive the UI: which controls are enabled or visible, the period text, the reminder cards
 * and the save button. A done event closes the screen.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.reminder.presentation.edit

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.util.Date
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.elmenia.common.setText
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.extension.getArgScreenKey
import ru.elmenia.core.navigation.extension.withScreenData
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.common.entity.formatted
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentAmbPrescriptionReminderEditBinding
import ru.elmenia.medcabinet.databinding.ItemReminderEditableCardBinding
import ru.elmenia.medcabinet.user.menu.ambprescription.api.AmbPrescriptionReminderScreen
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.setTimePart

class AmbPrescriptionReminderEditFragment : BaseAppFragment(),
    ViewBindingContentView<FragmentAmbPrescriptionReminderEditBinding>
        by viewBindingInflateContentView(
            FragmentAmbPrescriptionReminderEditBinding::inflate,
        )
{
    override val navigation by navigationComponent()
    /**
     * The lambda runs when the view model is first requested, which must be after the arguments
     * are attached. The values are passed positionally, so their order (statRefId, refText,
     * period) must match the parameters the view model's definition reads.
     */
    override val viewModel by viewModel<AmbPrescriptionReminderEditViewModel> {
        // The edit screen is passed in the fragment arguments under the screen key
        val arguments = requireArguments()
        val screenKey = getArgScreenKey()
        // Above SDK 33 the typed getParcelable overload is used. Otherwise the untyped call is
        // used with a safe cast, so a value of another type becomes null instead of throwing a
        // ClassCastException.
        val screen = if (Build.VERSION.SDK_INT > 33) {
            arguments.getParcelable(screenKey, AmbPrescriptionReminderScreen.Edit::class.java)
        } else {
            arguments.getParcelable<Parcelable>(screenKey) as? AmbPrescriptionReminderScreen.Edit
        }
        // A missing or mistyped screen throws IllegalArgumentException here, so the screen cannot
        // start without its data.
        requireNotNull(screen)
        parametersOf(screen.statRefId, screen.refText, screen.period)
    }

    //region Lifecycle

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        with(viewBinding) {
            toolbar.setOnBackClickListener {
                navigation.exit()
            }

            etPeriod.setDebouncedOnClickListener {
                showDatePicker()
            }

            btnAddReminders.setDebouncedOnClickListener {
                showTimePicker()
            }

            btnSaveReminders.setDebouncedOnClickListener {
                viewModel.onSaveRemindersClick()
            }
        }

        observerContext {
            observe(viewModel.canEditPeriod) {
                viewBinding.etPeriod.isEnabled = it
                // The custom end icon appears only while the period is editable, so a locked field
                // shows no picker affordance.
                viewBinding.tilPeriod.endIconMode = if(it) TextInputLayout.END_ICON_CUSTOM else TextInputLayout.END_ICON_NONE
            }

            observe(viewModel.canAddReminder) {
                viewBinding.btnAddReminders.isVisible = it
            }

            observe(viewModel.period) {
                viewBinding.etPeriod.setText(it.formatted())
            }

            observe(viewModel.reminders) {
                processReminders(it)
            }

            observe(viewModel.canSaveReminders) {
                viewBinding.btnSaveReminders.isEnabled = it
            }

            observe(viewModel.eventShowReminderError) {
                processError(it)
            }

            // Completion leaves the screen the same way the toolbar back button does.
            observe(viewModel.eventDone) {
                navigation.exit()
            }
        }
    }

    //endregion

    private fun processReminders(items: List<AmbPrescriptionReminderEditViewModel.ReminderItem>) {

        // Each emission carries the full list, so old cards are cleared first. Without this, a
        // list of 3 arriving after a list of 2 would show 5 cards.
        viewBinding.llReminders.removeAllViews()

        items.forEach {
            // Passing true attaches each card to llReminders as it is inflated, so cards appear in
            // the list's order.
            with(ItemReminderEditableCardBinding.inflate(layoutInflater, viewBinding.llReminders, true)) {
                tvCaption.setText(it.caption)
                tvTime.setText(it.timeText)
            }
        }
    }

    private fun showDatePicker() {
        // The default constraints put no bounds on the selectable dates, and the calendar opens in
        // calendar rather than text-input mode.
        val dateRangePicker =
            MaterialDatePicker.Builder.dateRangePicker()
                .setCalendarConstraints(CalendarConstraints.Builder().build())
                .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                .setTheme(R.style.Widget_AppTheme_MaterialDatePicker)
                .setTitleText(R.string.amb_prescription_reminders_period_label)
                .build()
        dateRangePicker.addOnPositiveButtonClickListener {
            // The selection is a pair of epoch milliseconds, and each end is wrapped in a Date to
            // build the PeriodRange.
            viewModel.changePeriod(PeriodRange(Date(it.first), Date(it.second)))
        }
        dateRangePicker.show(childFragmentManager, "DatePicker")
    }

    private fun showTimePicker() {
        val timeRangePicker =
            MaterialTimePicker.Builder()
                .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                .setTimeFormat(TimeFormat.CLOCK_24H)
                .setTheme(R.style.Widget_AppTheme_MaterialTimePicker)
                .build()
        timeRangePicker.addOnPositiveButtonClickListener {
            // The 24-hour clock gives an hour from 0 to 23. That hour and the minute are applied
            // through setTimePart to a Date created at the moment of confirmation.
            val date = Date().setTimePart(timeRangePicker.hour, timeRangePicker.minute)
            viewModel.addReminder(date)
        }
        timeRangePicker.show(childFragmentManager, "DatePicker")
    }

    companion object : FeatureFragmentFactory<AmbPrescriptionReminderScreen.Edit> {

        /**
         * withScreenData stores the screen in the arguments, where the viewModel block reads it
         * back with getArgScreenKey.
         */
        override fun createInstance(screen: AmbPrescriptionReminderScreen.Edit): Fragment =
            AmbPrescriptionReminderEditFragment().withScreenData(screen)
    }
}
