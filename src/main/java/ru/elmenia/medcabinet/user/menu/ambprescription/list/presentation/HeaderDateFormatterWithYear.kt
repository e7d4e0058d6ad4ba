/*
 * Builds a DateFormat that shows the day, the full month name and the year from a fixed pattern.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import java.text.DateFormat
import ru.elmenia.common.utils.toDateFormatter

internal object HeaderDateFormatterWithYear {

    operator fun invoke(): DateFormat = "dd MMMM yyyy, cc".toDateFormatter(false)

}
