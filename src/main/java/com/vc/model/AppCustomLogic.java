/*
 * Shared base for app-specific behaviour that turns incoming URIs into in-app actions. handleUrl
 * accepts only URIs that the subclass's isNeedHandle approves, parses the scheme-specific part
 * with WebActions into an action and an id, and dispatches them to a call, a chat, call history, a
 * profile, a conference join, or contact and ban list changes. Actions that open screens build
 * intents for activity classes looked up through ActivitySwitcher types. getLoginFragment returns
 * null unless a subclass overrides it.
 */
package com.vc.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import com.prilavel.media.R;
import com.vc.data.chat.ChatIntentData;
import com.vc.data.enums.ContactTab;
import com.vc.data.enums.WebActions;
import com.vc.events.CustomIntent;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.gui.fragments.abs.PrilavelLoginFragment;
import com.vc.gui.logic.actions.ContactActions;
import com.vc.interfaces.AppCustomizableBehavior;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.utils.log.AppLogger;
import com.vc.utils.txt.AppName;

public abstract class AppCustomLogic implements AppCustomizableBehavior {

	private static final String TAG = AppCustomLogic.class.getSimpleName();
    private static final boolean PRINT_LOG = true;


    /**
     * Subclasses decide which URIs belong to this app; returning false makes handleUrl report the
     * URI as not handled.
     */
    protected abstract boolean isNeedHandle(Uri uri);

	@Override
	public PrilavelLoginFragment getLoginFragment() {
        return null;
	}

	@Override
	public boolean handleUrl(final Activity activity, Uri uri) {
		if (PRINT_LOG)
            AppLogger.i(TAG, "URI " +uri);

        Pair<WebActions, String> value;
        String command;

        // Returning false leaves the URI to the caller; the activity is required only once the URI
        // is accepted, and a null one then throws IllegalArgumentException.
        if (uri == null || !isNeedHandle(uri)) {
            return false;
        }

        if (activity == null) {
            throw new IllegalArgumentException();
        }
        command = uri.getSchemeSpecificPart();
        // A URI with no scheme-specific part still counts as handled, after the invalid action
        // toast is shown.
        if (command == null) {
            showInvalidActionAlert();
            return true;
        }

        // The pair's first value selects the action and its second is the id passed on, a peer id
        // or a conference id depending on the action.
        value = WebActions.getWebActionCommand(command, true);
        WebActions action = value.first;
        String id = value.second;
        AppLogger.e(TAG, "action = " + action + " id = " + id);
        switch (action) {
            case CALL:
                ContactActions.makeCall(activity, id, false, false);
                break;
            case CHAT:
                startChat(activity, id);
                break;
            case HISTORY:
                openCallHistory(activity);
                break;
            case PROFILE:
                showProfile(activity, id);
                break;
            case CONFERENCE:
                VCEngine.getManagers().getAppLogic().getConferenceManager().joinByConferenceId(id, "");
                break;
            case ADD_TO_AB:
                ContactActions.addToAb(id);
                break;
            case BAN:
                VCEngine.getManagers().getData().getContactsManager().AddToBan(id);
                break;
            // BAN_ABUSE adds the id to the ban list exactly as BAN does.
            case BAN_ABUSE:
                VCEngine.getManagers().getData().getContactsManager().AddToBan(id);
                break;
            case REMOVE_FROM_AB:
                ContactActions.removeFromAb(id);
                break;
            case UNBAN:
                VCEngine.getManagers().getData().getContactsManager().RemoveFromBan(id);
                break;
            // Unknown actions also return true, so every accepted URI is reported as handled.
            default:
                showInvalidActionAlert();
                break;
        }
        return true;
	}

    protected String getPackageName() {
        return VCEngine.appInfo().getAppCtx().getPackageName();
    }

    public void showInvalidActionAlert() {
        AlertGenerator.showToast(AppName.format(R.string.app_name_this_action_can_not_be_performed));
    }

    private void startChat(Activity activity, String peerId) {
        Intent intent = new Intent(activity, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.MAIN_ACTIVITY));
        // REORDER_TO_FRONT brings an existing main activity forward instead of creating another;
        // the chat id is looked up from the peer id before both are packed into the extras.
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        String chatID = ChatManagerHelper.getChatIdByPeerId(peerId);
        intent.putExtra(CustomIntent.EXTRA_CHAT_INTENT, new ChatIntentData(chatID, true, peerId));
        activity.startActivity(intent);
    }

    private void openCallHistory(Activity activity) {
        Intent intentOpenCallHistory = new Intent(VCEngine.appInfo().getAppCtx(), VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.MAIN_ACTIVITY));
        // CLEAR_TOP with ACTION_OPEN_AB reopens the main activity on the call history tab, whose
        // index is stored under a key read from string resources.
        intentOpenCallHistory.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentOpenCallHistory.setAction(CustomIntent.ACTION_OPEN_AB);
        intentOpenCallHistory.putExtra(activity.getString(R.string.extra_activity_for_open_state), ContactTab.CallHistory.toInt());
        activity.startActivity(intentOpenCallHistory);
    }

    private void showProfile(Activity activity, String peerId) {
        Intent intent = new Intent(activity, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.USER_PROFILE));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(CustomIntent.EXTRA_PEER_ID, peerId);
        activity.startActivity(intent);
    }

}
