/*
 * Keeps one conference's time-extension state in a singleton. increaseExtendingSumTime derives the
 * extension from a new expire time and FSM.GetConferenceExpireTime(), and marks
 * wasProlongedAfterAlert. The getters read that state back, and clear() returns all three fields
 * to their start values.
 */
package com.vc.gui.logic

import com.vc.jnilib.FSM

object ExtendingConferenceTimeHolder {

    const val DIFFERENCE_WITH_THE_SERVER = 1000
    const val EXTENDED_FOR_15_MINUTES = 15L
    const val EXTENDED_FOR_30_MINUTES = 30L
    const val EXTENDED_FOR_1_HOUR = 60L
    const val EXTENDED_FOR_2_HOURS = 120L

    var extendingSumTime = 0L

    var wasProlongedAfterAlert: Boolean? = null

    private var lastExtendingTime = 0L

    private fun setLastExtendingTime(value: Long) {
        // Zero is ignored; clear() resets lastExtendingTime directly.
        if (value != 0L)
            // The first extension is measured from the conference expire time alone; later ones
            // also subtract extendingSumTime, so only the newest increment is kept.
            lastExtendingTime =
                    if (lastExtendingTime == 0L) value / 1000 - FSM.GetConferenceExpireTime()
                            .time
                    else value / 1000 - (FSM.GetConferenceExpireTime().time + extendingSumTime)
    }

    fun getLastExtendingTimeInMinutes() = lastExtendingTime / 60000

    private fun getExtendingSumTimeInSeconds() = extendingSumTime / 1000

    fun getFormattedExtendingTime(): String {

        val hourInSeconds = 3600
        //значение часов
        val hours = getExtendingSumTimeInSeconds() / hourInSeconds
        //значение минут
        val minutes: Long = (getExtendingSumTimeInSeconds()) % hourInSeconds / 60

        // For extendingSumTime 5400000 this gives 5400 seconds, which is 1 hour and 30 minutes,
        // formatted as 01:30.
        return String.format("%02d:%02d", hours, minutes)
    }

    fun increaseExtendingSumTime(expireTime: Long) {
        // Runs before extendingSumTime is reassigned, so setLastExtendingTime still sees the
        // previous sum.
        setLastExtendingTime(expireTime)
        extendingSumTime = expireTime / 1000 - FSM.GetConferenceExpireTime().time
        wasProlongedAfterAlert = true
    }

    fun clear() {
        wasProlongedAfterAlert = null
        extendingSumTime = 0L
        lastExtendingTime = 0L
    }
}
