/*
 * Maps integer extra-type codes to enum entries that carry a string resource and an ARGB display
 * color, with fromCode doing the reverse lookup from a possibly null code.
 */
package ru.elmenia.domain.schedule.entity

import android.graphics.Color
import androidx.annotation.StringRes
import ru.elmenia.medcabinet.R

enum class ScheduleExtraType(val code: Int, @StringRes val titleRes: Int, val colorInt: Int) {
    /**
     * A color of 0 is fully transparent as an ARGB int.
     */
    SIMPLE(11, R.string.doct_schedule_item_extra_type_simple, 0),
    SIMPLE_GROUP(12, R.string.doct_schedule_item_extra_type_simple_group,
            Color.parseColor("#F2994A")),
    OPERATIONAL(21, R.string.doct_schedule_item_extra_type_operational,
            Color.parseColor("#27AE60")),
    OPERATIONAL_BRIGADE(22, R.string.doct_schedule_item_extra_type_operational_brigade,
            Color.parseColor("#EB5757"));

    companion object {
        /**
         * Scans every entry linearly, so 21 gives OPERATIONAL, while null or an unknown code such
         * as 13 gives null.
         */
        fun fromCode(extraTypeCode: Int?): ScheduleExtraType? {
            if (extraTypeCode != null) {
                for (extraType in values()) {
                    if (extraType.code == extraTypeCode) {
                        return extraType
                    }
                }
            }
            return null
        }
    }
}
