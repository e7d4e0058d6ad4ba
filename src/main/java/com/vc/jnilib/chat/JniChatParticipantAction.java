package com.vc.jnilib.chat;

/** A chat item telling that an admin added or removed a participant. */
public class JniChatParticipantAction extends JniExtInfo {
  public String admin;
  public String participant;

  private JniChatParticipantAction(String admin, String participant) {
    this.admin = admin;
    this.participant = participant;
  }
}
