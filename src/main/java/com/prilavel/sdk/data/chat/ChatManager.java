/*
 * Sends a text chat message either to a peer or to the current call's chat, choosing the chat id
 * from the recipient string. Nothing is sent before the SDK starts or when no chat id is found.
 */
package com.prilavel.sdk.data.chat;

import android.util.Log;

import com.prilavel.sdk.PrilaVelSDK;
import com.prilavel.sdk.domain.chat.IChatManager;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.model.VCEngine;

public class ChatManager extends IChatManager {

    @Override
    public void sendChatMessage(String userId, String message) {
        if (PrilaVelSDK.isStarted()) {
            boolean isConference = isConference(userId);
            String chatId = getChatId(userId, isConference);
            if (chatId != null) {
                ChatManagerHelper.getMessageSender().sendTxtMessage(chatId, message, isConference);
            }
        }
    }

    private String getChatId(String userId, boolean isConference) {
        String preparedUserId = userId;
        // A bare peer id gets the server address appended, e.g. "user1" becomes "user1@" followed
        // by getServerIp(), while ids already holding "@" are kept as they are.
        if (!preparedUserId.contains("@") && !isConference) {
            preparedUserId += '@' + PrilaVelSDK.getInstance().getPreferencesManager().getServerIp();
        }
        Log.d("PrilaVelSDK", "sendChatMessage: " + preparedUserId);
        return isConference ? ChatManagerHelper.getLinkedChatIdForCurrentCall() : ChatManagerHelper.getP2PChatIdByPeer(preparedUserId);
    }

    private boolean isConference(String calleeId) {
        // An empty recipient means the current conference, but only while the conference manager
        // reports one; otherwise an empty id is treated as a peer.
        return calleeId.isEmpty() && VCEngine.getManagers().getAppLogic().getConferenceManager().isConference();
    }

}
