/*
 * Shows a bottom sheet of checkable specialisation rows so the user can choose which
 * specialisation ids filter the treat place list. The (id, name) pairs and the starting filter are
 * handed in through newInstance and read back through the args delegates. A row tap flips its
 * checkbox and replaces filter with a copy that has that id added or removed, keeping the
 * selection in step with the checks. Nothing reaches the shared TreatPlaceListViewModel until
 * Apply is pressed, which sends the current filter and closes the sheet; Clear only resets the
 * local selection.
 */
package ru.elmenia.medcabinet.treat.list.presentation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.elmenia.common.dialog.injectBottomStickyBlock
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.DialogTreatPlaceSpecialisationsFilterBinding
import ru.elmenia.medcabinet.databinding.LayoutFilterSpecialisationItemBinding
import ru.elmenia.medcabinet.databinding.LayoutSpecialisationsFilterApplyBlockBinding
import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceSpecialisationsFilter
import ru.elmenia.medcabinet.treat.list.presentation.TreatPlaceListViewModel
import ru.elmenia.utils.getDrawableFromAttr
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.valueNonNull
import ru.elmenia.utils.args
import ru.elmenia.utils.viewbindingdelegate.FragmentViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class SpecialisationsFilterBottomSlideDialog : BottomSheetDialogFragment(R.layout.dialog_treat_place_specialisations_filter) {

    /**
     * Each pair is a specialisation id and its display name, giving one row per pair in list
     * order.
     */
    private var specialisations: List<Pair<Long, String>> by args.valueNonNull()
    /**
     * Working copy of the selection, replaced with a new copy on every toggle rather than changed
     * in place.
     */
    private var filter: TreatPlaceSpecialisationsFilter by args.valueNonNull()

    private val viewBinding: DialogTreatPlaceSpecialisationsFilterBinding by FragmentViewBindingProperty(
        object : ViewBindingFactory<Fragment, DialogTreatPlaceSpecialisationsFilterBinding> {
            override fun createViewBinding(component: Fragment): DialogTreatPlaceSpecialisationsFilterBinding =
                DialogTreatPlaceSpecialisationsFilterBinding.bind(component.requireView())
        }
    )

    // The view model is shared with the parent fragment
    private val viewModel: TreatPlaceListViewModel by lazy { requireParentFragment().getViewModel<TreatPlaceListViewModel>() }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    /**
     * Rows are built here, once the view exists, by inflating one item per specialisation directly
     * into llContent.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        viewBinding.ivClose.setDebouncedOnClickListener { dismiss() }
        viewBinding.ivClose.foreground = requireContext().getDrawableFromAttr(android.R.attr.actionBarItemBackground)

        val inflater = LayoutInflater.from(requireContext())
        val bindings = specialisations.map { (id, name) ->
            LayoutFilterSpecialisationItemBinding
                .inflate(inflater, viewBinding.llContent, true)
                .also { binding ->
                    binding.checkbox.text = name
                    // Example: with filter ids {3} and pairs (3, A), (5, B), row A starts checked
                    // and B unchecked; tapping B then gives ids {3, 5}.
                    binding.checkbox.isChecked = id in filter.ids
                    binding.root.setDebouncedOnClickListener {
                        // The whole row is the click target, so the checkbox is flipped by hand
                        // and its new state decides whether the id is added or removed.
                        binding.checkbox.isChecked = !binding.checkbox.isChecked
                        filter = filter.copy(
                            ids = if (binding.checkbox.isChecked) filter.ids + id else filter.ids - id
                        )
                    }
                }
        }

        // Apply and Clear sit in a block that stays pinned to the bottom of the sheet.
        injectBottomStickyBlock(LayoutSpecialisationsFilterApplyBlockBinding::inflate).run {
            btnApply.setDebouncedOnClickListener {
                viewModel.changeSpecialisationsFilter(filter)
                dismiss()
            }
            btnClear.setDebouncedOnClickListener {
                // Clearing empties the ids and unchecks every row, but the view model keeps its
                // old filter until Apply is pressed.
                filter = filter.copy(ids = emptySet())
                bindings.forEach { binding -> binding.checkbox.isChecked = false }
            }
        }
    }

    companion object {

        /**
         * Both values are set through the args delegates before the dialog is returned.
         */
        fun newInstance(
            specialisations: List<Pair<Long, String>>,
            filter: TreatPlaceSpecialisationsFilter
        ): SpecialisationsFilterBottomSlideDialog =
            SpecialisationsFilterBottomSlideDialog().also {
                it.specialisations = specialisations
                it.filter = filter
            }
    }
}
