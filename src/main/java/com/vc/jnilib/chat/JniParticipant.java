package com.vc.jnilib.chat;

/** A participant of a chat, as the engine reports it. */
public class JniParticipant {
  public final String partId;
  public final int role;

  public JniParticipant(String partId, int role) {
    this.partId = partId;
    this.role = role;
  }
}
