package ru.elmenia.medcabinet.user.messages.list.entity

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.text.SimpleDateFormat
import java.util.Locale
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.asNotDataPart
import ru.elmenia.common.utils.toDateFormatter
import ru.elmenia.domain.message.entity.MessageInfo
import ru.elmenia.medcabinet.databinding.ItemMessageBinding
import ru.elmenia.utils.setDebouncedOnClickListener

fun messageInfoAdapterDelegate(onClick: (MessageVO) -> Unit): AdapterDelegate<List<ListItem>> =
        adapterDelegateViewBinding<MessageVO, ListItem, ItemMessageBinding>(
            { inflater, parent -> ItemMessageBinding.inflate(inflater, parent, false) }
        ) {
            // The item is read at click time, so a recycled holder reports the message currently
            // bound, not an earlier one.
            binding.root.setDebouncedOnClickListener { onClick(item) }
            bind {
                binding.tvMessage.text = item.text
                binding.tvTimeMessage.text = item.time
                binding.messageReadIndicator.isVisible = !item.isRead
            }
        }

fun MessageInfo.toMessageVO(isReadingMode: Boolean): MessageVO = MessageVO(
    id = id,
    date = dateFormatter.format(date),
    time = timeFormatter.format(date),
    sender = sender,
    text = text,
    isRead = when(isReadingMode) {
        // Outside reading mode every message is forced to read, so the unread dot never shows;
        // only reading mode keeps the stored flag.
        false -> true
        else -> isRead
    },
    readDate = readDate?.let(dateFormatter::format),
    asNotDataPart(),
)

/**
 * Both formatters are built on first use and shared by every conversion.
 */
private val dateFormatter by lazy { "dd.MM.yyyy".toDateFormatter(timeZone = null) }
private val timeFormatter by lazy { SimpleDateFormat("HH:mm", Locale.getDefault()) }
