/*
 * Treats a program as manual when deviceId is null, zero or negative.
 */
@file:JvmName("MonitoringProgramInfoKt")

package ru.elmenia.domain.monitoring.entity

val MonitoringProgramInfo.isManualMeasurement: Boolean get() = deviceId.let { it == null || it <= 0 }
