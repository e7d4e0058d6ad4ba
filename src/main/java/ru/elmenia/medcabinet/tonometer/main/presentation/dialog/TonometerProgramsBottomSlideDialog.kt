/*
 * Shows a bottom sheet that lists monitoring programs as radio rows, lets the user pick one, and
 * passes the pick to the parent fragment's TonometerMainViewModel. The chosen id lives in
 * checkedProgramIdSource, a state flow. Row clicks write to it, it copies itself into the fragment
 * arguments, and it enables the apply button. The view model and navigation are taken from the
 * parent fragment, so the dialog must be shown as a child fragment.
 */
package ru.elmenia.medcabinet.tonometer.main.presentation.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asStringRes
import ru.elmenia.common.setText
import ru.elmenia.common.dialog.injectBottomStickyBlock
import ru.elmenia.common.utils.toDateFormatter
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.presentation.common.InnerNavigationComponent
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.domain.monitoring.entity.MonitoringProgramInfo
import ru.elmenia.domain.monitoring.entity.isManualMeasurement
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.DialogTonometerProgramsBinding
import ru.elmenia.medcabinet.databinding.LayoutTonometerProgramItemBinding
import ru.elmenia.medcabinet.databinding.LayoutTonometerProgramsApplyBlockBinding
import ru.elmenia.medcabinet.tonometer.main.presentation.TonometerMainViewModel
import ru.elmenia.utils.args
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.value
import ru.elmenia.utils.valueNonNull
import ru.elmenia.utils.viewbindingdelegate.FragmentViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class TonometerProgramsBottomSlideDialog :
    BottomSheetDialogFragment(R.layout.dialog_tonometer_programs) {

    companion object {
        /**
         * Only the list is set, so checkedProgramId starts null: no row is checked and apply stays
         * disabled.
         */
        fun newInstance(programs: List<MonitoringProgramInfo>) = TonometerProgramsBottomSlideDialog().apply {
            this.programs = programs
        }
    }

    private var programs: List<MonitoringProgramInfo> by args.valueNonNull()
    /**
     * Selection kept in the arguments, where null means nothing is chosen; only the collector
     * started in onCreate writes it.
     */
    private var checkedProgramId: Long? by args.value()

    private val viewBinding: DialogTonometerProgramsBinding by FragmentViewBindingProperty(
        object : ViewBindingFactory<Fragment, DialogTonometerProgramsBinding> {
            override fun createViewBinding(it: Fragment): DialogTonometerProgramsBinding =
                DialogTonometerProgramsBinding.bind(it.requireView())
        }
    )

    private val navigation: InnerNavigationComponent by lazy(LazyThreadSafetyMode.NONE) {
        requireParentFragment().navigationComponent
    }

    /**
     * Resolved against the parent's view model store, creation extras and Koin scope, so the
     * dialog shares the parent's view model. Lazy, so it is only looked up after the fragment is
     * attached to a parent.
     */
    private val viewModel: TonometerMainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val parentFragment = requireParentFragment()
        resolveViewModel(
            TonometerMainViewModel::class,
            parentFragment.viewModelStore,
            extras = parentFragment.defaultViewModelCreationExtras,
            scope = parentFragment.getKoinScope()
        )
    }

    private val dateFormatter by lazy(LazyThreadSafetyMode.NONE) {
        "dd.MM.yyyy".toDateFormatter(false)
    }

    /**
     * Seeded once from the argument, so a selection stored there before recreation shows as
     * checked again.
     */
    private val checkedProgramIdSource by lazy(LazyThreadSafetyMode.NONE) {
        MutableStateFlow(checkedProgramId)
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Outside taps and swipes cannot close the sheet; it leaves only through apply or back.
        isCancelable = false

        // Keep the current selection in the fragment arguments
        checkedProgramIdSource
            .onEach { checkedProgramId = it }
            .launchIn(lifecycleScope)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Back presses go to the parent's navigation exit instead of the sheet's default
            // dismissal.
            onBackPressedDispatcher.addCallback(this, true) { navigation.exit() }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Each call appends fresh rows to llContent, marking the current selection as checked.
        bindPrograms(programs)

        val applyBlockBinding = injectBottomStickyBlock(LayoutTonometerProgramsApplyBlockBinding::inflate)
        applyBlockBinding.btnApply.setDebouncedOnClickListener {
            // Does nothing when no id is selected or no program has that id; otherwise the view
            // model gets the program and the sheet is dismissed.
            checkedProgramIdSource.value?.let { checkedId ->
                programs.find { it.id == checkedId }?.let { checkedProgram ->
                    viewModel.onSelectProgram(checkedProgram)
                    dismiss()
                }
            }
        }

        observerContext {
            checkedProgramIdSource.observe {
                // A null id keeps apply disabled; the first row click sets an id and enables it.
                applyBlockBinding.btnApply.isEnabled = it != null
            }
        }
    }

    private fun bindPrograms(programs: List<MonitoringProgramInfo>) {
        // The currently checked row, captured by every click listener made in the loop, so a new
        // click can uncheck it and keep a single choice.
        var prevSelectedItemBinding: LayoutTonometerProgramItemBinding? = null
        val layoutInflater = LayoutInflater.from(requireContext())
        val checkedProgramId = checkedProgramIdSource.value

        programs.forEach { program ->
            LayoutTonometerProgramItemBinding
                .inflate(layoutInflater, viewBinding.llContent, true)
                .apply {
                    rbProgram.setText(buildProgramName(program))
                    rbProgram.isActivated = program.isManualMeasurement

                    val programId = program.id
                    // Example: with selection 7 and programs 3 and 7, row 3 is unchecked, while
                    // row 7 is checked and remembered as the previous row.
                    if (checkedProgramId == null || checkedProgramId != programId) {
                        rbProgram.isChecked = false
                    } else {
                        rbProgram.isChecked = true
                        prevSelectedItemBinding = this
                    }

                    root.setDebouncedOnClickListener {
                        // Clicking the row that is already checked changes nothing and emits no
                        // new id.
                        if (prevSelectedItemBinding == this) return@setDebouncedOnClickListener

                        prevSelectedItemBinding?.rbProgram?.isChecked = false
                        rbProgram.isChecked = true
                        checkedProgramIdSource.value = program.id
                        prevSelectedItemBinding = this
                    }
                }
        }
    }

    /**
     * Fills the pattern with the name, the start date as dd.MM.yyyy and a mode label. A missing
     * name, date or serial becomes an empty string. Manual programs get the manual label; others
     * get the auto label with the serial number.
     */
    private fun buildProgramName(program: MonitoringProgramInfo): ResourcesString {
        return R.string.tonometer_programs_program_name_pattern.asStringRes(
            program.name ?: "",
            program.period.begin?.let { dateFormatter.format(it) } ?: "",
            when {
                program.isManualMeasurement -> R.string.tonometer_programs_program_manual.asStringRes()
                else -> R.string.tonometer_programs_program_auto.asStringRes(program.serialNumber ?: "")
            }
        )
    }
}
