/*
 * Publishes the seconds left before a code may be resent, as LiveData that holds null when no wait
 * remains. The wait length comes from SharedPref.timeSendCode. resetTime stores a new send moment
 * and restarts the countdown, and each read of timer first re-syncs with the stored time.
 */
package ru.elmenia.medcabinet.share

import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

open class SmsTimer(context: Context) {
    private val timerSource: MutableLiveData<Int?> = MutableLiveData(null)

    private val sharedPref = SharedPref(context)
    private var timerCounter: CountDownTimer? = null

    val timer: LiveData<Int?>
        get() {
            checkTimer()
            return timerSource
        }

    fun checkTimer() {
        val time = sharedPref.timeSendCode
        // A new timer starts only when none is running or the value was cleared; timeSendCode is
        // treated as seconds, e.g. 45 gives a 45000 ms timer that ticks each second.
        if (time > 0 && (timerCounter == null || timerSource.value == null)) {
            timerCounter?.cancel()
            timerCounter = object : CountDownTimer(time * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // postValue lets the callback update from any thread; 44999 ms left posts 44.
                    timerSource.postValue((millisUntilFinished / 1000).toInt())
                }

                override fun onFinish() {
                    timerSource.postValue(null)
                    timerCounter = null
                }
            }.apply { start() }
        } else if (time <= 0) timerSource.postValue(null)
    }

    fun resetTime() {
        sharedPref.setTimeSendCode()
        checkTimer()
    }
}
