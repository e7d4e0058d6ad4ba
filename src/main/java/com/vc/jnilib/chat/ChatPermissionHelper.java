/*
 * Answers per-chat permission questions by reading the chat manager's current chat state on every
 * call. In the new chat state, each check looks up one flag in the permission set that the chat
 * manager returns for the chat id. The flag is indexed by the position of a constant in a private
 * enum. Outside that state no lookup happens and each check returns a fixed answer. The exception
 * is message sending, which in the old chat state depends, for multi-recipient chats, on a live
 * group conference.
 */
package com.vc.jnilib.chat;

import com.vc.jnilib.FSM;
import com.vc.model.VCEngine;

public class ChatPermissionHelper {
    /**
     * Old chat state: one-to-one sending is allowed, while multi-recipient sending needs a live
     * group conference whose id matches chatId. New chat state: the send_text flag at index 1
     * decides. Any other state returns false.
     */
    public static boolean canSendMessages(String chatId, boolean isMultiRecipient) {
        switch (JniChatManager.getChatState()) {
            case JniChatManager.ChatState.OLD_CHAT:
                return !isMultiRecipient || isMultiRecipientChatV1Alive(chatId);
            case JniChatManager.ChatState.NEW_CHAT:
                // An empty id is rejected here before any lookup; getPermission would also return
                // false for it.
                if (chatId.isEmpty()) {
                    return false;
                }
                return getPermission(chatId, Permissions.send_text);
            default:
                return false;
        }
    }

    /**
     * Reading is allowed by default outside the new chat state; inside it, the read_msgs flag at
     * index 0 decides.
     */
    public static boolean canReadMessages(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.read_msgs);
        }
        return true;
    }

    /**
     * This check and the ones after it return false outside the new chat state unless noted
     * otherwise; inside it, each reads its own flag.
     */
    public static boolean canAddParticipant(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.add_part);
        }
        return false;
    }

    public static boolean canRemovePaticipant(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.remove_part);
        }
        return false;
    }

    public static boolean canEditOwnMessage(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.edit_own_msg);
        }
        return false;
    }

    public static boolean canRemoveOwnMessageForSelf(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.remove_own_msg_for_self);
        }
        return false;
    }

    public static boolean canRemoveOwnMessageForAll(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.remove_own_msg_for_all);
        }
        return false;
    }

    public static boolean canRemoveAnotherMessageForSelf(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.remove_anothers_msg_for_self);
        }
        return false;
    }

    public static boolean canRemoveAnotherMessageForAll(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.remove_anothers_msg_for_all);
        }
        return false;
    }

    /**
     * Clearing history for oneself defaults to true outside the new chat state, unlike clearing it
     * for all.
     */
    public static boolean canClearHistoryForSelf(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.clear_history_for_self);
        }
        return true;
    }

    public static boolean canClearHistoryForAll(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.clear_history_for_all);
        }
        return false;
    }

    public static boolean canReplyToMessage(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.reply_to_msg);
        }
        return false;
    }

    public static boolean canForwardMessage(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.forward_msg);
        }
        return false;
    }

    public static boolean canSendFile(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.send_file);
        }
        return false;
    }

    public static boolean canSendGeoLocation(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.send_geolocation);
        }
        return false;
    }

    public static boolean canSendContact(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.send_contact);
        }
        return false;
    }

    /**
     * Emoji sending defaults to true outside the new chat state, unlike file, contact and sticker
     * sending.
     */
    public static boolean canSendEmoji(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.send_emoji);
        }
        return true;
    }

    public static boolean canSendSticker(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.send_sticker);
        }
        return false;
    }

    public static boolean canPinMessage(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.pin_msg);
        }
        return false;
    }

    public static boolean canEditChatTitle(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.edit_chat_title);
        }
        return false;
    }

    public static boolean canEditChatAvatar(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.edit_chat_avatar);
        }
        return false;
    }

    public static boolean canChangeParticipantRole(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.change_part_role);
        }
        return false;
    }

    public static boolean canGrantPermissionToParticipant(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.grant_permission_to_part);
        }
        return false;
    }

    /**
     * Banning defaults to true outside the new chat state, while the other participant-management
     * checks default to false.
     */
    public static boolean canBanParticipant(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.ban_part);
        }
        return true;
    }

    public static boolean canRevokePermissionFromParticipant(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.revoke_permission_from_part);
        }
        return false;
    }

    public static boolean canChangeChatOwner(String chatId) {
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            return getPermission(chatId, Permissions.change_chat_owner);
        }
        return false;
    }

    /**
     * A null or empty id returns false without asking the chat manager. Otherwise the flag is
     * fetched by the constant's ordinal, so change_chat_owner reads index 25.
     */
    private static boolean getPermission(String chatId, Permissions permission) {
        if (chatId == null || chatId.isEmpty())
            return false;
        return JniChatManager.GetInstance().GetPermissions(chatId).get(permission.ordinal());
    }

    /**
     * True only while the conference manager reports both a conference and a group call, and that
     * conference's id equals chatId. The checks short-circuit left to right, so chatId is compared
     * only when both of the first two hold.
     */
    public static boolean isMultiRecipientChatV1Alive(String chatId) {
        return VCEngine.getManagers().getAppLogic().getConferenceManager().isConference() && VCEngine.getManagers().getAppLogic().getConferenceManager().isGroupCall() && chatId.equals(FSM.GetConferenceId());
    }

    /**
     * Declaration order is the index scheme for the permission set: read_msgs is 0, send_text is
     * 1, and so on through change_chat_owner at 25. Inserting, removing or reordering constants
     * shifts every lookup from that point on.
     */
    private enum Permissions {
        read_msgs,
        send_text,
        add_part,
        remove_part,
        edit_own_msg,
        remove_own_msg_for_self,
        remove_own_msg_for_all,
        remove_anothers_msg_for_self,
        remove_anothers_msg_for_all,
        clear_history_for_self,
        clear_history_for_all,
        reply_to_msg,
        forward_msg,
        send_file,
        send_geolocation,
        send_contact,
        send_emoji,
        send_sticker,
        pin_msg,
        edit_chat_title,
        edit_chat_avatar,
        change_part_role,
        grant_permission_to_part,
        revoke_permission_from_part,
        ban_part,
        change_chat_owner
    }
}
