/*
 * Immutable event carrying a single chat item returned by a callback.
 */
package com.vc.events.chat;

import com.vc.jnilib.chat.JniChatItem;

public class EventGetItemCallback {


   public final JniChatItem item;

   public EventGetItemCallback(JniChatItem item) {
      this.item = item;
   }

}
