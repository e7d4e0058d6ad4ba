/*
 * Builds doctor schedule rows. An adapter delegate copies DoctScheduleWorkItem text fields into
 * the row binding and reports row taps. An extension converts protocol schedule items into these
 * rows, formatting wDate as a day-of-month number and a two-letter weekday. The shared
 * SimpleDateFormat instances are locked while formatting because that class is not thread-safe.
 */
package ru.elmenia.medcabinet.doctor.adapters

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import java.text.SimpleDateFormat
import java.util.Locale

import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.asNotDataPart
import ru.elmenia.medcabinet.databinding.ItemDoctorScheduleWorkBinding
import ru.elmenia.protocol.DoctScheduleRequest

/**
 * Lazily created and shared by every conversion; "d" yields the unpadded day, e.g. "5", and "E"
 * yields the locale's short weekday name.
 */
private val daysInMonthFormatter by lazy { SimpleDateFormat("d", Locale.getDefault()) }
private val weekDayNameFormatter by lazy { SimpleDateFormat("E", Locale.getDefault()) }

fun doctScheduleWorkItemAdapterDelegate(
    onClick: (DoctScheduleWorkItem) -> Unit
) = adapterDelegateViewBinding<DoctScheduleWorkItem, ListItem, ItemDoctorScheduleWorkBinding>(
    { layoutInflater, root -> ItemDoctorScheduleWorkBinding.inflate(layoutInflater, root, false) }
) {
    // Set once per holder; item refers to whichever row is bound when the tap happens.
    binding.root.setOnClickListener { onClick(item) }

    bind {
        binding.itemTimeInterval.text = item.timeInterval
        binding.itemDateCount.text = item.daysInMonth
        binding.itemDateDay.text = item.weekDayName
        binding.itemPlace.text = item.title
        binding.itemDescription.text = item.description
    }
}

/**
 * The description gains ", кабинет: " and the room number only when rNum is not blank; otherwise
 * it is just depName.
 */
fun DoctScheduleRequest.DoctScheduleItem.toDoctScheduleWorkItem(): DoctScheduleWorkItem = DoctScheduleWorkItem(
    id = schedIdent,
    timeInterval = timeInterval,
    daysInMonth = synchronized(daysInMonthFormatter) { daysInMonthFormatter.format(wDate) },
    weekDayName = synchronized(weekDayNameFormatter) {
        // Truncates the short weekday, e.g. "Tue" becomes "Tu".
        weekDayNameFormatter.format(wDate).take(2)
    },
    title = fName,
    description = rNum.ifBlank { null }?.let { rNum -> "$depName, кабинет: $rNum" } ?: depName,
    data = this.asNotDataPart()
)
