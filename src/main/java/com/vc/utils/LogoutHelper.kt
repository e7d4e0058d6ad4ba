/*
 * Logs the user out: clears stored account data and counters, resets conference and notification
 * state, stops the keep-alive service, then reopens the login screen. Each step is skipped when
 * its argument is null, and the reset always runs before the activity switch.
 */
package com.vc.utils

import android.app.Activity
import android.content.Intent
import com.vc.data.enums.ConferenceType
import com.vc.data.preference.PreferencesManager
import com.vc.model.ActivitySwitcher
import com.vc.model.VCEngine
import com.vc.service.keepAliveService.PreOKeepAliveServiceWrapper
import com.vc.utils.log.TraceHelper

object LogoutHelper {
    fun logout(activity: Activity?, pm: PreferencesManager?) {
        pm?.run {
            resetSettingsToDefault(this)
        }

        activity?.run {
            launchSplashActivity(this)
        }
    }

    private fun resetSettingsToDefault(pm: PreferencesManager) {
        TraceHelper.printTraceMethodNameIfNeed()
        pm.putLastGoogleAccount("")
        pm.clearLogin()
        pm.setCallDurationForRating(0)
        pm.saveCallsCount(0)
        pm.profileImageHasSet(false)
        // The conference type goes back to ALL2ALL, so the next session starts from that setting.
        VCEngine.getManagers().appLogic.conferenceManager.setCurrentConferenceType(ConferenceType.ALL2ALL)
        VCEngine.getManagers().data.notificationsStorage.clearAll()

        PreOKeepAliveServiceWrapper.stopService()
    }

    private fun launchSplashActivity(activity: Activity) {
        val intent = Intent(
            activity,
            VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.LOGIN)
        )
        // Clearing the task removes the logged-in activities, so Back cannot return to them.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }
}
