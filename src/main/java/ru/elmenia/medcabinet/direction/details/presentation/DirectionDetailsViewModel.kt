/*
 * Loads one direction by refId and turns it into UI state for the details screen. A retry trigger,
 * seeded with one initial value, drives directionInfoSource. Each trigger reruns the use case
 * while the loading operator is active, and the latest result is held in a StateFlow that starts
 * as null. canMakeAppointment and content both derive from that one source. The click handlers
 * read its current value and fire map and appointment events only for a successful result.
 */
package ru.elmenia.medcabinet.direction.details.presentation

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.direction.entity.DirectionInfo
import android.net.Uri
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import ru.elmenia.common.asStringRes
import ru.elmenia.common.adapter.item.ContentErrorItem
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.TitleAndValueItem
import ru.elmenia.common.utils.Helpers
import ru.elmenia.common.viewmodel.VmEvent
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.common.entity.ServiceInfo
import ru.elmenia.domain.direction.usecase.GetDirectionInfoUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.direction.details.entity.DirectionDetailsVO
import ru.elmenia.medcabinet.direction.list.entity.getExpiryLabelText
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.throttleFirst
import ru.elmenia.utils.withHeader
import ru.elmenia.utils.withInitial

/**
 * True only for a non-null result whose getOrNull gives a direction with refStatus 0 and
 * allowSchedule set. Null, anything without a value, and any other status give false.
 */
internal val FResult<DirectionInfo>?.canRecord
    get() = this?.getOrNull()?.let { content -> content.refStatus == 0 && content.allowSchedule }
        ?: false

class DirectionDetailsViewModel(
	refId: Long,
	private val getDirectionInfo: GetDirectionInfoUseCase
) : BaseSessionViewModel() {
	
	/**
	 * "EEE" is the short day-of-week name in the device locale. The result is upper-cased when
	 * shown.
	 */
	private val dateFormatter: SimpleDateFormat by lazy { SimpleDateFormat("dd.MM.yyyy EEE", Locale.getDefault()) }
	
	private val actionRetry: MutableSharedFlow<Unit> = ActionFlow()
	
	/**
	 * mapLatest cancels a load that is still running when a new trigger arrives, so only the
	 * newest request's result reaches the state.
	 */
	private val directionInfoSource: StateFlow<FResult<DirectionInfo>?> = actionRetry
		.throttleFirst()
		.withInitial(Unit)
		.mapLatest {
			val operator = activeLoadingOperator.jobOperator()
			operator.start()
			// The finally stops the loading operator even when the use case throws or is cancelled
			// by mapLatest, so loading state cannot stay on.
			try {
				getDirectionInfo(refId)
			} finally {
				operator.stop()
			}
		}
		.stateInLazily(null)
	
	val canMakeAppointment: StateFlow<Boolean> = directionInfoSource
		.map { it.canRecord }
		.stateInLazily(false)
	
	val content: StateFlow<List<ListItem>> = directionInfoSource
		.map {
			// Null, meaning nothing is loaded yet, shows an empty list; a failure becomes a single
			// error row.
			it?.buildContent() ?: emptyList()
		}
		.stateInLazily(emptyList())
	
	val eventOpenMap: VmEvent<Uri> by vmNavigationEvent()
	val eventMakeAppointment: VmEvent<DirectionInfo> by vmNavigationEvent()
	
	fun onRetryClick() {
		actionRetry.tryEmit(Unit)
	}
	
	fun onShowOnMapClick() {
		val value = directionInfoSource.value
		if (value != null && value.isSuccess) {
			val data = (value as FResult.Success<DirectionInfo>).data
			// The address is percent-encoded into the query, e.g. "Main St 1" gives
			// geo:0,0?q=Main%20St%201. A null address gives an empty query.
			val uri = "geo:0,0?q=${Uri.encode(data.toAddress.orEmpty())}"
			eventOpenMap.call(Uri.parse(uri))
		}
	}
	
	fun onMakeAppointmentClick() {
		// Both checks read current StateFlow values. The event fires only when scheduling is
		// allowed and the held result is a success.
		if (canMakeAppointment.value) {
			val value = directionInfoSource.value
			if (value != null && value.isSuccess) {
				val data = (value as FResult.Success<DirectionInfo>).data
				eventMakeAppointment.call(data)
			}
		}
	}
	
	private fun FResult<DirectionInfo>.buildContent(): List<ListItem> {
		return if (isSuccess) {
			(this as FResult.Success<DirectionInfo>).data.buildContent()
		} else {
			listOf(ContentErrorItem.fromFailure((this as FResult.Failure).failure))
		}
	}
	
	/**
	 * - если направление протухло - показать инфо блок об этом
	 * - детальная инфа о направлении
	 * - список услуг, сгруппированый по статусу подтверждения.
	 * - для каждой группы: заголовок с иконкой и текстом и список наименований
	 * - подвал
	 */
	private fun DirectionInfo.buildContent(): List<ListItem> {
		// Rows follow a fixed order: the expiry label only if getExpiryLabelText returns text,
		// then id, type and date. Next come optional rows for non-null fields only, the services
		// block when non-empty, and the optional comment. The actions block is always last.
		val list = mutableListOf<ListItem>()
		val secondaryLine = true
		getExpiryLabelText(secondaryLine)
			?.let(DirectionDetailsVO::ExpiryLabel)
			?.also(list::add)
		list += TitleAndValueItem.create(R.string.direction_detail_id, refId.toString())
		list += TitleAndValueItem.create(R.string.direction_detail_type, refName)
		list += TitleAndValueItem.create(R.string.direction_detail_date, dateFormatter.format(refDate).uppercase())
		fromFilialName?.let { TitleAndValueItem.create(R.string.direction_detail_direction_from, it) }
			?.also(list::add)
		fromDoctorName?.let { TitleAndValueItem.create(R.string.direction_detail_doctor, it) }
			?.also(list::add)
		toFilialName?.let { TitleAndValueItem.create(R.string.direction_detail_direction_to, it) }
			?.also(list::add)
		toAddress?.let { TitleAndValueItem.create(R.string.direction_detail_address, it) }
			?.also(list::add)
		if (services.isNotEmpty()) {
			list += buildServicesBlock(services)
		}
		refComment?.let { TitleAndValueItem.create(R.string.direction_detail_comment, it) }
			?.also(list::add)
		// footer
		list += DirectionDetailsVO.ActionsBlock
		return list
	}
	
	private fun buildServicesBlock(services: List<ServiceInfo>): DirectionDetailsVO.ServicesBlock {
		// The title counts all services, e.g. three services in two approve states give a title
		// with "3" and two status groups.
		val title = R.string.schedule_rec_services.asStringRes(services.size.toString())
		return services
			.groupBy(ServiceInfo::approveState)
			.flatMap { (approveState, servicesList) ->
				val list = servicesList.map {
					DirectionDetailsVO.ServicesBlock.ServiceVO.Service(it.name)
				}
				val status = DirectionDetailsVO.ServicesBlock.ServiceVO.Status(
					Helpers.getStateIcon(approveState!!),
					Helpers.getStateTextRes(approveState)
				)
				list.withHeader(status)
			}
			.let { DirectionDetailsVO.ServicesBlock(title, it) }
	}
}
