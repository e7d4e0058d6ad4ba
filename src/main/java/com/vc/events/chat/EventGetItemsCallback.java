/*
 * Immutable event carrying a list of chat items plus a sync status. The array constructor copies
 * the items into a new list and reverses their order, so the last array element comes first. The
 * list constructor keeps the given order and always reports synced.
 */
package com.vc.events.chat;

import com.vc.jnilib.chat.JniChatItem;
import com.vc.jnilib.chat.JniChatTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class EventGetItemsCallback {


   public final ArrayList<JniChatItem> items;
   public final JniChatTypes.SyncStatus Status;

   public EventGetItemsCallback(JniChatItem[] items, JniChatTypes.SyncStatus status) {
      this.items = new ArrayList<JniChatItem>(Arrays.asList(items));
      Collections.reverse(this.items);
      Status = status;
   }

   public EventGetItemsCallback(ArrayList<JniChatItem> array) {
      this.items = new ArrayList<JniChatItem>(array);
      Status = JniChatTypes.SyncStatus.synced;
   }

}
