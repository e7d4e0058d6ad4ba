/*
 * Systolic pressure threshold; readings strictly above it get the high-pressure status.
 */
package ru.elmenia.medcabinet.tonometer.common

const val TONOMETER_CRITICAL_PRESSURE = 140
