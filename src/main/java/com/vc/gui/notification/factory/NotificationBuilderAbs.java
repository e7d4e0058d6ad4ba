/*
 * Turns current call and app state into NotificationCompat builders, with one method per kind of
 * notification. Each build method gathers a title, text, small icon, large avatar and actions from
 * the conference manager, string resources and stored avatars. It then hands them to the
 * subclass's createNotification along with a numeric type that matches a case of
 * NotificationChannelFactory.createChannel: 1 for call status, 4 for app status, 5 and 6 for
 * incoming calls, and 7 for crash and log reports. The nested ActionProvider fetches action
 * buttons from NotificationsStorage and turns the lists into the arrays that createNotification
 * takes as varargs.
 */
package com.vc.gui.notification.factory;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import com.prilavel.media.R;
import com.vc.data.notification.NotificationsStorage;
import com.vc.events.CustomIntent;
import com.vc.gui.logic.AvatarHelper;
import com.vc.gui.notification.util.Ext;
import com.vc.gui.notification.util.IntentBuilder;
import com.vc.gui.views.AvatarView;
import com.vc.interfaces.StatusBarResources;
import com.vc.model.IntentStarter;
import com.vc.model.VCEngine;
import com.vc.utils.txt.AppName;

import java.util.List;

abstract class NotificationBuilderAbs {
    /**
     * Request code for the crash report PendingIntent. With FLAG_UPDATE_CURRENT, a later crash
     * notification whose email intent matches the earlier one apart from extras reuses the same
     * PendingIntent and replaces its extras with the newest report body and file name.
     */
    private final int REQUEST_CODE = 1;

    NotificationCompat.Builder buildReceiveCallNotification(boolean highImportance) {
        String interlocutorId = Ext.getConferenceManager().getInterlocutorId();
        String interlocutorName = Ext.getConferenceManager().getInterlocutorName();
        // Emptiness is recorded before the name is replaced by the conference string, so the
        // avatar choice below follows the name the manager returned. An empty name gets the
        // conference multi-avatar; a non-empty one gets the peer's stored icon.
        boolean noInterlocutorName = interlocutorName.isEmpty();
        if (interlocutorName.isEmpty()) {
            interlocutorName = VCEngine.appInfo().getAppCtx().getString(R.string.conference);
        }
        Bitmap avatar;
        if (noInterlocutorName) {
            avatar = AvatarHelper.getMultiAvatar(interlocutorId, AvatarView.AvatarType.CONFERENCE);
        } else {
            avatar = NotificationsStorage.getPeerNotifyBigIcon(interlocutorId);
        }
        boolean isFakeCall = VCEngine.getManagers().getAppLogic().getConferenceManager().isReceiveFakeCall();
        // When highImportance is true this picks type 6, the high-importance channel that rings.
        // When false it picks type 5, the default-importance channel with sound and vibration off.
        // The group invite text is used unless the call is P2P or fake; those get the audio or
        // video call text.
        return createNotification(highImportance ? 6 : 5, interlocutorName, !Ext.isP2PCall() && !isFakeCall ?
                        Ext.getString(R.string.msg_invite_to_group_conf_notification) :
                        Ext.getString(Ext.getConferenceManager().startWithAudioOnly() ?
                        R.string.incoming_audio_call : R.string.incoming_video_call),
                Ext.obtainResource().getIconId(StatusBarResources.StatusBarResource.INCOMING_INVITATION),
                avatar,
                false, false,
                ActionProvider.obtainDefaultActions(interlocutorId));
    }

    /**
     * Outgoing calls pass type 1, the low-importance call status channel, with withCancelAction
     * true and isSilent false. Unlike the incoming case, the avatar is chosen by whether the call
     * is P2P, not by whether the name was empty. The text is the outgoing call string for P2P or
     * the joining string for a conference.
     */
    NotificationCompat.Builder buildOutgoingCallNotification() {
        boolean isP2Pcall = Ext.isP2PCall();
        String interlocutorId = Ext.getConferenceManager().getInterlocutorId();
        int smallId = Ext.obtainResource().getIconId(StatusBarResources.StatusBarResource.IN_CONFERENCE);
        String interlocutorName = Ext.getConferenceManager().getInterlocutorName();
        if (interlocutorName.isEmpty()) {
            interlocutorName = VCEngine.appInfo().getAppCtx().getString(R.string.conference);
        }
        Bitmap avatar = isP2Pcall ? NotificationsStorage.getPeerNotifyBigIcon(interlocutorId) :
                AvatarHelper.getMultiAvatar(interlocutorId, AvatarView.AvatarType.CONFERENCE);
        return createNotification(1, interlocutorName,
                Ext.getString(isP2Pcall ? R.string.msg_outgoing_call : R.string.joining_a_conference),
                smallId,
                avatar,
                true, false, ActionProvider.obtainConferenceAction(interlocutorId));
    }


    /**
     * An empty body is replaced. With showDestroyBtn it becomes the screen sharing text; otherwise
     * it becomes the current call text for P2P or the conference in progress text. A non-empty
     * body is used unchanged.
     */
    NotificationCompat.Builder buildConferenceNotification(String body, boolean showDestroyBtn) {
        boolean isP2Pcall = Ext.isP2PCall();
        String interlocutorId = Ext.getConferenceManager().getInterlocutorId();
        if (body.isEmpty()) {
            body = Ext.getString(R.string.screen_sharing_in_progress);
            String call = Ext.getString(isP2Pcall ? R.string.current_call : R.string.conference_in_progress);
            body = showDestroyBtn ? body : call;
        }
        String titleConference;
        Bitmap avatar;
        if (isP2Pcall) {
            titleConference = showDestroyBtn ?
                    Ext.getString(R.string.screen_sharing) : Ext.getConferenceManager().getInterlocutorName();
            avatar = NotificationsStorage.getPeerNotifyBigIcon(interlocutorId);
        } else {
            // For a group call, a null or empty topic falls back to the conference string; the P2P
            // branch takes the interlocutor name as returned.
            titleConference = showDestroyBtn ?
                    Ext.getString(R.string.screen_sharing) : Ext.getConferenceManager().getConferenceTopic();
            if (titleConference == null || titleConference.isEmpty()) {
                titleConference = Ext.getString(R.string.conference);
            }
            avatar = AvatarHelper.getMultiAvatar(interlocutorId, AvatarView.AvatarType.CONFERENCE);
        }
        // The title check repeats showDestroyBtn, so sharing always shows the screen sharing
        // title. The flag drives withCancelAction and isSilent in opposite ways: a sharing
        // notification gets the cancel action, is not silent and carries the stop sharing button,
        // while an ongoing call or conference is silent, has no cancel action and carries the
        // stored conference actions.
        return createNotification(1, showDestroyBtn ?
                        Ext.getString(R.string.screen_sharing) : titleConference,
                body, Ext.obtainResource().getIconId(StatusBarResources.StatusBarResource.IN_CONFERENCE),
                avatar,
                showDestroyBtn, !showDestroyBtn,
                showDestroyBtn ?
                        ActionProvider.obtainStopSharingAction() : ActionProvider.obtainConferenceAction(interlocutorId));
    }

    /**
     * obtainAppStatusAction may return null, so createNotification can receive a null actions
     * array here rather than an empty one, and implementations must allow both.
     */
    NotificationCompat.Builder buildAppStateNotification() {
        return createNotification(4, Ext.getString(R.string.app_name),
                Ext.getString(R.string.msg_notification_status_online),
                Ext.obtainResource().getIconId(StatusBarResources.StatusBarResource.ONLINE),
                Ext.decodeResource(StatusBarResources.StatusBarResource.ONLINE),
                false, false, ActionProvider.obtainAppStatusAction());
    }

    /**
     * No actions are passed, so actions arrives as an empty array. Auto-cancel removes the
     * notification when it is tapped, and the tap opens the email intent built from the file name
     * and report body. The PendingIntent is immutable, so whoever fires it cannot fill in or alter
     * its intent.
     */
    NotificationCompat.Builder buildCrashNotification(String reportBody, String fileName) {
        NotificationCompat.Builder builder = createNotification(7, Ext.getString(R.string.exception_handler),
                AppName.format(R.string.crash_notification),
                Ext.obtainResource().getIconId(StatusBarResources.StatusBarResource.ONLINE),
                Ext.decodeResource(StatusBarResources.StatusBarResource.ONLINE), false, false);
        builder.setAutoCancel(true);
        Context ctx = VCEngine.appInfo().getAppCtx();
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, REQUEST_CODE,
                IntentStarter.getSendEmailIntent(ctx, fileName, reportBody), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        return builder;
    }

    /**
     * Shares the crash report's type 7 channel, title and icons but shows the log zipping text; no
     * content intent or auto-cancel is set here.
     */
    NotificationCompat.Builder buildCollectingLogsNotification() {
        return createNotification(7, Ext.getString(R.string.exception_handler),
                Ext.getString(R.string.zipping_logs),
                Ext.obtainResource().getIconId(StatusBarResources.StatusBarResource.ONLINE),
                Ext.decodeResource(StatusBarResources.StatusBarResource.ONLINE), false, false);
    }


    /**
     * Subclasses build the actual notification here. notificationType is one of the numbers
     * createChannel handles, withCancelAction and isSilent are set per kind by the callers above,
     * and actions may be empty or null.
     */
    abstract NotificationCompat.Builder createNotification(int notificationType, String title,
                                                           String contentText, int smallIconId,
                                                           Bitmap largeIcon, boolean withCancelAction,
                                                           boolean isSilent,
                                                           NotificationCompat.Action... actions);

    /**
     * Static helper that delegates to IntentBuilder, used by ActionProvider to make the stop
     * sharing button's intent from a request code.
     */
    static PendingIntent createContentIntent(int requestCode) {
        return IntentBuilder.PendingIntentBuilder.createContentIntent(requestCode);
    }

    static class ActionProvider {
        /**
         * Incoming call buttons come from NotificationsStorage for the incoming call type and this
         * interlocutor. The list is copied into an array of its exact size, so zero stored actions
         * give an empty array.
         */
        static NotificationCompat.Action[] obtainDefaultActions(String interlocutorId) {
            List<NotificationCompat.Action> actions = VCEngine.getManagers().getData().getNotificationsStorage().getActions(
                    "notification_type_incoming_call", interlocutorId, 435, "notification_type_incoming_call");
            NotificationCompat.Action[] actionArray = new NotificationCompat.Action[actions.size()];
            actions.toArray(actionArray);
            return actionArray;
        }

        /**
         * Same lookup as above, but the action type depends on whether the call is P2P, while the
         * category argument stays the conference one.
         */
        static NotificationCompat.Action[] obtainConferenceAction(String interlocutorId) {
            boolean p2pCall = Ext.isP2PCall();
            String actionType = p2pCall ? "NOTIFICATION_ACTION_TYPE_CALL" : "NOTIFICATION_ACTION_TYPE_CONFERENCE";
            List<NotificationCompat.Action> actions = VCEngine.getManagers().getData().getNotificationsStorage().getActions(
                    actionType, interlocutorId, 435, "notification_type_conference");
            NotificationCompat.Action[] actionArray = new NotificationCompat.Action[actions.size()];
            actions.toArray(actionArray);
            return actionArray;
        }

        /**
         * Builds a single button with no icon (resource ID 0) and the stop sharing title, firing
         * the content intent made with request code 1.
         */
        static NotificationCompat.Action[] obtainStopSharingAction() {
            IntentBuilder.createIntent().putExtra(CustomIntent.STOP_SHARING_EXTRA, "");
            PendingIntent stopSharingPendingIntent = NotificationBuilderAbs.createContentIntent(1);
            return new NotificationCompat.Action[]{
                    new NotificationCompat.Action.Builder(0, VCEngine.appInfo().getAppCtx().getString(R.string.stop_sharing_btn_title), stopSharingPendingIntent).build()};
        }

        /**
         * Returns null rather than an empty array when storage is not running or has no app status
         * actions, so the app state notification then gets a null actions array.
         */
        static NotificationCompat.Action[] obtainAppStatusAction() {
            if (!VCEngine.getManagers().getData().getNotificationsStorage().isRunning()) {
                return null;
            }
            List<NotificationCompat.Action> actions = VCEngine.getManagers().getData().getNotificationsStorage().getActions(
                    "notification_action_app_status", null, 435, "notification_tpe_app_status");
            if (null == actions || actions.size() == 0) {
                return null;
            }
            NotificationCompat.Action[] actionArray = new NotificationCompat.Action[actions.size()];
            actions.toArray(actionArray);
            return actionArray;
        }
    }
}
