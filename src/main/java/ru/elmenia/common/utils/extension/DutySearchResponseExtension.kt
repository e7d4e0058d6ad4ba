/*
 * Joins st and en as "st - en", adding the separator only when both are present. One present value
 * is returned alone, and none gives an empty string.
 */
package ru.elmenia.common.utils.extension

import ru.elmenia.protocol.DutySearchRequest.DutySearchResponce

/**our time options st-en in getTimeDescription()*/
fun DutySearchResponce.getTimeDescription(): String {
    return StringBuilder().apply {
        if (!st.isNullOrEmpty()) this.append(st)
        if (!en.isNullOrEmpty()) {
            if (this.isNotEmpty()) append(" - ")
            this.append(en)
        }
    }.toString()
}
