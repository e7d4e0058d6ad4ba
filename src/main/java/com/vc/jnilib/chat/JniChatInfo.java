package com.vc.jnilib.chat;

/** Id and type of a chat, as the engine lists them. */
public class JniChatInfo {
  public final String chatId;
  public final JniChatTypes.ChatType type;

  public JniChatInfo(String chatId, int type) {
    this.chatId = chatId;
    this.type = JniChatTypes.ChatType.FromInt(type);
  }
}
