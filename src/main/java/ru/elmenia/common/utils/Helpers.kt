/*
 * Supplies display helpers for choosing an error message, converting dp to pixels, building price
 * text, and mapping approval states to icons and strings. A price goes through priceFormat, then
 * addZero, and is then placed into a string resource by toPrice. toPriceOrEmpty filters out null,
 * zero and NaN values first. Every state extension passes the record's code to getStateIcon or
 * getStateText.
 */
package ru.elmenia.common.utils

import android.content.Context
import android.content.res.Resources

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

import kotlin.jvm.JvmStatic

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asStringRes
import ru.elmenia.extended.ErrorResponse
import ru.elmenia.medcabinet.R
import ru.elmenia.medframework.ErrorHelper
import ru.elmenia.protocol.ClientReferralListRequest
import ru.elmenia.protocol.ScheduleRecListRequest
import ru.elmenia.protocol.ScheduleRecListServiceInfo

object Helpers {

    @JvmStatic
    fun getFirstErrorMessage(errors: List<ErrorResponse>): String {
        // Returns the message of the first entry flagged isError. If no entry is flagged,
        // ErrorHelper's default text is returned.
        return errors.firstOrNull { it.isError }?.message ?: ErrorHelper.getErrorHelper().getDefaultException()
    }

    fun Int.dpToPx(): Int =
        (this * Resources.getSystem().displayMetrics.density).toInt()

    fun Double?.priceFormat(): String =
        DecimalFormat("###,###,###.##").format(this ?: .0).addZero()

    fun Double?.toPrice(context: Context): String =
        context.resources.getString(R.string.text_item_price, priceFormat())

    /**
     * Strings without the decimal separator, such as whole numbers, are returned unchanged.
     */
    private fun String.addZero() =
        when {
            contains(DecimalFormatSymbols.getInstance().decimalSeparator) -> {
                // The zero is padded after the default locale's decimal separator, e.g. "12,5"
                // becomes "12,50".
                if (split(DecimalFormatSymbols.getInstance().decimalSeparator).last().length == 1) "${this}0" else this
            }
            else -> this
        }

    fun Double?.toPriceOrEmpty(context: Context) =
        this.takeIf { it != null && it != 0.0 && !it.isNaN() }?.toPrice(context).orEmpty()

    fun ScheduleRecListServiceInfo.getStateIcon(): Int = getStateIcon(approvState)

    fun ScheduleRecListServiceInfo.getStateText(resources: Resources): String =
        getStateText(resources, approvState)

    /**
     * Returns null when approvalInfo is absent; otherwise returns the icon for its approvCode.
     */
    fun ScheduleRecListRequest.ScheduleRecListItem.getStateIcon(): Int? =
        approvalInfo?.let { getStateIcon(it.approvCode) }

    fun ClientReferralListRequest.ClientReferralItem.getStateIcon(): Int? =
        approvalInfo?.let { getStateIcon(it.approvCode) }

    /**
     * Codes 1 to 5 each have their own icon, and any other code falls back to the in-progress icon
     * used for 1. getStateText and getStateTextRes use the same mapping and fallback.
     */
    fun getStateIcon(state: Int): Int =
        when (state) {
            1 -> R.drawable.ic_service_status_in_progress
            2 -> R.drawable.ic_service_status_partially_agreed
            3 -> R.drawable.ic_service_status_postponed
            4 -> R.drawable.ic_service_status_confirm
            5 -> R.drawable.ic_service_status_not_confirm
            else -> R.drawable.ic_service_status_in_progress
        }

    fun getStateText(resources: Resources, state: Int): String =
        when (state) {
            1 -> resources.getString(R.string.service_status_in_progress)
            2 -> resources.getString(R.string.service_status_partially_agreed)
            3 -> resources.getString(R.string.service_status_postponed)
            4 -> resources.getString(R.string.service_status_confirm)
            5 -> resources.getString(R.string.service_status_not_confirm)
            else -> resources.getString(R.string.service_status_in_progress)
        }

    fun getStateTextRes(state: Int): ResourcesString =
        when (state) {
            1 -> R.string.service_status_in_progress
            2 -> R.string.service_status_partially_agreed
            3 -> R.string.service_status_postponed
            4 -> R.string.service_status_confirm
            5 -> R.string.service_status_not_confirm
            else -> R.string.service_status_in_progress
        }.asStringRes()

}
