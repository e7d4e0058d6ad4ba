/*
 * Keeps a reserved appointment's payment state as LiveData, seeded from the reserve info and
 * refreshed on request by a payment info call run through the host activity.
 */
package ru.elmenia.medcabinet.schedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.protocol.ProtocolLoadPaymentInfoRequest
import ru.elmenia.protocol.ScheduleRecReserveRequest

class PayStateViewModel(
    private val host: CustomActivity,
    private val info: ScheduleRecReserveRequest.ScheduleRecReserveInfo,
) : ViewModel() {

    private val schedApp by lazy { host.schedApp }

    private val _payState: MutableLiveData<Int?> = MutableLiveData(info.paymentInfo?.payState)
    val payState: LiveData<Int?> = _payState

    fun refresh() {
        // Without paymentInfo there is nothing to ask for. The result is dropped if the host is
        // finishing, and postValue may be called from any thread.
        if (info.paymentInfo == null) return
        host.doAction(createPaymentInfoRequest()) {
            if (host.isFinishing) return@doAction

            _payState.postValue(it.payState)
        }
    }

    private fun createPaymentInfoRequest(): ProtocolLoadPaymentInfoRequest =
        ProtocolLoadPaymentInfoRequest(schedApp.controller, schedApp.imageController).apply {
            // An orderId that is null or not a number is sent as null.
            orderId = info.paymentInfo.orderId?.toLongOrNull()
            pCode = schedApp.controller.clientAuthId
            extpCode = schedApp.controller.userAuthId
            setRequestFilial(info.paymentInfo.filial)
        }
}
