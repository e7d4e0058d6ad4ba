/*
 * Immutable snapshot of one chat in the chat list. The constructor stores every argument as given
 * except the integer chat type, which it converts through JniChatTypes.ChatType.FromInt.
 */
package com.vc.jnilib.chat;

/** A chat of the chat list, as the engine reports it. */
public class JniSomeChat {
  public final String chatId;
  public final String title;
  public final JniChatTypes.ChatType type;
  public final String peerId;
  /**
   * The array is stored as given, not copied, so later changes to it by the caller show through
   * here.
   */
  public final byte[] avatar;
  public final JniChatItem lastMessage;
  public final String chatReadMarker;
  public final String userReadMarker;
  public final int unreadCount;

  public JniSomeChat(String chatId, String title, int type, String peerId, byte[] avatar,
                     JniChatItem lastMessage, String chatReadMarker, String userReadMarker, int unreadCount) {
    this.chatId = chatId;
    this.title = title;
    this.type = JniChatTypes.ChatType.FromInt(type);
    this.peerId = peerId;
    this.avatar = avatar;
    this.lastMessage = lastMessage;
    this.chatReadMarker = chatReadMarker;
    this.userReadMarker = userReadMarker;
    this.unreadCount = unreadCount;
  }
}
