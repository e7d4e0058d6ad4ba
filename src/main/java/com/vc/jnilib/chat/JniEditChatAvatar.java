package com.vc.jnilib.chat;

/** A chat item that changed the chat's picture. */
public class JniEditChatAvatar extends JniExtInfo {
  public byte[] avatar;

  private JniEditChatAvatar(byte[] avatar) {
    this.avatar = avatar;
  }
}
