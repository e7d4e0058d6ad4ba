/*
 * Binds CallItem rows into a RecyclerView, with ListAdapter and DiffUtlsCallItemsCallback deciding
 * which rows change when a new list is submitted. Each holder shows a field and its title only
 * when the field is non-blank, and tints the status badge by status code. Tapping a row passes the
 * item's id to onClickItem.
 */
package ru.elmenia.medcabinet.user.call_doctor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ListItemCallDoctorBinding

/**
 * onClickItem receives CallItem.id, which toCallItem takes from emId.
 */
class CallDoctorListAdapter(val onClickItem: (id: String) -> Unit) :
    ListAdapter<CallItem, CallDoctorListAdapter.CallHolder>(DiffUtlsCallItemsCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallHolder {
        return CallHolder(ListItemCallDoctorBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: CallHolder, position: Int) {
        // currentList is the last submitted list, and position indexes straight into it.
        holder.bind(currentList[position])
    }

    inner class CallHolder(private val binding: ListItemCallDoctorBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CallItem) {
            // The listener is set again on every bind, so a recycled holder reports the id of the
            // item it now shows.
            binding.root.setOnClickListener { onClickItem(item.id) }

            binding.callType.text = item.type
            // Value and title both use makeVisibleOrGone, so a recycled row that showed a type
            // hides these views again when the new item's type is blank.
            binding.callType.makeVisibleOrGone(item.type.isNotBlank())
            binding.callTypeTitle.makeVisibleOrGone(item.type.isNotBlank())

            binding.callFilial.text = item.filial
            binding.callFilial.makeVisibleOrGone(item.filial.isNotBlank())
            binding.callFilialTitle.makeVisibleOrGone(item.filial.isNotBlank())

            binding.callDoctor.text = item.doctor
            binding.callDoctor.makeVisibleOrGone(item.doctor.isNotBlank())
            binding.callDoctorTitle.makeVisibleOrGone(item.doctor.isNotBlank())

            binding.callDate.text = item.date
            binding.callDate.makeVisibleOrGone(item.date.isNotBlank())
            binding.callDateTitle.makeVisibleOrGone(item.date.isNotBlank())

            binding.callPlanDate.text = item.planDate
            binding.callPlanDate.makeVisibleOrGone(item.planDate.isNotBlank())
            binding.callPlanDateTitle.makeVisibleOrGone(item.planDate.isNotBlank())

            binding.callStatus.text = item.statusText
            binding.callStatus.backgroundTintList = ContextCompat.getColorStateList(
                binding.callStatus.context,
                when (item.statusCode) {
                    "1" -> R.color.background_state_wait
                    "-2" -> R.color.main_grey
                    "-1" -> R.color.main_red
                    "3" -> R.color.background_state_complete
                    else -> R.color.primary
                }
            )
        }
    }
}
