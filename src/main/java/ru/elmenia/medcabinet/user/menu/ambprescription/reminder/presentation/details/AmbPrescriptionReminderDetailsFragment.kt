/*
 * Shows the reminder schedule for one prescription reference and lets the user edit or remove it.
 * The screen data is read from the fragment arguments and supplies the statRefId used in every
 * repository call. One shared availability flow enables or disables the remove and edit buttons
 * and, each time it reports true, triggers a reload of the reminders. The reload maps the result
 * into list items for the adapter. Removal first shows a confirmation dialog, and its
 * positive-button callback removes the reminders and closes the screen on success.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.reminder.presentation.details

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import java.text.DateFormat
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.item.ContentErrorItem
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.PlaceholderItem
import ru.elmenia.common.adapter.item.TitleAndValueItem
import ru.elmenia.common.adapter.item.contentErrorAdapterDelegate
import ru.elmenia.common.adapter.item.placeholderItemAdapterDelegate
import ru.elmenia.common.adapter.item.titleAndValueAdapterDelegate
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.asStringRes
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.utils.toDateFormatter
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.extension.getArgScreenKey
import ru.elmenia.core.navigation.extension.withScreenData
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.common.InnerNavigationComponent
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.ambprescription.entity.AmpPrescriptionReminder
import ru.elmenia.domain.ambprescription.entity.isAvailable
import ru.elmenia.domain.ambprescription.repository.AmbPrescriptionRemindersRepository
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.common.entity.formatted
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentAmbPrescriptionReminderDetailsBinding
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.medcabinet.user.dialog.VariantsBaseDialogFragment
import ru.elmenia.medcabinet.user.menu.ambprescription.api.AmbPrescriptionReminderScreen
import ru.elmenia.utils.setDebouncedOnClickListener

class AmbPrescriptionReminderDetailsFragment :
	BaseAppFragment(),
	ViewBindingContentView<FragmentAmbPrescriptionReminderDetailsBinding> by viewBindingInflateContentView(
		viewBindingInflater = FragmentAmbPrescriptionReminderDetailsBinding::inflate
	),
	VariantsBaseDialogFragment.OnPositiveButtonDialogClickListener {

	companion object : FeatureFragmentFactory<AmbPrescriptionReminderScreen.Details> {

		override fun createInstance(screen: AmbPrescriptionReminderScreen.Details): Fragment =
			AmbPrescriptionReminderDetailsFragment().withScreenData(screen)
	}

	override val navigation: InnerNavigationComponent by navigationComponent()

	private val remindersRepository: AmbPrescriptionRemindersRepository by inject()

	private val timeFormatter: DateFormat by lazy(LazyThreadSafetyMode.NONE) { "HH:mm".toDateFormatter(false) }

	/**
	 * Resolved on first access. requireArguments throws if the fragment has no arguments, and
	 * requireNotNull throws if nothing of type Details is stored under the screen key.
	 */
	private val screenData: AmbPrescriptionReminderScreen.Details by lazy(LazyThreadSafetyMode.NONE) {
		val arguments = requireArguments()
		val key = getArgScreenKey()
		// The typed getParcelable overload is used only on API levels above 33
		val data = if (Build.VERSION.SDK_INT > 33) {
			arguments.getParcelable(key, AmbPrescriptionReminderScreen.Details::class.java)
		} else {
			// The untyped overload needs a safe cast, so a value of the wrong type becomes null
			// and reaches requireNotNull.
			@Suppress("DEPRECATION")
			arguments.getParcelable(key) as? AmbPrescriptionReminderScreen.Details
		}
		requireNotNull(data)
	}

	private val adapter: AsyncListDifferDelegationAdapter<ListItem> by lazy(LazyThreadSafetyMode.NONE) {
		AsyncListDifferDelegationAdapter(
			ListItemDiffUtilCallback(),
			titleAndValueAdapterDelegate(),
			placeholderItemAdapterDelegate(),
			contentErrorAdapterDelegate {}
		)
	}

	/**
	 * Sharing lets both observers in onSetupView use one upstream getStatus collection instead of
	 * two. WhileSubscribed stops that collection when no one observes. A replay of 1 hands the
	 * latest status to the second observer when it subscribes after the first.
	 */
	private val isAvailableSource: SharedFlow<Boolean> by lazy(LazyThreadSafetyMode.NONE) {
		remindersRepository.getStatus()
			.map { it.isAvailable() }
			.shareIn(lifecycleScope, SharingStarted.WhileSubscribed(), 1)
	}

	override fun onSetupView(savedInstanceState: Bundle?) {
		super.onSetupView(savedInstanceState)
		with(viewBinding) {
			toolbar.setOnBackClickListener { navigation.exit() }
			ivRemove.setDebouncedOnClickListener {
				showConfirmRemoveRemindersDialog()
			}
			btnEditReminders.setDebouncedOnClickListener {
				navigation.navigateTo(AmbPrescriptionReminderScreen.Edit(screenData))
			}

			// With no item animator, replacing the list with setItems plays no change animations.
			rvReminderContent.itemAnimator = null
			rvReminderContent.adapter = adapter
		}
		observerContext {
			observe(isAvailableSource) {
				viewBinding.ivRemove.isEnabled = it
				viewBinding.btnEditReminders.isEnabled = it
			}
			// Only true values pass, so a status of false disables the buttons but leaves the
			// current list on screen. mapLatest cancels a reload still in progress when another
			// true value arrives, so only the newest load reaches the adapter.
			observe(
				isAvailableSource
					.filter { it }
					.mapLatest { remindersRepository.getReminders(screenData.statRefId).toContent() }
			) {
				adapter.setItems(it)
			}
		}
	}

	/**
	 * dialogId and extra are ignored, so any positive click received here starts removal. The
	 * coroutine runs in lifecycleScope and is cancelled if the fragment is destroyed first. The
	 * screen exits on success, and a failure goes to processError instead.
	 */
	override fun onPositiveButtonDialogClick(dialogId: Int, extra: Bundle?) {
		lifecycleScope.launch {
			val result = remindersRepository.removeReminders(screenData.statRefId)
			if (result.isSuccess) {
				navigation.exit()
			}
			result.failureOrNull()?.let { processError(it) }
		}
	}

	private fun showConfirmRemoveRemindersDialog() {
		AlertDialogFragment.createDialog(
			title = R.string.amb_prescription_reminders_remove_title.asStringRes(),
			message = R.string.amb_prescription_reminders_remove_message.asStringRes(screenData.refText.uppercase(Locale.ROOT)),
			positiveButtonText = R.string.amb_prescription_reminders_remove_confirm.asStringRes(),
			negativeButtonText = R.string.amb_prescription_reminders_remove_cancel.asStringRes()
		).show(childFragmentManager, "remove_reminders_dialog")
	}

	/**
	 * A Success holding an empty list gives a single NO_DATA placeholder. Otherwise one period row
	 * is built from the first reminder's dates, followed by one row per reminder showing its start
	 * time. For example, three reminders give four items: the period row, then captions numbered
	 * 1, 2 and 3. Any result that is not Success is cast to Failure and shown as a content error
	 * item.
	 */
	private fun FResult<List<AmpPrescriptionReminder>>.toContent(): List<ListItem> {
		return if (this is FResult.Success) {
			val reminders = data
			// This return exits toContent itself, not just the if branch.
			val headerReminder = reminders.firstOrNull() ?: return listOf(PlaceholderItem.NO_DATA)
			val content = mutableListOf<ListItem>()
			content.add(
				TitleAndValueItem.create(
					titleRes = R.string.amb_prescription_reminders_period_label,
					value = PeriodRange(headerReminder.startDate, headerReminder.endDate).formatted()
				)
			)
			// Captions count from 1, so the reminder at index 0 is passed 1.
			reminders.forEachIndexed { index, reminder ->
				content.add(
					TitleAndValueItem.create(
						title = R.string.amb_prescription_reminders_reminder_caption.asStringRes(index + 1),
						value = timeFormatter.format(reminder.startDate).asPlaneRes()
					)
				)
			}
			content
		} else {
			listOf(ContentErrorItem.fromFailure((this as FResult.Failure).failure))
		}
	}
}
