package com.vc.jnilib.chat;

import com.google.android.gms.common.util.ArrayUtils;
import com.prilavel.media.R;
import com.vc.data.chat.ChatData;
import com.vc.data.chat.ChatDataCreator;
import com.vc.data.chat.ChatDataList;
import com.vc.data.chat.Files.FileType;
import com.vc.data.contacts.MyProfile;
import com.vc.events.EventUnreadChatUpdated;
import com.vc.events.chat.EventGetItemsCallback;
import com.vc.events.chat.EventOnChatListUpdated;
import com.vc.events.chat.EventOnChatUpdated;
import com.vc.hwlib.display.DisplayStateHelper;
import com.vc.interfaces.IConferenceManager;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.jnilib.data.ChatV2MessageJni;
import com.vc.jnilib.data.ChatV2PageJni;
import com.vc.model.VCEngine;
import com.vc.utils.LibUtils;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChatManagerHelper {

    private static final String TAG = "ChatManagerHelper";
    private static final int SEARCH_PAGE_LIMIT = 1000;
    private static final int CHAT_PAGE_CHATS_COUNTS = 10;
    private static final DisplayStateHelper mDisplayStateHelper = new DisplayStateHelper();
    private static final long[] VIBRATE_PATTERN = new long[]{0, 500, 100, 150, 100, 150};

    public static ChatMessageSender getMessageSender() {
        return MessageSender.getInstance();
    }

    public static void deleteMessages(String chatId, List<String> items, boolean forAll) {
        for (String messageId : items) {
            deleteMessage(chatId, messageId, forAll);
        }
    }

    public static void deleteMessage(String chatId, String messageId, boolean forAll) {
        if (isNewChatApi()) {
            JniChatManager.GetInstance().DeleteMessage(chatId, messageId, forAll);
        }
    }

    public static void clearChatHistory(String chat, boolean forAll) {
        TraceHelper.printTraceMethodName(" Chat id = " + chat + " , for all - " + forAll);
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            JniChatManager.GetInstance().ClearHistory(chat, forAll);
        } else if (JniChatManager.getChatState() == JniChatManager.ChatState.OLD_CHAT) {
            JniChatManager.GetInstance().ClosePage(chat);
            EventBus.getDefault().postSticky(new EventOnChatListUpdated());
        }
    }

    public static void deleteChat(String chat, boolean forAll) {
        boolean isGroupChat = !isP2PChat(chat);

        TraceHelper.printTraceMethodName(" Chat id = " + chat + " , for all - " + forAll);

        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            if (isGroupChat) {
                JniChatManager.GetInstance().DeleteGroupChat(chat, forAll);
            } else {
                String p2PChatId = JniChatManager.GetInstance().ChatPeerId(chat);
                if (!p2PChatId.isEmpty()) {
                    JniChatManager.GetInstance().DeleteP2PChat(p2PChatId, forAll);
                }
            }

        } else if (JniChatManager.getChatState() == JniChatManager.ChatState.OLD_CHAT) {
            JniChatManager.GetInstance().ClosePage(chat);
            JniChatManager.GetInstance().SetReadDoneForPageId(chat);
            EventBus.getDefault().postSticky(new EventOnChatUpdated(chat));
        }
    }

    public static void deleteAllChats() {
        for (String chatId : getAllChatIds()) {
            deleteChat(chatId, false);
        }
    }

    public static void setReadDoneToChat(String chatId, String lastReadMessageId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            JniChatManager.GetInstance().ChangeReadMarker(chatId, lastReadMessageId);
        } else if (JniChatManager.getChatState() == JniChatManager.ChatState.OLD_CHAT) {
            JniChatManager.GetInstance().SetReadDoneForPageId(chatId);
            EventBus.getDefault().post(new EventUnreadChatUpdated(chatId, chatId, true));
        }
    }

    public static String getP2PChatIdByPeer(String peerWithResource) {
        // skip resources
        if (peerWithResource != null && peerWithResource.contains("/")) {
            peerWithResource = peerWithResource.substring(0, peerWithResource.indexOf('/'));
        }

        if (!isNewChatApi()) {
            return peerWithResource;
        }

        String chatId = JniChatManager.GetInstance().PeerIdChat(peerWithResource);
        if (chatId.isEmpty()) {
            chatId = JniChatManager.GetInstance().StartP2PChat("", peerWithResource);
        }
        return chatId;
    }

    public static String getPeerIdByChatId(String chatId) {
        String peerId = chatId;
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            peerId = JniChatManager.GetInstance().ChatPeerId(chatId);
        }
        return peerId;
    }

    public static String getLinkedChatIdForCurrentCall() {

        TraceHelper.printTraceMethodNameIfNeed();
        IConferenceManager iConferenceManager = VCEngine.getManagers().getAppLogic().getConferenceManager();

        if (iConferenceManager.isIdle()) {
            AppLogger.w(TAG, "ConferenceManager isIdle");
            return "";
        }

        boolean isP2PCall = iConferenceManager.isP2PCall();
        String contact = isP2PCall ? iConferenceManager.getInterlocutorId() : LibUtils.getInstance().getConferenceSID();
        String chatId = "";
        if (isNewChatApi()) {
            chatId = isP2PCall ? JniChatManager.GetInstance().PeerIdChat(contact) : JniChatManager.GetInstance().GetLinkedChat(contact);
            if (chatId == null) {
                chatId = "";
            }
        } else {
            chatId = contact;
        }
        return chatId;
    }


    public static ArrayList<JniChatItem> getUnreadChatItems(int pages) {
        ArrayList<JniChatItem> chatItems = new ArrayList<>();
        ArrayList<String> chatIds = getAllChatIds();
        if (JniChatManager.getChatState() == JniChatManager.ChatState.OLD_CHAT) {
            for (int i = 0; i <= pages; i++) {
                ChatV2MessageJni[] notices = JniChatManager.GetInstance().GetUnread(i);
                if (notices == null) {
                    return chatItems;
                }
                for (ChatV2MessageJni unread : notices) {
                    chatItems.add(new JniChatItem(unread));
                }
                if (notices.length < CHAT_PAGE_CHATS_COUNTS) {
                    return chatItems;
                }
            }
        } else if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            for (String chatId : chatIds) {
                int unreadCountP2PChat = (int) JniChatManager.GetInstance().GetNumberOfUnreadMessages(chatId);
                JniChatItem[] items = JniChatManager.GetInstance().GetLastItems(chatId, unreadCountP2PChat);
                chatItems.addAll(Arrays.asList(items));
            }
        }
        return chatItems;
    }

    public static Map<String, Integer> getUnreadChatCount(int pages) {
        Map<String, Integer> unreadChatsCount = new HashMap<>();
        if (JniChatManager.getChatState() == JniChatManager.ChatState.OLD_CHAT) {
            for (int i = 0; i <= pages; i++) {
                ChatV2MessageJni[] notices = JniChatManager.GetInstance().GetUnread(i);
                if (notices == null) {
                    return unreadChatsCount;
                }
                for (ChatV2MessageJni unread : notices) {
                    JniChatItem unreadMessage = new JniChatItem(unread);
                    Integer unreadInChat = unreadChatsCount.get(unreadMessage.peerId);
                    if (unreadInChat == null) {
                        unreadInChat = 1;
                    } else {
                        unreadInChat = ++unreadInChat;
                    }
                    unreadChatsCount.put(unreadMessage.peerId, unreadInChat);
                }
                if (notices.length < CHAT_PAGE_CHATS_COUNTS) {
                    return unreadChatsCount;
                }
            }
        } else if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            ArrayList<String> chatIds = getAllChatIds();
            if (chatIds != null) {
                for (String chatId : chatIds) {
                    ChatData chatData = getChatData(chatId);
                    if (chatData != null) {
                        int unreadCount = chatData.unreadCount;
                        unreadChatsCount.put(chatData.chatId, unreadCount);
                    }
                }
            }
        }
        return unreadChatsCount;
    }

    public synchronized static JniChatItem getLatsItemOfChat(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return JniChatManager.GetInstance().GetLastMessage(chatId);
        }
        if (JniChatManager.getChatState() == JniChatManager.ChatState.OLD_CHAT) {
            ChatV2PageJni[] pages = getChatV2PageJni();
            if (pages != null) {
                for (final ChatV2PageJni pg : pages) {
                    if (pg.pageId.isEmpty()
                            || !pg.pageId.equals(chatId)) continue;
                    return getLastItemOfChatOld(pg.isMultiRecipient, chatId);
                }
            }
        }
        return null;
    }

    public static JniChatItem getItem(String chatId, String itemId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return JniChatManager.GetInstance().GetItem(chatId, itemId);
        }
        return null;
    }

    public static ArrayList<String> getAllChatIds() {
        ArrayList<String> chatIds = null;

        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            chatIds = getChatIdsNew();
        } else if (JniChatManager.getChatState() == JniChatManager.ChatState.OLD_CHAT) {
            chatIds = getChatIdsOld();
        }

        if (chatIds == null) {
            chatIds = new ArrayList<>();
        }

        return chatIds;
    }

    private static ArrayList<String> getChatIdsNew() {
        ArrayList<String> chatIds = new ArrayList<>();
        String[] p2pChatIds = JniChatManager.GetInstance().GetChatsOfType(JniChatTypes.ChatType.p2p.ordinal());
        String[] groupChatIds = JniChatManager.GetInstance().GetChatsOfType(JniChatTypes.ChatType.symmetric.ordinal());
        if (p2pChatIds != null && p2pChatIds.length > 0) {
            chatIds.addAll(Arrays.asList(p2pChatIds));
        }
        if (groupChatIds != null && groupChatIds.length > 0) {
            chatIds.addAll(Arrays.asList(groupChatIds));
        }
        return chatIds;
    }

    private static ArrayList<String> getChatIdsOld() {
        ArrayList<String> chatIds = new ArrayList<>();
        ChatV2PageJni[] pages = getChatV2PageJni();
        for (ChatV2PageJni chatV2Page : pages) {
            chatIds.add(chatV2Page.pageId);
        }
        return chatIds;
    }

    private static ChatV2PageJni[] getChatV2PageJni() {
        ChatV2PageJni[] allPages = new ChatV2PageJni[0];

        for (int i = 0; i < SEARCH_PAGE_LIMIT; i++) {
            ChatV2PageJni[] loopedPages = JniChatManager.GetInstance().GetPages(i);

            if (loopedPages == null) {
                continue;
            }
            allPages = ArrayUtils.concat(allPages, loopedPages);
            if (loopedPages.length < CHAT_PAGE_CHATS_COUNTS) {
                return allPages;
            }
        }

        return allPages;
    }

    public static void LogItems(String tag, String title, JniChatItem[] jniChatItems) {
        AppLogger.i(tag, title);
        for (JniChatItem chatItem : jniChatItems) {
            AppLogger.i(tag, "peerId: " + chatItem.peerId + " , text: " + chatItem.text + " , id:" + chatItem.id + " , chatId: " + chatItem.chatId + ", mode=" + chatItem.mode.name());
        }
    }

    public static ArrayList<JniChatItem> getLastItemsN(boolean fix_get_group, String chatId, int count) {
        ArrayList<JniChatItem> items = new ArrayList<>();
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            JniChatItem[] lastItems = JniChatManager.GetInstance().GetLastItems(chatId, count);
            for (JniChatItem currentItem : lastItems) {
                if (currentItem != null) {
                    items.add(changeItemTypeIfNeed(currentItem));
                }
            }
            // direction to library from 0 -> oldest, ... , count-1 -> last; need 0 -> last to newest
            Collections.reverse(items);
        } else if (JniChatManager.getChatState() == JniChatManager.ChatState.OLD_CHAT) {
            ChatV2MessageJni[] chatV2Msgs = JniChatManager.GetInstance().GetLastNMes(fix_get_group, chatId, count);
            if (chatV2Msgs != null) {
                for (ChatV2MessageJni chatV2MessageJni : chatV2Msgs) {
                    items.add(changeItemTypeIfNeed(new JniChatItem(chatV2MessageJni)));
                }
            }
        }
        return items;
    }

    public static JniChatItem getLastItemOfChatOld(final boolean fix_get_group, String chatId) {
        final int lastNToGet = 1;
        ChatV2MessageJni[] forGet = JniChatManager.GetInstance().GetLastNMes(fix_get_group, chatId, lastNToGet);
        if (forGet != null && forGet.length > 0) {
            return changeItemTypeIfNeed(new JniChatItem(forGet[0]));
        }
        return null;
    }

    private static int getUnreadItemCount(String chatId) {
        ChatData chatData = getChatData(chatId);
        if (chatData != null) {
            return chatData.unreadCount;
        }
        return 0;
    }

    public static String getPeerIdByP2PChatItem(JniChatItem chatItem) {
        String peerId = chatItem.peerId;
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            if (chatItem.isMy) {
                String P2PRealChatId = JniChatManager.GetInstance().ChatPeerId(chatItem.chatId);
                peerId = P2PRealChatId;
            }
        } else {
            peerId = chatItem.chatId;
        }
        return peerId;
    }

    public static String getGroupChatTitle(String chatId) {
        String title = "";

        if (JniChatManager.getChatState() == JniChatManager.ChatState.OLD_CHAT) {
            title = VCEngine.getManagers().getAppLogic().getConferenceManager().getGroupChatName();
        } else if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            title = JniChatManager.GetInstance().GetChatTitle(chatId);
        }

        if (title.isEmpty()) {
            // default name
            title = VCEngine.appInfo().getAppCtx().getString(R.string.conference);
        }

        return title;
    }

    public static ArrayList<String> getParticipants(String chatId) {
        ArrayList<String> participants = new ArrayList<>();

        if (isP2PChat(chatId)) {
            if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
                participants.addAll(List.of(JniChatManager.GetInstance().ChatPeerId(chatId)));
            } else if (JniChatManager.getChatState() == JniChatManager.ChatState.OLD_CHAT) {
                participants.add(chatId);
            }

            return participants;
        }

        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            participants.addAll(Arrays.asList(JniChatManager.GetInstance().GetParticipants(chatId)));
        }

        return participants;
    }

    public static String getChatIdByPeerId(String peerId) {
        String chatId = "";
        if (!isChatReady()) {
            return chatId;
        }
        if (isNewChatApi()) {
            chatId = JniChatManager.GetInstance().PeerIdChat(peerId);
            if (chatId.isEmpty()) {
                chatId = JniChatManager.GetInstance().StartP2PChat("", peerId);
            }
        } else {
            chatId = peerId;
        }

        return chatId;
    }

    public static boolean isItemsOnlyYours(Collection<JniChatItem> chatItems) {
        for (JniChatItem chatItem : chatItems) {
            if (!chatItem.isMy) {
                return false;
            }
        }
        return true;
    }

    public static String getChatReadMarkerItemId(String chatId) {
        String markerItemId = "";
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            ChatData chatData = getChatData(chatId);
            if (chatData != null) {
                markerItemId = chatData.chatReadMarker;
            }
        }
        return markerItemId;
    }

    public static String getUserReadMarkerItemId(String chatId) {
        String markerItemId = "";
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            ChatData chatData = getChatData(chatId);
            if (chatData != null) {
                markerItemId = chatData.userReadMarker;
            }
        }
        return markerItemId;
    }

    public static JniChatItem changeItemTypeIfNeed(JniChatItem item) {
        item.type = ChatManagerHelper.getCommonItemType(item);
        return item;
    }

    public static JniChatTypes.ItemType considerAsType(JniChatItem item) {
        JniChatTypes.ItemType treatAsType = item.type;
        boolean treatAsFile = treatAsType == JniChatTypes.ItemType.ITMap || treatAsType == JniChatTypes.ItemType.ITVideo || treatAsType == JniChatTypes.ItemType.ITImage;
        if (!treatAsFile && treatAsType == JniChatTypes.ItemType.ITFile && item.extInfo instanceof JniFileInfo) {
            JniFileInfo fileInfo = (JniFileInfo) (item.extInfo);
            // if it`s pic, show as image (video, map?)
            if (!fileInfo.mime.isEmpty() && fileInfo.width > 0 && fileInfo.height > 0) {
                treatAsType = castToType(fileInfo.mime);
            } else if (!fileInfo.formatAndSize.isEmpty()) {
                int separatorPos = fileInfo.formatAndSize.indexOf(" ");
                treatAsType = castToType(separatorPos > 0 ? fileInfo.formatAndSize.substring(0, separatorPos) : fileInfo.formatAndSize);
            } else if (!fileInfo.name.isEmpty()) { // else - try from name
                int pointPos = fileInfo.name.lastIndexOf(".");
                String format = pointPos > 0 && pointPos < fileInfo.name.length() ? fileInfo.name.substring(pointPos + 1) : fileInfo.formatAndSize;
                treatAsType = castToType(format);
            }
        }
        return treatAsType;
    }

    public static JniChatTypes.ItemType getCommonItemType(JniChatItem item) {
        JniChatTypes.ItemType itemType = item.type;
        JniChatTypes.ItemType treatAsType = considerAsType(item);

        // if it is not pic
        if (treatAsType != itemType) {
            JniFileInfo fileInfo = (JniFileInfo) (item.extInfo);
            // if it`s pic, show as image
            if (fileInfo.width > 0 && fileInfo.height > 0) {
                itemType = treatAsType;
            }
        }
        return itemType;
    }

    public static JniChatTypes.ItemType castToType(String typeOrExtention) {
        JniChatTypes.ItemType treatAsType = JniChatTypes.ItemType.ITFile;
        String contentType = typeOrExtention;
        if (!contentType.isEmpty() && contentType.contains("/") && contentType.lastIndexOf("/") < contentType.length() + 1) {
            contentType = contentType.substring(contentType.lastIndexOf("/") + 1);
        }

        FileType.Type type = FileType.determineTypeByExtension(contentType);
        switch (type) {

            case Photo:
                treatAsType = JniChatTypes.ItemType.ITImage;
                break;
            case Video:
                treatAsType = JniChatTypes.ItemType.ITVideo;
                break;
        }
        return treatAsType;
    }

    private static JniMethodConvention getJniManager() {
        return VCEngine.getManagers().getAppLogic().getJniManager();
    }

    public static void clearDraft(String chatId) {
        if (isNewChatApi()) {
            JniChatManager.GetInstance().UpdateDraft(chatId, new JniChatDraft("", "", ""), JniChatDraft.DraftEvent.user_input.ordinal());
        }
    }

    public static void setDraft(String chatId, String draftText) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT && !chatId.isEmpty() && !draftText.isEmpty()) {
            JniChatManager.GetInstance().UpdateDraft(chatId, new JniChatDraft(draftText, "", ""), JniChatDraft.DraftEvent.user_input.ordinal());
        }
    }

    public static JniChatDraft getDraft(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT && !chatId.isEmpty()) {
            return JniChatManager.GetInstance().GetChatDraft(chatId);
        }
        return null;
    }

    public static boolean isFavouriteChat(String chatId) {
        return isNewChatApi() &&
                JniChatManager.GetInstance().GetChatType(chatId) == JniChatTypes.ChatType.favorites;
    }

    public static boolean isFavouriteChatCreated() {
        return isNewChatApi() &&
                JniChatManager.GetInstance().IsChatExist(JniChatManager.GetInstance().PeerIdChat(MyProfile.getMyId()));
    }

    public static boolean isP2PChat(String chatId) {
        ChatData chatData = getChatData(chatId);
        return chatData != null && chatData.isP2P();
    }

    public static boolean isChannel(String chatId) {
        String conferenceId = JniChatManager.GetInstance().GetConferenceId(chatId);

        return isChatReady() &&
                !canWriteToChat(chatId, isP2PChat(chatId)) &&
                (conferenceId == null || conferenceId.isEmpty());
    }

    public static boolean isChatOfEndedConference(String chatId) {
        String conferenceId = JniChatManager.GetInstance().GetConferenceId(chatId);

        return isChatReady() &&
                !canWriteToChat(chatId, isP2PChat(chatId)) &&
                (conferenceId != null && !conferenceId.isEmpty());
    }

    public static boolean isP2PChatItem(JniChatItem chatItem) {
        return isP2PChat(chatItem.chatId);
    }

    public static boolean isChatPartActionItem(JniChatItem chatItem) {
        int itemType = chatItem.GetItemType();

        return itemType == JniChatTypes.ItemType.ITDivider.ordinal() ||
                itemType == JniChatTypes.ItemType.ITAddPart.ordinal() ||
                itemType == JniChatTypes.ItemType.ITRemovePart.ordinal() ||
                itemType == JniChatTypes.ItemType.ITLeaveChat.ordinal();
    }

    public static boolean isChatNameActionItem(JniChatItem chatItem) {
        return chatItem.type == JniChatTypes.ItemType.ITEditChatAvatar ||
                chatItem.type == JniChatTypes.ItemType.ITEditChatTitle;

    }

    public static boolean isInfoActionItem(JniChatItem chatItem) {
        return isChatNameActionItem(chatItem) || isChatPartActionItem(chatItem);
    }

    public static boolean isChatFileItem(JniChatItem chatItem) {
        return chatItem.type == JniChatTypes.ItemType.ITFile || chatItem.type == JniChatTypes.ItemType.ITImage;
    }

    public static boolean isChatImageItem(JniChatItem chatItem) {
        return considerAsType(chatItem) == JniChatTypes.ItemType.ITImage;
    }

    public static boolean isChatExist(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return JniChatManager.GetInstance().IsChatExist(chatId);
        }

        return getChatData(chatId) != null;
    }

    public static boolean isChatEmpty(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            JniChatItem chatItem = JniChatManager.GetInstance().GetLastMessage(chatId);
            return chatItem == null || chatItem.id.isEmpty();
        }

        return getChatData(chatId) == null;
    }

    /**
     * Returns true if message should be dropped due to that users blacklisted.
     * Will log event.
     *
     * @param peerId id of message author to check his presence in list
     * @return true if message should be dropped.
     */
    protected static boolean isNeedDropMessage(String peerId) {
        if (ChatManagerHelper.getJniManager().IsInBanListWithLog(peerId)) {
            TraceHelper.printTraceMethodName("peerId=" + peerId);
            return true;
        }

        return false;
    }

    public static boolean canWriteToChat(String chatId, boolean isP2P) {
        AppLogger.i(TAG, "request can write to chat " + chatId + ", is group " + isP2P + ", chat state - " + JniChatManager.getChatState());

        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            boolean canWriteJni = JniChatManager.GetInstance().CanWriteToChat(chatId);
            boolean canWritePermission = ChatPermissionHelper.canSendMessages(chatId, isP2P);
            AppLogger.i(TAG, "from jni -" + canWriteJni + ", from permission - " + canWritePermission);

            return canWriteJni && canWritePermission;

        } else if (JniChatManager.getChatState() == JniChatManager.ChatState.OLD_CHAT) {
            return ChatPermissionHelper.canSendMessages(chatId, isP2P);
        }

        return false; // todo check
    }

    public static void GetItems(String chatId, String fromId, int count, boolean dir) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            JniChatManager.GetInstance().GetItems(chatId, fromId, count, dir);
        } else if (JniChatManager.getChatState() == JniChatManager.ChatState.OLD_CHAT) {
            ArrayList<JniChatItem> items = getLastItemsN(!isP2PChat(chatId), chatId, count);
            EventBus.getDefault().post(new EventGetItemsCallback(items));
        }
    }

    public static class SortByTime implements Comparator<JniChatItem> {

        @Override
        public int compare(JniChatItem chatItem, JniChatItem chatItem2) {
            return Long.compare(chatItem.time, chatItem2.time);
        }
    }

    public static boolean isNewChatApi() {
        return JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT;
    }

    public static boolean isChatReady() {
        return JniChatManager.getChatState() != JniChatManager.ChatState.NO_CHAT;
    }

    public static boolean isMuteChatNotification(String chatId) {
        if (ChatManagerHelper.isNewChatApi() && !chatId.isEmpty()) {
            return JniChatManager.GetInstance().GetMuteFromChatSettings(chatId);
        }
        return false;
    }

    public static void muteChat(String chatId) {
        if (ChatManagerHelper.isNewChatApi()) {
            JniChatManager.GetInstance().SetMuteInChatSettings(chatId, true);
        }
    }

    public static void unmuteChat(String chatId) {
        if (ChatManagerHelper.isNewChatApi()) {
            JniChatManager.GetInstance().SetMuteInChatSettings(chatId, false);
        }
    }

    public static ArrayList<ChatData> getChatsDataList(int pageSize, int startPage) {
        if (isNewChatApi()) {
            JniSomeChat[] chats = JniChatManager.GetInstance().GetSomeChats(pageSize, startPage);
            return ChatDataList.create(chats);
        }

        ChatV2PageJni[] chats = JniChatManager.GetInstance().GetPages(startPage);
        if (chats != null && chats.length > pageSize) {
            chats = Arrays.copyOf(chats, pageSize);
        }
        return ChatDataList.create(chats);

    }

    public static ChatData getChatData(String chatId) {
        JniChatManager jniChatManager = JniChatManager.GetInstance();
        if (jniChatManager == null) {
            return null;
        }

        ChatData chatData = null;
        if (isNewChatApi()) {
            if (jniChatManager.GetChat(chatId).chatId.isEmpty()) {
                chatData = new ChatDataCreator().create(chatId);
            } else {
                chatData = new ChatDataCreator().create(jniChatManager.GetChat(chatId));
            }
        } else {
            final ChatV2PageJni chatV2PageJni = getChatV2PageJni(chatId);
            if (chatV2PageJni != null) {
                chatData = new ChatDataCreator().create(chatV2PageJni);
            }
        }

        return chatData;
    }

    public static ChatV2PageJni getChatV2PageJni(String chatId) {
        if (isNewChatApi()) {
            return null;
        }

        ChatV2PageJni[] chats = getChatV2PageJni();

        if (chats != null) {
            for (ChatV2PageJni chat : chats) {
                if (chat.pageId.equals(chatId)) {
                    return chat;
                }
            }
        }
        return null;
    }

    public static boolean isThereAPreview(JniChatItem chatItem) {
        return chatItem.type == JniChatTypes.ItemType.ITFile &&
                chatItem.extInfo instanceof JniFileInfo &&
                ((JniFileInfo) chatItem.extInfo).height > 0 &&
                ((JniFileInfo) chatItem.extInfo).width > 0 &&
                ((JniFileInfo) chatItem.extInfo).data != null &&
                ((JniFileInfo) chatItem.extInfo).data.length > 0;
    }

    public static boolean isOnlineCloudServer() {
        String myId = MyProfile.getMyId();
        String tariffName = LibUtils.getInstance().getTariffName(myId);
        return !tariffName.isEmpty();
    }
}
