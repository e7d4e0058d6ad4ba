package ru.elmenia.medcabinet.doctor.adapters

import android.content.res.ColorStateList
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.text.SimpleDateFormat
import java.util.Locale
import ru.elmenia.common.TextVisibilityBehavior
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.asStringRes
import ru.elmenia.common.setText
import ru.elmenia.domain.schedule.entity.ScheduleExtraType
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ItemDoctorScheduleListBinding
import ru.elmenia.protocol.ScheduleListRequest
import ru.elmenia.utils.takeIfNotBlank

/**
 * One SimpleDateFormat is shared by all calls and created on first use. SimpleDateFormat is not
 * thread-safe, so callers lock on it. For example, 5 March 1990 formats as "05.03.1990".
 */
private val birthdayFormatter by lazy { SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()) }

fun doctScheduleListItemAdapterDelegate(
    onClick: (DoctScheduleListItem) -> Unit,
): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<DoctScheduleListItem, ListItem, ItemDoctorScheduleListBinding>(
    { layoutInflater, root -> ItemDoctorScheduleListBinding.inflate(layoutInflater, root, false) }
) {
    // Set once when the holder is created. item is read at click time, so the click reports
    // whichever item is bound then.
    binding.root.setOnClickListener { onClick(item) }

    bind {
        // With no extra type the tag is hidden. Otherwise the tag takes the type's title and uses
        // its color as the background tint.
        binding.tvExtraType.isVisible = item.extraType != null
        item.extraType?.also {
            binding.tvExtraType.setText(it.titleRes)
            binding.tvExtraType.backgroundTintList = ColorStateList.valueOf(it.colorInt)
        }
        binding.itemDoctScheduleTime.text = item.timeAppointment
        // Group entries show an icon in place of the name's first letter.
        binding.itemDoctScheduleInicial.text = if (item.isGroup) {
            null
        } else {
            item.nameFirstChar
        }
        binding.ivGroupIcon.isVisible = item.isGroup
        // name, birthday and reason arrive from the mapper as string resources or null. Each is
        // passed with VisibleIfNotBlank and GoneIfBlank as its visibility behaviors.
        binding.itemDoctScheduleName.setText(
            item.name,
            TextVisibilityBehavior.VisibleIfNotBlank,
            TextVisibilityBehavior.GoneIfBlank
        )
        binding.itemDoctScheduleBirthday.setText(
            item.birthday,
            TextVisibilityBehavior.VisibleIfNotBlank,
            TextVisibilityBehavior.GoneIfBlank
        )
        binding.tvReason.setText(
            item.reasonName,
            TextVisibilityBehavior.VisibleIfNotBlank,
            TextVisibilityBehavior.GoneIfBlank
        )
        binding.itemDoctScheduleOnlineMode.isVisible = item.isOnlineMode
        binding.itemDoctScheduleCard.isVisible = item.isPayed
    }
}

/**
 * A null or blank name or reason becomes null rather than a resource. nameFirstChar comes from the
 * raw name and is "" when the name is null or empty. Any positive onlineMode counts as online, and
 * only payState 2 marks the entry as paid.
 */
fun ScheduleListRequest.ScheduleListItem.toDoctScheduleListItem(): DoctScheduleListItem {
    return DoctScheduleListItem(
        id = schedId,
        name = pName
            ?.takeIfNotBlank()
            ?.let { R.string.doctor_schedule_list_item_name.asStringRes(it) },
        nameFirstChar = pName?.firstOrNull()?.titlecase() ?: "",
        birthday = pBirthDate
            ?.let {
                val formattedBirthday = synchronized(birthdayFormatter) {
                    birthdayFormatter.format(it)
                }
                R.string.doctor_schedule_list_item_birthday.asStringRes(formattedBirthday)
            },
        timeAppointment = timeInterval,
        isOnlineMode = onlineMode > 0,
        isPayed = payState == 2,
        reasonName = reasonName
            ?.takeIfNotBlank()
            ?.let { R.string.doctor_schedule_list_item_reason.asStringRes(it) },
        extraType = ScheduleExtraType.fromCode(schedTypeExtra)
            ?.takeIf {
                // SIMPLE is treated like having no extra type, so no tag appears.
                it != ScheduleExtraType.SIMPLE
            },
    )
}
