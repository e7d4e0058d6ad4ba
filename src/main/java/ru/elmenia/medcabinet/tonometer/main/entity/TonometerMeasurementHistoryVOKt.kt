/*
 * Turns a MeasurementInfo into a history row model and renders that model into a list item.
 * toMeasurementHistory formats time, pressure and pulse as plain text and picks the status from
 * systolic pressure. The adapter delegate inflates the item layout, forwards clicks with the
 * current item, and calls bind on each rebind. bind fills the texts and hides the optional
 * body-position and arm rows when their values are null.
 */
@file:JvmName("TonometerMeasurementHistoryVOKt")

package ru.elmenia.medcabinet.tonometer.main.entity

import java.text.SimpleDateFormat
import java.util.Locale

import androidx.core.view.isVisible

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.setText
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.asNotDataPart
import ru.elmenia.domain.monitoring.entity.MeasurementInfo
import ru.elmenia.medcabinet.databinding.ItemTonometerMeasurementHistoryBinding
import ru.elmenia.medcabinet.tonometer.common.TONOMETER_CRITICAL_PRESSURE

fun tonometerMeasurementHistoryAdapterDelegate(onClick: (TonometerMeasurementHistoryVO) -> Unit): AdapterDelegate<List<ListItem>> =
    adapterDelegateViewBinding<TonometerMeasurementHistoryVO, ListItem, ItemTonometerMeasurementHistoryBinding>(
        viewBinding = { layoutInflater, parent ->
            ItemTonometerMeasurementHistoryBinding.inflate(layoutInflater, parent, false)
        },
        block = {
            binding.root.setOnClickListener { onClick(item) }
            bind {
                binding.bind(item)
            }
        },
    )

/**
 * Created on first conversion with the default locale at that moment; keeps only 24-hour hours and
 * minutes, so the date part is dropped.
 */
private val timeFormatter: SimpleDateFormat by lazy {
    SimpleDateFormat("HH:mm", Locale.getDefault())
}

fun ItemTonometerMeasurementHistoryBinding.bind(item: TonometerMeasurementHistoryVO) {
    tvTime.setText(item.time)
    tvPressure.setText(item.pressure)
    tvHeartRate.setText(item.heartRate)
    tvStatus.setText(item.status.text)
    tvBodyPositionValue.setText(item.bodyPosition)
    tvArmTypeValue.setText(item.armType)
    ivHeartIcon.isActivated = item.isArrhythmia
    tvStatus.isActivated = item.status.isCritical
    llBodyPosition.isVisible = item.bodyPosition != null
    llArmType.isVisible = item.armType != null
    // The container shows when at least one optional row is visible; it reads back the visibility
    // values set just above, so it must stay after them.
    llAdditionalParams.isVisible = llBodyPosition.isVisible || llArmType.isVisible
}

fun MeasurementInfo.toMeasurementHistory() = TonometerMeasurementHistoryVO(
    id = eventId,
    time = timeFormatter.format(date).asPlaneRes(),
    pressure = "$systolicPressure/$diastolicPressure".asPlaneRes(),
    heartRate = heartRate.toString().asPlaneRes(),
    status = if (systolicPressure > TONOMETER_CRITICAL_PRESSURE) {
        TonometerMeasurementHistoryVO.Status.HIGH_PRESSURE
    } else {
        TonometerMeasurementHistoryVO.Status.NORMAL
    },
    isArrhythmia = isArrhythmia,
    bodyPosition = bodyPosition?.text,
    armType = arm?.text,
    data = this.asNotDataPart(),
)
