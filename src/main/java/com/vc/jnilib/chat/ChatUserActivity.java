package com.vc.jnilib.chat;

/** What a chat user is doing now (typing, recording, ...), as the engine reports it. */
public class ChatUserActivity {
  public final String userId;
  public final int activity;

  public ChatUserActivity(String userId, int activity) {
    this.userId = userId;
    this.activity = activity;
  }
}
