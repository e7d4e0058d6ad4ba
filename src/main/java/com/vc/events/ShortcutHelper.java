/*
 * Builds the app's dynamic launcher shortcuts through the platform ShortcutManager.
 * createShortcuts is the entry point: it returns early for SDK builds, caches the manager, reads
 * the per-activity limit and clears the shared static list. It then adds one shortcut for each
 * usable recent contact or conference, each opening the main activity at its chat. Finally it
 * calls addActionShortcuts, which appends the conference action and, under conditions, the invite
 * action, trims the list to the limit and publishes it. The static list and limit are shared
 * between the two methods, so they must run in that order.
 */
package com.vc.events;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import androidx.core.content.ContextCompat;

import com.prilavel.media.R;
import com.vc.data.chat.ChatData;
import com.vc.data.contacts.ContactInfo;
import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.data.contacts.abitems.AddressBookItem;
import com.vc.data.db.RecentContactsManager;
import com.vc.interfaces.IContactsManager;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.model.ActivitySwitcher;
import com.vc.model.PropertiesChecker;
import com.vc.model.VCEngine;
import com.vc.utils.LibUtils;
import com.vc.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ShortcutHelper {

    private static final String TAG = ShortcutHelper.class.getSimpleName();
    /**
     * Obtained on the first createShortcuts call and reused afterwards; addActionShortcuts relies
     * on it already being set.
     */
    private static ShortcutManager manager;

    /**
     * Cleared and refilled on each createShortcuts call; it may be replaced by a subList view when
     * trimmed.
     */
    private static List<ShortcutInfo> mShortcutList = new ArrayList<>();

    public static String SHORTCUT_CONFERENCE_ID = "create_conference";
    public static String SHORTCUT_INVITE_ID = "invite";
    /**
     * Default value only; createShortcuts overwrites it with the platform's per-activity count
     * before any list is built.
     */
    private static int maxShortcuts = 4;

    private static IContactsManager getContactsManager() {
        return VCEngine.getManagers().getData().getContactsManager();
    }

    /**
     * Appends the fixed action shortcuts after the recent ones and publishes the whole list; a
     * shortcut whose label string is empty is left out.
     */
    private static void addActionShortcuts(Context context) {

        String labelConference = context.getString(R.string.conference);
        AppLogger.i(TAG, "labelConference: " + labelConference);
        if (!labelConference.isEmpty()) {
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, SHORTCUT_CONFERENCE_ID)
                    .setRank(0)
                    .setLongLabel(labelConference)
                    .setShortLabel(labelConference)
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_create_conference))
                    .setIntent(new Intent(context, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.SPLASH))
                            .setAction(CustomIntent.ACTION_OPEN_CONFERENCE_ACTIONS))
                    .build();
            mShortcutList.add(shortcutInfo);
        }

        // The invite shortcut needs the social manifest, fewer than four contacts, and room in the
        // list. For example, with a limit of 4 the list may hold at most 2 items at this point,
        // counting the conference shortcut just added.
        if (PropertiesChecker.hasSocialManifest()
                && getContactsManager().GetContactsCount() < 4
                && mShortcutList.size() <= maxShortcuts - 2) {

            String labelMsgInvitation = context.getString(R.string.msg_invitation);
            AppLogger.i(TAG, "labelMsgInvitation: " + labelMsgInvitation);
            if (!labelMsgInvitation.isEmpty()) {
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, SHORTCUT_INVITE_ID)
                        .setRank(1)
                        .setLongLabel(labelMsgInvitation)
                        .setShortLabel(labelMsgInvitation)
                        .setIcon(Icon.createWithResource(context, R.drawable.ic_person_add))
                        .setIntent(new Intent(context, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.SPLASH))
                                .setAction(CustomIntent.SHOW_INVITE_DIALOG))
                        .build();
                mShortcutList.add(shortcutInfo);
            }
        }

        if (!mShortcutList.isEmpty()) {
            // Keeps the first maxShortcuts entries, so recent items added earlier win over the
            // action shortcuts. For example, with a limit of 4, five recents and the conference
            // action, only the first four recents survive.
            if (mShortcutList.size() > maxShortcuts) {
                mShortcutList = mShortcutList.subList(0, maxShortcuts);
            }
            // Nothing is published when the list is empty, so dynamic shortcuts set earlier remain
            // in place.
            manager.setDynamicShortcuts(mShortcutList);
        }
    }

    public static void createShortcuts() {
        // SDK builds return before touching the manager or the list.
        if (VCEngine.getConfig().isSDK)
            return;

        final Context context = VCEngine.appInfo().getAppCtx();
        if (manager == null)
            manager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);

        // Read on every call so that trimming in addActionShortcuts uses the current platform
        // limit.
        maxShortcuts = manager.getMaxShortcutCountPerActivity();

        mShortcutList.clear();
        // Asks for up to five recent items; the min below also caps the loop at five if more are
        // returned.
        final List<ABPeerItem> recentContacts = RecentContactsManager.getRecent(5, false);
        if(!recentContacts.isEmpty()) {
            final int count = Math.min(recentContacts.size(), 5);
            final List<ABPeerItem> cutRecentList  = recentContacts.subList(0, count);
            for (ABPeerItem item : cutRecentList) {
                final boolean isP2p;
                final Bitmap bitmap;
                final String displayName;
                // Multi-recipient chats and multi conferences are treated as group items: they get
                // the conference drawable rendered into a bitmap and a name built from the item.
                if(item.getItemType() == AddressBookItem.ItemType.CHAT_MULTIRECIPIENT
                        || item.getItemType() == AddressBookItem.ItemType.CONFERENCE_MULTI) {
                    isP2p = false;
                    Drawable confPhoto = ContextCompat.getDrawable(VCEngine.appInfo().getAppCtx(), R.drawable.ic_conference);
                    // The drawable is drawn at its intrinsic size onto a fresh ARGB bitmap so that
                    // Icon.createWithBitmap can use it.
                    bitmap = Bitmap.createBitmap(confPhoto.getIntrinsicWidth(), confPhoto.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    confPhoto.setBounds(0, 0, confPhoto.getIntrinsicWidth(), confPhoto.getIntrinsicHeight());
                    confPhoto.draw(canvas);
                    displayName = LibUtils.getInstance().getConferenceName(item);
                } else {
                    isP2p = true;
                    final ContactInfo contactInfo = item.getContactInfo();
                    displayName = contactInfo.GetDisplayName();
                    bitmap = contactInfo.GetRoundedBitmap();
                    // A contact without a rounded bitmap is skipped, and later items are still
                    // processed.
                    if(bitmap == null) {
                        continue;
                    }
                }
                // Items without a usable label are skipped, because the label is both the long and
                // the short shortcut text.
                if(displayName == null || displayName.isEmpty())
                    continue;
                final ChatData recentChatData = item.getChatData();
                final Intent shortcutConferenceIntent = new Intent(context, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.MAIN_ACTIVITY));
                shortcutConferenceIntent.setAction(Intent.ACTION_VIEW);

                final String chatId, peerId;
                // Chat data from the recent item takes priority. Otherwise a direct contact's chat
                // id is looked up by peer id, a group uses its call info's linked chat or an empty
                // string, and the peer id is empty for groups.
                if(recentChatData != null) {
                    chatId = recentChatData.chatId;
                    peerId = recentChatData.peerId;
                } else {
                    chatId = isP2p ? ChatManagerHelper.getChatIdByPeerId(item.getPeerId())
                            : item.getCallInfo() != null ? item.getCallInfo().getLinkedChat() : "";
                    peerId = isP2p  ? item.getPeerId() : "";
                }
                shortcutConferenceIntent.putExtra(CustomIntent.EXTRA_CHAT_ID, chatId);
                shortcutConferenceIntent.putExtra(CustomIntent.EXTRA_CHAT_ISP2P, isP2p);
                shortcutConferenceIntent.putExtra(CustomIntent.EXTRA_CHAT_PEER_ID, peerId);

                // The item id becomes the shortcut id, so an item with an empty id is skipped;
                // this check runs only after the intent is built.
                if (item.getItemId().isEmpty())
                    continue;
                // All recent shortcuts share rank 2, placing them after the action shortcuts'
                // ranks 0 and 1.
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, item.getItemId())
                        .setRank(2)
                        .setLongLabel(displayName)
                        .setShortLabel(displayName)
                        .setIcon(Icon.createWithBitmap(bitmap))
                        .setIntent(shortcutConferenceIntent)
                        .build();
                mShortcutList.add(shortcutInfo);
            }
        }

        AppLogger.i(TAG, "context: " + context);
        // Action shortcuts are added, and the list is published, only when the context is
        // non-null.
        if (context != null)
            addActionShortcuts(context);
    }

    private static class ShortcutComparator implements Comparator<ShortcutInfo> {
        @Override
        public int compare(ShortcutInfo o1, ShortcutInfo o2) {
            if (o1.getId().equals(SHORTCUT_CONFERENCE_ID)) {
                return -1;
            } else if (o1.getId().equals(SHORTCUT_INVITE_ID)) {
                return -1;
            }
            return o1.getRank();
        }
    }
}
