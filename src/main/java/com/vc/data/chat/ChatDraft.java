/*
 * Mirrors one chat's draft from the native chat manager. The constructor takes a single snapshot
 * of the text, reply id, original id and time. updateDraft and clear write only to the native
 * side, while updateWithoutJni changes only the snapshot, so the two can differ until a new
 * ChatDraft is built. Without the new chat API, updateDraft and clear write nothing and
 * isDraftExists is false.
 */
package com.vc.data.chat;

import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.jnilib.chat.JniChatDraft;
import com.vc.jnilib.chat.JniChatManager;

public class ChatDraft {
    public final String chatId;
    private String draftText = "";
    private String replyMsgId = "";
    private String originMsgId = "";
    private long draftTime = 0;



    /**
     * Without a native draft, the fields keep their empty strings and zero time.
     */
    public ChatDraft(String chatId) {
        this.chatId = chatId;

        JniChatDraft jniChatDraft = getJniChatDraft();
        if (jniChatDraft != null) {
            this.draftText = jniChatDraft.Content;
            this.replyMsgId = jniChatDraft.ReplyMsgId;
            this.originMsgId = jniChatDraft.OriginalMsgId;
            this.draftTime = JniChatManager.GetInstance().GetChatDraftTime(chatId);
        }
    }




    /**
     * True when a native draft exists and the cached text is non-empty, or when a reply id is
     * cached with a positive time. A reply-only draft set through updateWithoutJni therefore
     * counts as existing.
     */
    public boolean isDraftExists(){
        boolean exists = ChatManagerHelper.isNewChatApi() &&
                ((getJniChatDraft() != null && !draftText.isEmpty()) || (!replyMsgId.isEmpty() && draftTime > 0));
        return exists;
    }


    private JniChatDraft getJniChatDraft(){
        return JniChatManager.GetInstance().GetChatDraft(chatId);
    }


    /**
     * The snapshot fields keep their old values; only a new ChatDraft reads the updated native
     * draft.
     */
    public void updateDraft(String text, String replyMsgId) {
        if (ChatManagerHelper.isNewChatApi()) {
            JniChatDraft draft   = new JniChatDraft(text, replyMsgId, "");
            JniChatManager.GetInstance().UpdateDraft(chatId, draft, 0);
        }
    }


    public void updateWithoutJni(String text, String replyMsgId) {
        this.draftText  = text;
        this.replyMsgId = replyMsgId;
        // Stamping the current time makes a reply-only draft count as existing, and lets
        // ChatData.getTime rank it by this time.
        this.draftTime  = System.currentTimeMillis();
    }


    public void clear() {
        if (ChatManagerHelper.isNewChatApi()) {
            JniChatDraft draft   = new JniChatDraft("", "", "");
            JniChatManager.GetInstance().UpdateDraft(chatId, draft, 0);
        }
    }


    //getters

    public String getDraftText() {
        return draftText;
    }


    public long getDraftTime() {
        return draftTime;
    }

    public String getOriginMsgId() {
        return originMsgId;
    }

    public String getReplyMsgId() {
        return replyMsgId;
    }


}
