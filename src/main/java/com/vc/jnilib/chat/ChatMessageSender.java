/*
 * Contract for outgoing chat operations. Replies and edits name their target message through a
 * JniChatItem. Forwards take a list of such items, and file sends take either a TCFileEntry list
 * or one entry.
 */
package com.vc.jnilib.chat;

import com.vc.data.chat.Files.TCFileEntry;

import java.util.ArrayList;
import java.util.List;

/** Sends, replies to, edits and forwards chat messages. */
public interface ChatMessageSender {
    void sendTxtMessage(String chatId, String message, boolean isGroup);

    void replyToMessage(JniChatItem chatItem, String message);

    void editMessage(JniChatItem chatItem, String message);

    void sendForwardMessages(String chatIdTo, List<JniChatItem> jniChatItems, String message, String peerId);

    void sendFileMessages(String chatId, String messageId, ArrayList<TCFileEntry> fileEntries, String message, boolean convertImage);

    /**
     * Single-file form of sendFileMessages, with a deleteOriginal flag that the list form lacks.
     */
    void sendFileMessage(String chatId, String messageId, TCFileEntry fileEntry, String message, boolean convertImage, boolean deleteOriginal);
}
