/*
 * Builds an adapter delegate that shows ReasonItem rows in a ListItem list as single-choice
 * checkboxes backed by a shared ReasonSelectionManager. Each row holder owns one observer that
 * redraws its checkbox whenever the selected id changes. The observer is registered on bind and
 * removed on recycle, so recycled rows stop reacting. Tapping a row selects its id, or clears the
 * selection if that id was already selected.
 */
package ru.elmenia.medcabinet.user.adapters

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ItemReasonBinding

fun reasonAdapterDelegate(
    lifecycleOwner: LifecycleOwner,
    selectionManager: ReasonSelectionManager
): AdapterDelegate<List<ListItem>> {
    return adapterDelegateViewBinding<ReasonItem, ListItem, ItemReasonBinding>(
        { layoutInflater, parent ->
            ItemReasonBinding.inflate(layoutInflater, parent, false)
        }
    ) {
        // Reads item when the callback fires, so the checkbox follows whichever item the holder
        // currently shows.
        val observer = Observer<String?> {
            binding.check.setImageResource(
                if (item.id == it) {
                    R.drawable.ic_checkbox_checked
                } else {
                    R.drawable.ic_checkbox
                }
            )
        }

        binding.root.setOnClickListener {
            val id = item.id
            with(selectionManager) {
                // Toggle rule: tapping "a" while "a" is selected sets null, and tapping "b" while
                // "a" is selected sets "b".
                setSelection(
                    if (selectedId.value != id) {
                        id
                    } else null
                )
            }
        }

        bind {
            binding.name.text = item.name
            selectionManager.selectedId.observe(lifecycleOwner, observer)
        }

        onViewRecycled {
            selectionManager.selectedId.removeObserver(observer)
        }
    }
}
