package com.vc.jnilib.chat;

/** A chat item telling that a participant left the chat. */
public class JniLeaveChat extends JniExtInfo {
  public String participant;

  private JniLeaveChat(String participant) {
    this.participant = participant;
  }
}
