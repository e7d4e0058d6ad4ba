/*
 * Exposes the chat features of a native library to Java and turns what comes back into app events.
 * Outgoing requests are native method declarations. A few public wrappers first convert an enum to
 * its ordinal or build an image, and GetChatType converts the returned int back through
 * ChatType.FromInt. The methods named On... and the two ...Callback methods log and post an event
 * object through AsyncEvent, and many of them pass on only ids and drop their richer arguments.
 * Constructing an instance registers it in a static field, and a static chat state is written by
 * OnChateStateActivated and read by getChatState.
 */
package com.vc.jnilib.chat;

import android.graphics.Bitmap;

import com.vc.events.AsyncEvent;
import com.vc.events.EventChatsSearchEnd;
import com.vc.events.EventPersonalContextFetched;
import com.vc.events.chat.EventChatMuteUpdated;
import com.vc.events.chat.EventChatPermissionsUpdated;
import com.vc.events.chat.EventChatStateActivated;
import com.vc.events.chat.EventExpandToGroup;
import com.vc.events.chat.EventFavoritesChatCreated;
import com.vc.events.chat.EventGetItemCallback;
import com.vc.events.chat.EventGetItemsCallback;
import com.vc.events.chat.EventOnActivityRemoved;
import com.vc.events.chat.EventOnChatAdded;
import com.vc.events.chat.EventOnChatAvatarChanged;
import com.vc.events.chat.EventOnChatDeleted;
import com.vc.events.chat.EventOnChatDraftAdded;
import com.vc.events.chat.EventOnChatHistoryCleared;
import com.vc.events.chat.EventOnChatReadMarkerUpdated;
import com.vc.events.chat.EventOnChatTitleChanged;
import com.vc.events.chat.EventOnChatUpdated;
import com.vc.events.chat.EventOnChatUserActivity;
import com.vc.events.chat.EventOnFileMessageChanged;
import com.vc.events.chat.EventOnMessageAdded;
import com.vc.events.chat.EventOnMessageDelivered;
import com.vc.events.chat.EventOnMessageEdited;
import com.vc.events.chat.EventOnMessageReceived;
import com.vc.events.chat.EventOnMessageRemoved;
import com.vc.events.chat.EventOnOwnGroupChatCreated;
import com.vc.events.chat.EventOnParticipantAdded;
import com.vc.events.chat.EventOnParticipantRemoved;
import com.vc.events.chat.EventOnParticipantRoleChanged;
import com.vc.events.chat.EventOnParticipantsUpdated;
import com.vc.events.chat.EventOnUnreadCountUpdated;
import com.vc.events.chat.EventOnUserReadMarkerUpdated;
import com.vc.events.chat.EventSyncChatStateChange;
import com.vc.events.chat.EventWhoViewedMessageUpdated;
import com.vc.gui.logic.view.BitmapCreator;
import com.vc.jnilib.data.ChatV2MessageJni;
import com.vc.jnilib.data.ChatV2PageJni;
import com.vc.utils.log.AppLogger;

import java.io.ByteArrayOutputStream;
import java.util.BitSet;

public class JniChatManager {

    private static final String TAG = "JniChatManager";
    /**
     * Holds the instance constructed most recently; it is null until the private constructor has
     * run.
     */
    private static JniChatManager s_Instance;
    /**
     * Last state given to OnChateStateActivated. It starts at 0, equal to ChatState.NO_CHAT, and
     * is static so getChatState needs no instance.
     */
    private static int m_ChatState;

    /**
     * Private and called nowhere in this class, so an instance can only come from reflection or
     * native code; each construction replaces the one GetInstance returns.
     */
    private JniChatManager() {
        s_Instance = this;
    }

    /**
     * Returns null if no instance has been built yet, so callers that may run early must check for
     * null.
     */
    public static JniChatManager GetInstance(){
        return s_Instance;
    }

    public static int getChatState(){
        return m_ChatState;
    }

    /**
     * Native methods have no Java body; each call goes into the loaded native library and throws
     * UnsatisfiedLinkError if no matching native function is linked.
     */
    public native static String ReplaceTags(String text);
    public native boolean IsJniChatManagerReady();
    public native boolean GetCanShowEvents(String chatId);
    public native void SetCanShowEvents(String chatId, boolean canShow);
    /**
     * Takes the ordinal of an ActivityType, and the public overload below does the conversion, so
     * reordering the ActivityType constants changes the number the native side receives.
     */
    private native int GetActivityRestrictionInterval(int action);
    public int GetActivityRestrictionInterval(JniChatTypes.ActivityType action) {
        return GetActivityRestrictionInterval(action.ordinal());
    }
    private native int GetActivityDisplayInterval(int action);
    public int GetActivityDisplayInterval(JniChatTypes.ActivityType action) {
        return GetActivityDisplayInterval(action.ordinal());
    }
    public native void RemoveActivity(String chatId, String peeId);
    /**
     * Uses the same ordinal scheme as the interval lookups, e.g. ActivityType.recording_audio is
     * sent as 2.
     */
    private native void ChangeMyActivity(String chatId, int action);
    public void ChangeMyActivity(String chatId, JniChatTypes.ActivityType action){
        ChangeMyActivity(chatId, action.ordinal());
    };
    public native boolean IsChatEmpty(String chatId);
    public native boolean IsChatExist(String chatId);
    public native JniSomeChat GetChat(String chatId);
    public native void FindChat(String query);
    public native boolean GetMuteFromChatSettings(String chatId);
    public native void SetMuteInChatSettings(String chatId, boolean mute);
    public native JniSomeChat[] GetSomeChats(int pos, int num);
    public native JniChatItem[] GetItemsBefore(String id, String from_id, int num);
    public native JniChatItem GetItem(String id, String from_id);
    public native JniChatItem GetItemRow(String chatId, int row);
    public native void GetItems(String id, String from_id, int num, boolean is_write_unread_separator);
    public native JniChatItem[] GetLastItems(String id, int num);
    public native long GetNumberOfUnreadMessages(String chat_id);
    public native void SetNumberOfUnreadMessages(String chat_id, long lastUnreadMessagesId);
    public native JniChatItem[] GetMessagesBySearchString(String query, String client_id, long min_id, long max_id);
    public native JniChatItem GetLastMessage(String chatId);
    public native String GetFirstUnreadMessageId(String chat_id, String from, int delta);
    public native String GetLinkedChat(String chat_id);
    public native void OnRemoveMsg(String chat_id, String nids);
    public native void OnChangeMsg(String chat_id, String nid, String text);
    public native boolean SetReadDone(long n_time_dev_ms);
    public native boolean SetReadDoneForPageId(String page_id);
    public native boolean CanWriteToChat(String chat_id);
    public native String GetUserReadMarker(String chat_id);
    public native String GetChatReadMarker(String chat_id);
    public native void ChangeReadMarker(String chat_id, String msg_id);
    public native byte[] GetChatAvatar(String chat_id);
    public native void SetChatAvatar(String chat_id, byte[] array);
    public native String GetChatTitle(String chat_id);
    public native void SetChatTitle(String chatId, String title);

    public native void CreateGroupChat(String title, byte[] photo);
    public native void CreateFavoritesChat();
    public native void DeleteFavoritesChat(String chatId);
    public native void DeleteGroupChat(String chatId, boolean from_all);
    public native String StartP2PChat(String peerId, String title);
    public native void DeleteP2PChat(String chatId, boolean from_all);
    public native String PeerIdChat(String chatId);
    public native String ChatPeerId(String peerId);
    public native JniChatInfo[] GetChatsInfo();
    public native String[] GetChatsOfType(int chatType);
    public native JniChatInfo[] GetP2PChatsInfo();
    /**
     * Maps the native int through ChatType.FromInt, so a value outside 0..5 becomes ChatType.undef
     * instead of throwing; e.g. 5 gives favorites and 6 gives undef.
     */
    public JniChatTypes.ChatType GetChatType(String chatId){
        return JniChatTypes.ChatType.FromInt(GetChatTypeNative(chatId));
    };
    private native int GetChatTypeNative(String chatId);
    public native void ClearHistory(String chatId, boolean allHistory);
    public native void UpdateDraft(String chatId, JniChatDraft text, int identityType);
    public native JniChatDraft GetChatDraft(String chatId);
    public native long GetChatDraftTime(String chatId);
    public native boolean FillChat(String chatId);
    protected native ChatV2PageJni[] GetPages(int num);
    protected native void ClosePage(String pageId);
    public native String[] GetParticipants(String chatId);
    public native String[] GetChatParticipants(String chatId);

    public native void TransferOwnership(String chatId, String participants);
    public native void AddParticipant(String chatId, String peer, String welcome_message, boolean send_history);
    public native void RemoveParticipant(String chatId, String peerId, boolean ban);
    public native void ChangeRole(String chatId, String peerId, int role);
    public native int GetRoleId(String chatId, String peerId);
    public native String GetChatCreator(String chatId);
    public native BitSet GetPermissions(String chatId);
    public native BitSet GetPermissionsP2P(String chatId);
    public native BitSet GetPermissionsGroup(String chatId);

    public native void SendMessage(String chat_id, String message, String web_preview_json);
    public native void SendForwardMessage(String chat_id, JniChatItem message, String caption_message);
    public native void ReplyToMessage(String chat_id, String reply_text, String reply_id, String reply_html, String reply_text_src);
    public native void SendFileMessage(String chat_id, String path, String caption_message, String file_name, Bitmap thumb_bitmap, int duration_seconds, int file_size_mb);
    public native void EditMessage(String chat_id, String edit_id, String edit_text, String edit_html);
    public native void DeleteMessage(String chat_id, String msg_id, boolean all_history);
    public native String StyledMsgText(String input);
    public native String MsgTextToInput(String text);
    public native String MsgTextFromInput(String text, String web_preview_json);
    public native void UpdateWhoViewedMessage(String chat_id, String n_id);
    public native String GetConferenceId(String chat_id);
    public void OnServerCapabilities(String[] stringArray) {}

    public native ChatV2MessageJni[] GetLastNMes(boolean filter_cmds, String from_id, int num);
    public native ChatV2MessageJni[] GetNotSent(int num);
    public native ChatV2MessageJni[] GetUnread(int num);

    public native void SendGeo(String chat_id, String message, String place, long lat, long lon, String name, int map_width, int map_height, byte[] image_data, String image_format);

    /** Scales and center-crops the map snapshot to 300x300, encodes it as WebP and sends it with the location. */
    public void SendGeo(String chatId, String message, long lat, long lon, String name, String place, Bitmap bitmap) {
        // A null or zero-byte bitmap means nothing is sent at all, not even the location without a
        // picture.
        if(bitmap != null && bitmap.getByteCount() > 0) {
            int map_size = 300;
            // Each side is divided by this scale. The crop below needs the result to be at least
            // map_size in both width and height, since Bitmap.createBitmap throws
            // IllegalArgumentException when the region runs past the source.
            float scale = BitmapCreator.getScaleForMinSide(map_size, bitmap.getWidth(), bitmap.getHeight());
            Bitmap scaledImage = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scale), (int) (bitmap.getHeight() / scale), true);
            // These offsets center the crop window; e.g. a 400x300 scaled image gives x = 200 -
            // 150 = 50 and y = 0, keeping columns 50 to 349 and every row.
            int x = scaledImage.getWidth() > map_size ? scaledImage.getWidth() / 2 - map_size / 2 : 0;
            int y = scaledImage.getHeight() > map_size ? scaledImage.getHeight() / 2 - map_size / 2 : 0;
            Bitmap croppedImage = Bitmap.createBitmap(scaledImage, x, y, map_size, map_size);
            ByteArrayOutputStream p_bitmap_stream = new ByteArrayOutputStream();
            // WebP at quality 80; the MIME string passed with the bytes must name this same
            // format.
            croppedImage.compress(Bitmap.CompressFormat.WEBP, 80, p_bitmap_stream);
            byte[] p_bitmap_body = p_bitmap_stream.toByteArray();
            // Forwards the crop size, always 300x300 here, together with the bytes. The native
            // overload puts place before lat and lon, unlike this method.
            SendGeo(chatId, message, place, lat, lon, name, croppedImage.getWidth(), croppedImage.getHeight(), p_bitmap_body, "image/webp");
        }
    }

    /**
     * A message counts as broken when it has no chat id but is multi-recipient, or when sender id,
     * recipient id and text are all empty. Each getter must return non-null because isEmpty is
     * called on it directly.
     */
    private boolean isBroken(ChatV2MessageJni message) {
        return ((message.getChatId().isEmpty()) && (message.isMultiRecipient())) || ((message.getPeerId().isEmpty()) && (message.getToPeerId().isEmpty()) && (message.getText().isEmpty())) ;
    }

    /**
     * Overload for already converted items: here broken means forwarded from a chat of type
     * system.
     */
    private boolean isBroken(JniChatItem item){
        return item.fwdChatType == JniChatTypes.ChatType.system;
    }

    public native ChatV2MessageJni[] RequestHistory(boolean filter_cmds, String from_id, long num, long oldest_request_time_ms, String id_ref_item);

    public native ChatV2MessageJni[] RequestHistoryPart(int num, boolean filter_cmds, String from_id, long num2, long oldest_request_time_ms, String id_ref_item);

    public native void LoadMoreMessages(String chat_id, long from_time_ms);

    /**
     * The state is stored before posting, so getChatState already returns the new value by the
     * time the event is posted.
     */
    public void OnChateStateActivated(int state){
        AppLogger.i(TAG, "OnChatStateActivated state "+state);
        m_ChatState = state;
        AsyncEvent.Post(new EventChatStateActivated(m_ChatState));
    }

    /**
     * Broken messages are dropped without a log line; the others are wrapped in a JniChatItem
     * before posting.
     */
    public void OnChatMessageReceived(ChatV2MessageJni item){
        if (isBroken(item))
            return;
        AppLogger.i(TAG, "OnChatMessageReceived");
        AsyncEvent.PostSticky(new EventOnMessageReceived(new JniChatItem(item)),false);
    }
    /**
     * Posts the same event type as OnChatMessageReceived, but without the broken-message filter.
     */
    public void OnNewChatMessageReceived(JniChatItem item){
        AppLogger.i(TAG, "OnNewChatMessageReceived");
        AsyncEvent.PostSticky(new EventOnMessageReceived(item),false);
    }

    /**
     * Only logs; the overload taking a count is the one that posts EventOnMessageAdded.
     */
    public void OnMessageAdded(JniChatItem item){
        AppLogger.i(TAG, "OnMessageAdded");
    }
    public void OnChatListUpdated(){
        AppLogger.i(TAG, "OnChatListUpdated");
    }
    public void OnChatUpdated(String item){
        AppLogger.i(TAG, "OnChatUpdated chatId " + item);
        AsyncEvent.PostSticky(new EventOnChatUpdated(item),false);
    }

    public void OnOwnGroupChatCreated(String item){
        AppLogger.i(TAG, "OnOwnGroupChatCreated chatId " + item);
        AsyncEvent.PostSticky(new EventOnOwnGroupChatCreated(item),false);
    }

    public void OnFavoritesChatCreated(String item){
        AppLogger.i(TAG, "OnFavoritesChatCreated chatId " + item);
        AsyncEvent.Post(new EventFavoritesChatCreated(item));
    }

    public void OnChatReadMarkerUpdated(String item){
        AsyncEvent.PostSticky(new EventOnChatReadMarkerUpdated(item),false);
    }
    public void OnUserReadMarkerUpdated(String item){
        AsyncEvent.PostSticky(new EventOnUserReadMarkerUpdated(item),false);
    }
    /**
     * Only the total count is passed on; recentUnreadCount is neither logged nor forwarded.
     */
    public void OnUnreadCountUpdated(String chatId, int recentUnreadCount, int totalUnreadCount){
        AppLogger.i(TAG, "OnUnreadCountUpdated chatId " + chatId +", unread count = " + totalUnreadCount);
        AsyncEvent.PostSticky(new EventOnUnreadCountUpdated(chatId, totalUnreadCount),false);
    }

    /**
     * The event carries only the chat id; the permissions bit set received here is not passed on.
     */
    public void OnPermissionsUpdated(String chatId, BitSet permissions){
        AsyncEvent.Post(new EventChatPermissionsUpdated(chatId));
    }
    public void OnPersonalContextsFetched(boolean isFirstTime){
        AppLogger.i(TAG, "OnPersonalContextsFetched");
        // Unlike most handlers here, this one passes true as the second PostSticky argument, as
        // OnExpandToGroup also does.
        AsyncEvent.PostSticky(new EventPersonalContextFetched(isFirstTime),true);
    }
    /**
     * The item argument is ignored, so only the chat id reaches subscribers.
     */
    public void OnChatAdded(String chatId, JniChatItem item){
        AppLogger.i(TAG, "OnChatAdded chatId " + chatId);
        AsyncEvent.PostSticky(new EventOnChatAdded(chatId),false);
    }
    public void OnHistoryCleared(String chatId){
        AppLogger.i(TAG, "OnHistoryCleared chatId " + chatId);
        AsyncEvent.PostSticky(new EventOnChatHistoryCleared(chatId),false);
    }
    public void OnChatDeleted(String chatId){
        AppLogger.i(TAG, "OnChatDeleted chatId " + chatId);
        AsyncEvent.PostSticky(new EventOnChatDeleted(chatId),false);
    }

    public void OnMessageAdded(JniChatItem item, int num){
        AppLogger.i(TAG, "OnMessageAdded n - " + num);
        AsyncEvent.Post(new EventOnMessageAdded(item));
    }
    public void OnMessagesAdded(String chatId, JniChatItem[] items, int nnn[]){
        AppLogger.i(TAG, "OnMessagesAdded ns - " + nnn.length);
    }
    public void OnMessageRemoved(String chatId, String messageId){
        AppLogger.i(TAG, "OnMessageRemoved chatId " + chatId + ", msgId " + messageId);
        AsyncEvent.PostSticky(new EventOnMessageRemoved(chatId, messageId),false);
    }
    public void OnMessageEdited(String chatId, String messageId){
        AppLogger.i(TAG, "OnMessageEdited chatId " + chatId);
        AsyncEvent.PostSticky(new EventOnMessageEdited(chatId, messageId),false);
    }
    public void OnFileMessageChanged(String chatId, String item){
        AppLogger.i(TAG, "OnFileMessageChanged chatId " + chatId + ", msgId " + item);
        AsyncEvent.PostSticky(new EventOnFileMessageChanged(chatId, item),false);
    }
    public void OnParticipantRoleChanged(String chatId, String userId, int roleId){
        AppLogger.i(TAG, "OnParticipantRoleChanged chatId " + chatId + ", peerId " + userId + ", role " + roleId);
        AsyncEvent.PostSticky(new EventOnParticipantRoleChanged(chatId, userId, roleId),false);
    }
    public void OnParticipantAdded(String chatId, JniParticipant user){
        AppLogger.i(TAG, "OnParticipantAdded chatId " + chatId + " peerId " + user.partId);
        AsyncEvent.PostSticky(new EventOnParticipantAdded(chatId, user),false);
    }
    public void OnParticipantRemoved(String chatId, String userId){
        AppLogger.i(TAG, "OnParticipantRemoved chatId " + chatId + " peerId " + userId);
        AsyncEvent.PostSticky(new EventOnParticipantRemoved(chatId,userId),false);
    }
    public void OnParticipantsUpdated(String chatId){
        AppLogger.i(TAG, "OnParticipantsUpdated chatId " + chatId);
        AsyncEvent.PostSticky(new EventOnParticipantsUpdated(chatId),false);
    }
    /**
     * The new title in item is not forwarded, only the chat id.
     */
    public void OnChatTitleChanged(String chatId, String item){
        AppLogger.i(TAG, "OnChatTitleChanged chatId " + chatId);
        AsyncEvent.PostSticky(new EventOnChatTitleChanged(chatId),false);
    }
    public void OnChatAvatarChanged(String chatId){
        AppLogger.i(TAG, "OnChatAvatarChanged chatId " + chatId);
        AsyncEvent.PostSticky(new EventOnChatAvatarChanged(chatId),false);
    }
    public void OnMessageDelivered(String chatId, String messageId){
        AppLogger.i(TAG, "OnMessageDelivered chatId " + chatId);
        AsyncEvent.PostSticky(new EventOnMessageDelivered(chatId, messageId),false);
    }
    /**
     * Codes not listed in FileTransferEventCode log as UndefinedError; e.g. 104 falls between 103
     * and 105 and maps to it.
     */
    public void OnSendFileResult(int code){
        AppLogger.i(TAG, "OnSendFileResult " + JniChatTypes.FileTransferEventCode.FromInt(code));
        JniChatTypes.FileTransferEventCode.FromInt(code);
    }
    public void OnSyncChat(String chatId){
        AppLogger.i(TAG, "OnSyncChat " + chatId);
    }
    /**
     * The first boolean of EventSyncChatStateChange marks start (true) against end (false). On
     * start the second one is fixed to true, while OnSyncEnded passes its flag through.
     */
    public void OnSyncStarted(String chatId){
        AppLogger.i(TAG, "OnSyncStarted chatId " + chatId);
        AsyncEvent.PostSticky(new EventSyncChatStateChange(chatId,true, true),false);
    }
    public void OnSyncEnded(String chatId, boolean flag){
        AppLogger.i(TAG, "OnSyncEnded chatId " + chatId);
        AsyncEvent.PostSticky(new EventSyncChatStateChange(chatId,false, flag),false);
    }
    public void OnWhoViewedMessageUpdated(String chatId, String messageId, String[] usersIds){
        AppLogger.i(TAG, "OnWhoViewedMessageUpdated " + chatId + ", msgId " + messageId);
        AsyncEvent.Post(new EventWhoViewedMessageUpdated(chatId,messageId, usersIds));
    }

    /**
     * Neither the draft nor its update time is forwarded; the event only names the chat.
     */
    public void OnChatDraftUpdated(String chatId, JniChatDraft item, long updateDateMS){
        AppLogger.i(TAG, "OnChatDraftUpdated " + chatId);
        AsyncEvent.PostSticky(new EventOnChatDraftAdded(chatId),false);
    }
    public void OnChatMuteUpdated(String chatId, boolean mute){
        AppLogger.i(TAG, "OnChatMuteUpdated " + chatId + ", mute " + mute);
        AsyncEvent.PostSticky(new EventChatMuteUpdated(chatId, mute),false);
    }
    /**
     * The array is posted as received, and a null array fails at the length in the log line before
     * anything is posted.
     */
    public void OnChatUserActivity(String chatId, ChatUserActivity[] activitys){
        AppLogger.i(TAG, "OnChatUserActivity " + chatId + ", acts size " + activitys.length);
        AsyncEvent.Post(new EventOnChatUserActivity(chatId, activitys));
    }
    public void OnActivityRemoved(String chatId, String user){
        AppLogger.i(TAG, "OnChatUserActivity " + chatId + ", callId " + user);
        AsyncEvent.Post(new EventOnActivityRemoved(chatId, user));
    }
    /**
     * The int status is mapped with SyncStatus.FromInt, so values outside 0..2 arrive as synced;
     * e.g. 1 becomes has_started.
     */
    public void GetItemsCallback(JniChatItem[] items, int status){
        AppLogger.i(TAG, "GetItemsCallback items size:"+items.length);
        AsyncEvent.Post(new EventGetItemsCallback(items, JniChatTypes.SyncStatus.FromInt(status)));
    }
    public void GetItemCallback(JniChatItem item){
        AppLogger.i(TAG, "GetItemCallback item:"+item.id);
        AsyncEvent.Post(new EventGetItemCallback(item));
    }
    /**
     * Private with no caller in this class, so it is reachable only through reflection or native
     * code; it hands the found chats over unchanged.
     */
    private void OnChatsFound(String chatId, JniSomeChat[] chats){
        AsyncEvent.Post(new EventChatsSearchEnd(chatId,chats));
    }

    /**
     * Also private with no caller in this class. It posts with true as the second PostSticky
     * argument.
     */
    private void OnExpandToGroup(String chatId){
        AsyncEvent.PostSticky(new EventExpandToGroup(chatId), true);
    }

    /**
     * Plain int constants to compare with getChatState, which starts at NO_CHAT because the static
     * field defaults to 0.
     */
    public static class ChatState {
        public static final int NO_CHAT = 0;
        public static final int OLD_CHAT = 1;
        public static final int NEW_CHAT = 2;
    }
}
