/*
 * Builds ChatData lists from two kinds of native chat arrays, using a fresh ChatDataCreator for
 * each element.
 */
package com.vc.data.chat;

import com.vc.jnilib.chat.JniSomeChat;
import com.vc.jnilib.data.ChatV2PageJni;

import java.util.ArrayList;

public class ChatDataList {


    /**
     * A null array yields an empty list, and chats without a last message are dropped, so the
     * result can be shorter than the input.
     */
    public static ArrayList<ChatData> create(ChatV2PageJni[] in) {
        ArrayList<ChatData> out = new ArrayList<>(in != null ? in.length : 0);
        if(in != null) {
            for (ChatV2PageJni item : in) {
                ChatDataCreator creator = new ChatDataCreator();
                ChatData chatData = creator.create(item);
                if (chatData.lastMessage != null)
                    out.add(chatData);
            }
        }

        return out;
    }


    /**
     * Unlike the page variant, this keeps every chat and requires a non-null array.
     */
    public static ArrayList<ChatData> create(JniSomeChat[] in) {
        ArrayList<ChatData> out = new ArrayList<ChatData>(in.length);

        for (JniSomeChat item : in) {
            ChatDataCreator creator = new ChatDataCreator();
            ChatData data = creator.create(item);
            out.add(data);
        }

        return out;
    }
}
