/*
 * A parcelable price text that formats through Helpers when a Context is given, optionally empty
 * for NaN or zero.
 */
package ru.elmenia.common

import android.content.Context
import kotlinx.parcelize.Parcelize
import ru.elmenia.common.utils.Helpers

@Parcelize
data class PriceResourcesString(
    val price: Double?,
    val emptyIfNanOrZero: Boolean
) : ResourcesString.CustomResource {

    override fun getString(ctx: Context): CharSequence {
        return with(Helpers) { if (emptyIfNanOrZero) price.toPriceOrEmpty(ctx) else price.toPrice(ctx) }
    }
}
