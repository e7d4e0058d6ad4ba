/*
 * Static entry points for acting on a contact: a popup call menu for an address-book peer, call
 * routing, phone calls, adding or removing contacts and opening a profile. A popup button click
 * runs setPopupButton's handler, which may first ask for a preferred call type. It then calls
 * makeCall(Context, String, ...), which either shows a do-not-disturb dialog or goes on to
 * makeCallConfirm. From there the request goes to the permissions activity or straight to the
 * conference manager. All shared state is reached through the VCEngine managers, ClientRights and
 * PreferencesManager, and nothing is cached in this class.
 */
package com.vc.gui.logic.actions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.prilavel.media.R;
import com.vc.data.conference.ParticipantsStorage;
import com.vc.data.contacts.ContactInfo;
import com.vc.data.contacts.MyProfile;
import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.data.contacts.abitems.AddressBookItem;
import com.vc.data.enums.CallTypePolicy;
import com.vc.data.enums.ConferenceType;
import com.vc.data.enums.PresenceStatus;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.CustomIntent;
import com.vc.events.EventPeerAdded;
import com.vc.events.ShortcutHelper;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.gui.dialogs.DefaultCallTypeDialog;
import com.vc.gui.dialogs.DndCallDialog;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.interfaces.IContactsManager;
import com.vc.interfaces.observer.IContactActionListener;
import com.vc.jnilib.chat.JniChatManager;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.jnilib.data.CallInfoJni;
import com.vc.model.ActivitySwitcher;
import com.vc.model.ClientRights;
import com.vc.model.VCEngine;
import com.vc.utils.LibUtils;
import com.vc.utils.ViewUtils;
import com.vc.utils.contacts.ContactNormalizer;

import org.greenrobot.eventbus.EventBus;

public class ContactActions {

    /**
     * A null peer returns without showing anything; the last constructor argument makes the popup
     * focusable, so touches outside it dismiss it.
     */
    public static void showPopupUserMenu(ABPeerItem peer, boolean hasTwoAudioButtons, View anchor) {
        if (peer == null) return;

        Context context = anchor.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View popupView = layoutInflater.inflate(R.layout.ab_call_menu, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        String uri = peer.getItemId();

        // Only the chosen audio TextView is made visible here; the other audio view keeps whatever
        // visibility the layout gives it.
        TextView audioCall = hasTwoAudioButtons
                ? popupView.findViewById(R.id.audio_call_second)
                : popupView.findViewById(R.id.audio_call_first);
        TextView videoCall = popupView.findViewById(R.id.video_call);
        TextView name = popupView.findViewById(R.id.display_name);

        name.setText(peer.getItemDisplayName());

        audioCall.setVisibility(View.VISIBLE);
        setPopupButton(audioCall, true, uri, popupWindow);

        setPopupButton(videoCall, false, uri, popupWindow);
        popupView.setOnClickListener(v -> popupWindow.dismiss());

        // Measuring with UNSPECIFIED gives the content's natural size, which is then set
        // explicitly on the popup before it is shown.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        popupWindow.setWidth(popupView.getMeasuredWidth());
        popupWindow.setHeight(popupView.getMeasuredHeight());
        // The x offset shifts the popup by half the anchor width, left in LTR and right in RTL;
        // e.g. an anchor 200 px wide in LTR gives x = -100. The y offset of -anchor height lifts
        // the popup from below the anchor to its top edge.
        int direction = popupView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? 1 : -1;
        int x = direction * (anchor.getWidth() / 2);

        popupWindow.showAsDropDown(anchor, x, -anchor.getHeight(), Gravity.END);

        // The anonymous listener is used only for its color getters, and setTheme is invoked once
        // right away to tint the background, the name and both buttons.
        new ThemeChangeListener() {
            @Override
            public void setTheme() {
                int background = getBackgroundColor();
                popupView.setBackgroundTintList(ColorStateList.valueOf(background));
                int primaryTextColor = getPrimaryTextColor();
                name.setTextColor(primaryTextColor);

                setPopupButtonColor(audioCall, primaryTextColor);
                setPopupButtonColor(videoCall, primaryTextColor);
            }
        }.setTheme();

        // This runs after showAsDropDown because the popup's decor view and window layout params
        // exist only once it is showing; if the params are not WindowManager params, no dimming is
        // applied.
        View container = ViewUtils.getDecorView(popupView);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        if (layoutParams instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) layoutParams;
            p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.4f;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.updateViewLayout(container, p);
        }

        // Ties the popup to the hosting activity's lifecycle: on destroy, the exit transition is
        // cleared and the popup is dismissed at once. Dismissing for any reason removes the
        // observer. With no ComponentActivity found, no observer is added.
        Context activityContext = getActivityContext(context);
        if (activityContext instanceof ComponentActivity) {

            ComponentActivity componentActivity = (ComponentActivity) activityContext;

            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    popupWindow.setExitTransition(null);
                    popupWindow.dismiss();
                }
            };

            componentActivity.getLifecycle().addObserver(observer);

            popupWindow.setOnDismissListener(() -> componentActivity.getLifecycle().removeObserver(observer));
        }
    }

    // Unwraps context wrappers to find the hosting activity; falls back to the given context.
    private static Context getActivityContext(Context context) {
        Context popupContext = context;
        Activity activityContext = null;
        // The loop stops at the first Activity found or at the first context that is not a
        // ContextWrapper.
        while (popupContext != null) {
            if (!(popupContext instanceof Activity)) {
                if (popupContext instanceof ContextWrapper) {
                    popupContext = ((ContextWrapper) popupContext).getBaseContext();
                } else {
                    break;
                }
            } else {
                activityContext = (Activity) popupContext;
                break;
            }
        }
        return activityContext != null ? activityContext : context;
    }

    /**
     * On click, if the preferred call type is ASK_MODE and the prompt has never been shown, the
     * default-call-type dialog appears and the call starts from its callback. In every other case
     * the call starts immediately.
     */
    private static void setPopupButton(TextView button, boolean isAudio, String peerId, PopupWindow popupWindow) {
        button.setOnClickListener(v -> {
            PreferencesManager pm = new PreferencesManager(VCEngine.appInfo().getAppCtx());

            if (pm.getPreferredCallType().equals(CallTypePolicy.ASK_MODE.toString())) {
                if (!pm.getCallTypeRequestShown()) {
                    // The flag is saved before the dialog appears, so the prompt is offered only
                    // once even if the user closes it without choosing.
                    pm.setCallTypeRequestShown(true);

                    new DefaultCallTypeDialog().alertDefaultCallType(
                            (Activity) getActivityContext(button.getContext()),
                            isAudio, new DefaultCallTypeDialog.OnClickListener() {
                                @Override
                                public void onSelectClick() {
                                    // Choosing the tapped call type stores it as the preference,
                                    // which turns ASK_MODE off for later clicks.
                                    String callType = isAudio ? CallTypePolicy.AUDIO.toString() : CallTypePolicy.VIDEO.toString();
                                    pm.setPreferredCallType(callType);
                                    makeCall(getActivityContext(button.getContext()), peerId, isAudio, false);
                                }

                                @Override
                                public void onAskEachTimeClick() {
                                    makeCall(getActivityContext(button.getContext()), peerId, isAudio, false);
                                }
                            }
                    );
                } else {
                    makeCall(getActivityContext(button.getContext()), peerId, isAudio, false);
                }
            } else {
                makeCall(getActivityContext(button.getContext()), peerId, isAudio, false);
            }
            // The popup is dismissed in every branch, right after the click and before any dialog
            // callback runs.
            popupWindow.dismiss();
        });
    }

    /**
     * The button must have a start compound drawable; mutate gives this view its own drawable
     * state, so tinting does not leak into other views sharing the same drawable.
     */
    private static void setPopupButtonColor(TextView textView, int color) {
        textView.setTextColor(color);
        Drawable drawable = textView.getCompoundDrawablesRelative()[0].mutate();
        drawable.setTint(color);
    }

    /**
     * Picks the dial string in three cases. A multi-recipient chat whose chat state is NEW_CHAT
     * either dials its existing conference or, when it has no conference ID yet, opens the
     * create-conference screen with its participants. A call info marked multi dials its full ID.
     * Otherwise the peer's own ID is dialed. The "\\c\\" literal is the text backslash, c,
     * backslash, so conference ID abc becomes \c\abc.
     */
    public static void makeCall(Context context, ABPeerItem peer, IContactActionListener contactActionListener) {
        CallInfoJni callInfo = peer.getCallInfo();
        String peerID = peer.getItemId();
        if (peer.getItemType() == AddressBookItem.ItemType.CHAT_MULTIRECIPIENT
                && JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            String conferenceID = JniChatManager.GetInstance().GetConferenceId(peerID);
            if (conferenceID.isEmpty()) {
                String[] peers = JniChatManager.GetInstance().GetParticipants(peerID);

                // Your own ID is skipped so you are not added to ParticipantsStorage as a
                // participant.
                for (String peerId : peers) {
                    if (!peerId.equals(MyProfile.getMyId()))
                        ParticipantsStorage.INSTANCE.add(peerId);
                }

                Intent intent = new Intent(context, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.CONFERENCE_ACTIONS));
                intent.putExtra(CustomIntent.EXTRA_CONF_NAME, LibUtils.getInstance().getConferenceName(peer));
                intent.putExtra(CustomIntent.SHOW_CREATE_CONFERENCE_FRAGMENT, true);
                context.startActivity(intent);
            } else {
                contactActionListener.makeCall("\\c\\" + conferenceID);
            }
        } else if (callInfo != null && callInfo.isMulti()) {
            contactActionListener.makeCall("\\c\\" + callInfo.getIdFull());
        } else {
            contactActionListener.makeCall(peerID);
        }
    }

    /**
     * The DND dialog is shown only when the contact is known, its status is DND and the context is
     * an Activity; otherwise the call goes straight to makeCallConfirm. The context is cast to
     * AppCompatActivity to reach its fragment manager.
     */
    public static void makeCall(Context context, String peerID, boolean audioOnly, boolean fromAndroidAuto) {
        ContactInfo peerInfo = getContactsManager().GetContact(peerID);

        if (peerInfo != null && peerInfo.GetFullStatus().IsDND() && context instanceof Activity) {
            DndCallDialog dndCallDialog = new DndCallDialog(peerID, audioOnly, fromAndroidAuto);
            dndCallDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "ContactActions");
        } else {
            makeCallConfirm(context, peerID, audioOnly, fromAndroidAuto);
        }
    }

    /**
     * Does nothing unless logged in online. Outside Android Auto, it starts the permissions
     * activity with the audioCall and peerID extras, and nothing happens if no such activity class
     * is registered. NEW_TASK is added when the context is not an Activity, because starting an
     * activity from a non-activity context requires it.
     */
    public static void makeCallConfirm(Context context, String peerID, boolean audioOnly, boolean fromAndroidAuto) {
        if(VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().isLoggedInOnlineMode()){
            if (!fromAndroidAuto) {
                Class<?> permissionsActivity = VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.PERMISSIONS);
                if (permissionsActivity != null) {
                    Intent intent = new Intent(VCEngine.appInfo().getAppCtx(), permissionsActivity);
                    intent.putExtra("audioCall", audioOnly);
                    intent.putExtra("peerID", peerID);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    context.startActivity(intent);
                }
            } else {
                // Android Auto path: a contact with MULTIHOST presence is joined as a conference
                // if the startMulticonference right allows it. An ID starting with \c joins by
                // conference ID with the \c\ prefix removed, e.g. \c\abc becomes abc, and this
                // branch checks no right. Any other ID is called if the call right allows it, with
                // an empty display name for an unknown contact.
                ContactInfo contact = getContactsManager().GetContact(peerID);
                if (contact != null && contact.GetFullStatus().GetPresenceStatus() == PresenceStatus.MULTIHOST) {
                    if (ClientRights.currentRights().startMulticonference) {
                        VCEngine.getManagers().getAppLogic().getConferenceManager().joinConference(context, peerID);
                    } else {
                        ContactActions.noRightsToast();
                    }
                } else {
                    if (peerID.startsWith("\\c")) {
                        VCEngine.getManagers().getAppLogic().getConferenceManager().joinByConferenceId(peerID.replace("\\c\\", ""), "");
                    } else {
                        if (ClientRights.currentRights().call) {
                            String displayName = contact != null ? contact.GetDisplayName() : "";
                            VCEngine.getManagers().getAppLogic().getConferenceManager().call(context, peerID, displayName, audioOnly);
                        } else {
                            ContactActions.noRightsToast();
                        }
                    }
                }
            }
        }
    }

    /**
     * Offline shows a toast and nothing else. Online with the right, it starts a new audio-only
     * call when the current conference type is P2P or UNKNOWN; otherwise it invites the number
     * into the running conference.
     */
    public static void makePhoneCall(Activity activity, String phoneNumber, String displayName) {
        if (VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().isLoggedInOnlineMode()) {
            if (ClientRights.currentRights().callToMobileNumbers) {

                ConferenceType jniConferenceType = VCEngine.getManagers().getAppLogic().getConferenceManager().getCurrentJniConferenceType();
                if (jniConferenceType == ConferenceType.P2P || jniConferenceType == ConferenceType.UNKNOWN) {
                    VCEngine.getManagers().getAppLogic().getConferenceManager().call(activity, phoneNumber, displayName, true);
                } else {
                    VCEngine.getManagers().getAppLogic().getConferenceManager().invitePeers(new String[]{phoneNumber});
                }
            } else {
                ContactActions.noRightsToast();
            }
        } else {
            AlertGenerator.showToast(R.string.msg_you_can_not_make_calls_in_offline_mode);
        }
    }

    public static void addToAb(String id) {
        // The input is normalized once, so the contacts manager, MyProfile and the posted event
        // all receive the same address.
        String normalizedToAddress = ContactNormalizer.mapSearchInputIfNeed(id);

        if (ClientRights.currentRights().addOrDeleteContacts) {
            getContactsManager().AddToContacts(normalizedToAddress);
            MyProfile.contactAdded(normalizedToAddress);
            // Dynamic shortcuts are refreshed only on API 25 (N_MR1) and above, the level where
            // Android's shortcut API exists.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ShortcutHelper.createShortcuts();
            }
            EventBus.getDefault().post(new EventPeerAdded(normalizedToAddress));
        } else {
            ContactActions.noRightsToast();
        }
    }

    /**
     * Only asks the contacts manager to remove the ID; unlike notifyContactRemoved, it leaves
     * MyProfile unchanged.
     */
    public static void removeFromAb(String id) {
        VCEngine.getManagers().getData().getContactsManager().RemoveFromContacts(id);
    }

    public static void notifyContactRemoved(String nodeId) {
        MyProfile.contactRemoved(nodeId);
        getContactsManager().RemoveFromContacts(nodeId);
    }

    /**
     * NEW_TASK lets this run from any context. REORDER_TO_FRONT brings a running profile activity
     * forward instead of stacking a new one. EXTRA_SET_AVATAR is always false here.
     */
    public static void showProfile(Context context, String peerId) {
        Intent intent = new Intent(context, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.USER_PROFILE));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(CustomIntent.EXTRA_PEER_ID, peerId);
        intent.putExtra(CustomIntent.EXTRA_SET_AVATAR, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void noRightsToast() {
        AlertGenerator.showToast(R.string.access_denied);
    }

    private static JniMethodConvention getJniManager() {
        return VCEngine.getManagers().getAppLogic().getJniManager();
    }

    private static IContactsManager getContactsManager() {
        return VCEngine.getManagers().getData().getContactsManager();
    }
}
