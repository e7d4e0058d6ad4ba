/*
 * Holds one chat message or chat event: its peer, text, reply and forward details and optional
 * extra info, ordered by timestamp. It can be built from raw int codes and strings, from a
 * ChatV2MessageJni in two ways, or from an id alone. The two ChatV2MessageJni routes differ in how
 * they derive chat id, ownership and chat type. Typed getters cast the shared extInfo field
 * according to the item type, and the int getters turn enums back into ordinal numbers.
 */
package com.vc.jnilib.chat;

import com.vc.data.contacts.MyProfile;
import com.vc.jnilib.data.ChatV2MessageJni;

import java.io.Serializable;

public class JniChatItem implements Comparable<JniChatItem>, Serializable {
    /**
     * Return values for compareTo; only EQUAL is public.
     */
    private static final int BEFORE = -1;
    public static final int EQUAL = 0;
    private static final int AFTER = 1;

    public JniChatTypes.ItemType type = JniChatTypes.ItemType.ITText;
    public JniChatTypes.MessageMode mode = JniChatTypes.MessageMode.Normal;
    public JniChatTypes.ChatType fwdChatType = JniChatTypes.ChatType.undef;
    public boolean isMy = false;
    public boolean delivered = false;
    /**
     * No constructor here assigns size or ext, so both stay 0 unless set directly.
     */
    public long size = 0;
    public int ext = 0;

    /**
     * Payload whose subtype depends on type, such as file, geo, title, avatar, participant or
     * leave info; it is null when the item carries none.
     */
    public JniExtInfo extInfo;

    public String peerId;
    public String text;
    public String replyPreview;
    public String replyId;
    public String replyPeerId;

    public String forwardId;
    public String fwdMsgId;
    public String fwdChatId;
    public String fwdChatTitle;
    public String chatId;
    public String id;
    public long time;
    public long origin_time;

    /**
     * Converts the int codes for item type, message mode and forwarded chat type through FromInt.
     * Only this constructor sets origin_time, starting it equal to time; the others leave it 0.
     */
    public JniChatItem(final int itemType, final int messageMode, final JniExtInfo extInfo, final String peerId, final String text, final String replyPreview, final String replyId, final String replyPeerId, final String forwardId,
                       final String fwdMsgId, final String fwdChatId, final String fwdChatTitle, final int chatType, final String chatId, final String id, final long time, final boolean isMy, final boolean delivered) {
        this.type = JniChatTypes.ItemType.FromInt(itemType);
        this.mode = JniChatTypes.MessageMode.FromInt(messageMode);
        this.extInfo = extInfo;
        this.peerId = peerId;
        this.text = text;
        this.replyPreview = replyPreview;
        this.replyId = replyId;
        this.replyPeerId = replyPeerId;
        this.forwardId = forwardId;
        this.fwdMsgId = fwdMsgId;
        this.fwdChatId = fwdChatId;
        this.fwdChatTitle = fwdChatTitle;
        this.fwdChatType = JniChatTypes.ChatType.FromInt(chatType);
        this.chatId = chatId;
        this.id = id;
        this.time = time;
        this.origin_time = time;
        this.isMy = isMy;
        this.delivered = delivered;
    }

    public JniChatItem(final ChatV2MessageJni m) {
        this.type = getType(m.getContentType());
        this.mode = JniChatTypes.MessageMode.Normal;
        // Only file messages get extra info here. Location messages keep extInfo null, so
        // GetGeoInfo returns null for them.
        this.extInfo = (this.type == JniChatTypes.ItemType.ITFile) ? new JniFileInfo(m.getFileParams()) : null;
        this.peerId = m.getPeerId();
        this.text = m.getText();

        this.replyPreview = "";
        this.replyId = "";
        this.replyPeerId = "";
        this.forwardId = "";
        this.fwdMsgId = "";
        this.fwdChatId = "";
        this.fwdChatTitle = "";
        this.fwdChatType = JniChatTypes.ChatType.undef;
        // The message's own chat id is used if set. Otherwise the recipient is used if it is set
        // and is not the current user, and failing that the peer id. Example: with no chat id, a
        // message to peer P gives P, and one from P to the current user also gives P.
        this.chatId = (!m.getChatId().isEmpty()) ? m.getChatId() : (!m.getToPeerId().isEmpty() && !m.getToPeerId().equals(MyProfile.getMyId())) ? m.getToPeerId() : m.getPeerId();
        this.id = m.getMsgId().toString();
        this.time = m.getTimestamp();
        // Ownership comes from the incoming flag here, while the other ChatV2MessageJni
        // constructor derives it from the recipient id; delivered stays false.
        this.isMy = !m.isIncoming();
    }

    public JniChatItem(final ChatV2MessageJni m, final boolean isSymmetric) {
        this.type = getType(m.getContentType());
        this.mode = JniChatTypes.MessageMode.Normal;
        this.extInfo = (this.type == JniChatTypes.ItemType.ITFile) ? new JniFileInfo(m.getFileParams()) : null;
        this.peerId = m.getPeerId();
        this.text = m.getText();

        this.replyPreview = makeNotNull(null);
        this.replyId = makeNotNull(null);
        this.replyPeerId = makeNotNull(null);
        this.forwardId = makeNotNull(null);
        this.fwdMsgId = makeNotNull(null);
        this.fwdChatId = makeNotNull(null);
        this.fwdChatTitle = makeNotNull(null);
        // The caller's flag picks symmetric or p2p; this constructor never yields undef.
        this.fwdChatType = isSymmetric ? JniChatTypes.ChatType.symmetric : JniChatTypes.ChatType.p2p;
        // Messages that are not multi-recipient get an empty chat id, with no fallback to peer
        // ids.
        this.chatId = (m.isMultiRecipient()) ? m.getChatId() : "";
        this.id = m.getMsgId().toString();
        this.time = m.getTimestamp();
        // The item counts as the user's own whenever the recipient is anyone other than the
        // current user.
        this.isMy = !m.getToPeerId().equals(MyProfile.getMyId());
    }

    /**
     * Only the id is set: type and mode keep ITText and Normal, strings stay null and time stays
     * 0.
     */
    public JniChatItem(final String id) {
        this.id = id;
    }

    /**
     * File, plain text and geo coordinates map to their own item types; any other content type
     * becomes text.
     */
    private JniChatTypes.ItemType getType(final ChatV2MessageJni.MessageContentType type) {
        switch (type) {
            case MCT_File:
                return JniChatTypes.ItemType.ITFile;
            case MCT_PlainText:
                return JniChatTypes.ItemType.ITText;
            case MCT_GeoCoord:
                return JniChatTypes.ItemType.ITLocation;
            default:
                return JniChatTypes.ItemType.ITText;
        }
    }

    /**
     * This getter and the typed ones below rely on extInfo holding the subtype that matches type,
     * or the cast fails.
     */
    public JniGeoInfo GetGeoInfo() {
        return (type == JniChatTypes.ItemType.ITLocation) ? (JniGeoInfo) extInfo : null;
    }

    /**
     * Checks the payload's class rather than type, so it returns file info for any item carrying a
     * JniFileInfo.
     */
    public JniFileInfo GetFileInfo() {
        return (extInfo != null && (extInfo instanceof JniFileInfo)) ? (JniFileInfo) extInfo : null;
    }

    public JniEditChatTitle GetEditChatTitle() {
        return (type == JniChatTypes.ItemType.ITEditChatTitle) ? (JniEditChatTitle) extInfo : null;
    }

    public JniEditChatAvatar GetEditChatAvatar() {
        return (type == JniChatTypes.ItemType.ITEditChatAvatar) ? (JniEditChatAvatar) extInfo : null;
    }

    public JniChatParticipantAction GetChatParticipantAction() {
        return ((type == JniChatTypes.ItemType.ITAddPart) || (type == JniChatTypes.ItemType.ITRemovePart)) ? (JniChatParticipantAction) extInfo : null;
    }

    public JniLeaveChat GetLeaveChat() {
        return type == JniChatTypes.ItemType.ITLeaveChat ? (JniLeaveChat) extInfo : null;
    }

    /**
     * Returns the enum's declaration index, so reordering ItemType changes the number callers
     * receive.
     */
    public int GetItemType() {
        return type.ordinal();
    }

    /**
     * Reports fwdChatType, which the ChatV2MessageJni-based constructors fill with symmetric or
     * p2p.
     */
    public int GetChatType() {
        return fwdChatType.ordinal();
    }

    public int GetMessageMode() {
        return mode.ordinal();
    }

    @Override
    public String toString() {
        // Text and forward fields are left out.
        return "JniChatItem{" +
                "type=" + type +
                ", peerId='" + peerId + '\'' +
                ", replyPreview='" + replyPreview + '\'' +
                ", chatId='" + chatId + '\'' +
                ", id='" + id + '\'' +
                ", time=" + time +
                '}';
    }

    /**
     * Orders ascending by time alone: 100 against 200 gives -1. Items with equal times compare
     * EQUAL even when their ids differ.
     */
    @Override
    public int compareTo(final JniChatItem chatItem) {
        if (time < chatItem.time) return BEFORE;
        else if (time > chatItem.time) return AFTER;
        else return EQUAL;
    }

    /**
     * Turns null into an empty string; the constructor passes only null, so there it always yields
     * an empty string.
     */
    private String makeNotNull(final String str) {
        return (str == null) ? "" : str;
    }

    /**
     * Replaces the chat id the constructors derived.
     */
    public void setChatId(final String chatId){
        this.chatId = chatId;
    }
}
