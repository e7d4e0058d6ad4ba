/*
 * Maps reference rows to reason items and defines the intent keys shared by the reason picker and
 * the callers that read its result.
 */
@file:JvmName("CallDoctorSelectReasonActivityKt")

package ru.elmenia.medcabinet.user.call_doctor

import ru.elmenia.medcabinet.user.adapters.ReasonItem
import ru.elmenia.protocol.ReferenceRequest

internal fun ReferenceRequest.ReferenceItem.toReason(): ReasonItem {
    return ReasonItem(recId, recName)
}

internal const val EXTRA_SELECTED_REASON_ID = "CallDoctorSelectReasonActivity.EXTRA_SELECTED_REASON_ID"
const val ARG_REASON_ID = "ARG_REASON_ID"
const val ARG_REASON_NAME = "ARG_REASON_NAME"
