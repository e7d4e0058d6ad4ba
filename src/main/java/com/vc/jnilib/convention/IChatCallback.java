/*
 * Declares the chat callbacks an implementer must provide. They cover one-to-one and group chat
 * requests, incoming messages in two overloaded forms, file transfer progress, slide show start
 * and stop, and record requests.
 */
package com.vc.jnilib.convention;

import com.vc.jnilib.data.ChatV2MessageJni;

public interface IChatCallback {
    String REG_TAG = "com.prilavel.videochat.VSJActivityChatHelper";

    void OnChatMessageRequest(String peerId);

    void OnChatGroupMessageRequest();

    void OnChatMessageReceived(String peerId, String message, String sysMsgId, long delay);

    void OnChatMessageReceived(ChatV2MessageJni msg);

    void OnFileDownloadStarted(ChatV2MessageJni.MessageId messageId, String ext, String part);

    void OnChatFileTransferStatusUpdate(ChatV2MessageJni.MessageId messageId, int type, int status, boolean addStatus);

    void OnSlideShowPlay(String peer, String jsonParams, String podName, String id, int startSlideNum, int totalSlidesCnt, int duration, int slidesShow);

    void OnSlideShowStop(String peer);

    void OnFileMessageSent(ChatV2MessageJni chatMsgJni, ChatV2MessageJni.MessageId sysMsgId);

    void OnRecordRequestReceived(String s);

    /**
     * The only method here that returns a value, so the implementer answers a query instead of
     * reacting to an event.
     */
    int GetVideoRecordState(String peerID);

}
