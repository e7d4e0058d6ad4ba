package com.vc.jnilib.chat;

/** A chat item that renamed the chat. */
public class JniEditChatTitle extends JniExtInfo {
  public String title;

  private JniEditChatTitle(String title) {
    this.title = title;
  }
}
