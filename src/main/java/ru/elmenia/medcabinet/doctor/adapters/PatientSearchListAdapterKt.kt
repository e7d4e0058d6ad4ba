/*
 * Turns patient search results from the protocol into list items and shows them through a
 * view-binding adapter delegate. The mapper builds each item from the patient's code, name and
 * optional birth date. The delegate binds those fields to a row and passes row clicks back to the
 * caller.
 */
package ru.elmenia.medcabinet.doctor.adapters

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.text.SimpleDateFormat
import java.util.Locale
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ItemPatientSearchInfoBinding
import ru.elmenia.protocol.PatientSearchListRequest

/**
 * One formatter for day.month.year dates is shared by every mapping call and created on first use,
 * so the mapper below locks it while formatting.
 */
private val birthdayFormatter by lazy { SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()) }

fun patientSearchInfoItemAdapterDelegate(onClick: (PatientSearchInfoItem) -> Unit): AdapterDelegate<List<ListItem>> =
    adapterDelegateViewBinding<PatientSearchInfoItem, ListItem, ItemPatientSearchInfoBinding>(
        { layoutInflater, parent -> ItemPatientSearchInfoBinding.inflate(layoutInflater, parent, false) }
    ) {
        binding.root.setOnClickListener { onClick(item) }
        bind {
            binding.tvNameFirstChar.setText(item.nameFirstChar)
            binding.tvName.setText(item.name.getString(context))
            binding.tvBirthday.text = item.birthday?.getString(context)
            // Hides the birthday view when the item has no birth date, so an empty line is not
            // shown.
            binding.tvBirthday.isVisible = item.birthday != null
        }
    }

/**
 * An empty name gives an empty initial, and a missing birth date leaves the birthday null.
 */
fun PatientSearchListRequest.PatientInfo.toPatientSearchInfoItem(): PatientSearchInfoItem =
    PatientSearchInfoItem(
        pCode.toLong(),
        R.string.doctor_schedule_list_item_name.asStringRes(pName),
        pName.firstOrNull()?.titlecase() ?: "",
        bDate?.let {
            R.string.doctor_schedule_list_item_birthday.asStringRes(
                // SimpleDateFormat is not thread-safe
                synchronized(birthdayFormatter) {
                    birthdayFormatter.format(it)
                }
            )
        }
    )
