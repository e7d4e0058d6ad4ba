/*
 * Sends the user to their records screen from any activity. It sets the app's profile action to
 * CA_MAKE_SCHEDULE, then opens ScheduleListActivity for an employee profile or AppointmentActivity
 * otherwise. The new screen starts with NEW_TASK and CLEAR_TOP flags, and the caller's affinity
 * stack is then finished.
 */
package ru.elmenia.interaction

import android.app.Activity
import android.content.Context
import android.content.Intent

import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.medcabinet.schedule.ScheduleListActivity
import ru.elmenia.medcabinet.user.appointment.presentation.AppointmentActivity
import ru.elmenia.requests.ProfileClientInfoRequest

class ClickMyRecords {
    companion object {
        fun onClickMyRecords(activity: Activity) {
            onClickMyRecordsInner(activity)
        }

        private fun onClickMyRecordsInner(activity: Activity) {
            val context: Context = activity

            context.getSchedApp().setProfileAction(ProfileClientInfoRequest.ClientAuthAction.CA_MAKE_SCHEDULE)

            // Zero for both resources means the transition runs without animation.
            activity.overridePendingTransition(0, 0)

            // Employees open their schedule list, everyone else their appointments
            val intent = if (context.getSchedApp().controller.getActiveProfile()?.isEmployee ?: false) {
                // This branch is taken only when an active profile exists and isEmployee is true,
                // so a null profile goes to AppointmentActivity.
                Intent(context, ScheduleListActivity::class.java)
            } else Intent(context, AppointmentActivity::class.java)

            intent.apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
            }

            activity.startActivity(intent)
            // Finishes this activity and those below it in the task with the same affinity, so
            // Back does not lead back to them.
            activity.finishAffinity()

        }
    }
}
