/*
 * Immutable event wrapping one received chat item for listeners to read.
 */
package com.vc.events.chat;

import com.vc.jnilib.chat.JniChatItem;

public class EventOnMessageReceived {


   public final JniChatItem jniChatItem;

   public EventOnMessageReceived(JniChatItem jniChatItem) {
      this.jniChatItem = jniChatItem;
   }

}
