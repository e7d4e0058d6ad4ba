package com.vc.jnilib.chat;

/** The unsent text of a chat, with the message it replies to or edits. */
public class JniChatDraft {
  /** Who changed the draft; sent to the engine as ordinal. */
  public enum DraftEvent { user_input, sync }

  public final String Content;
  public final String ReplyMsgId;
  public final String OriginalMsgId;

  public JniChatDraft(String content, String replyMsgId, String originalMsgId) {
    Content = content;
    ReplyMsgId = replyMsgId;
    OriginalMsgId = originalMsgId;
  }
}
