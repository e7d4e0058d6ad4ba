/*
 * Immutable event carrying one flag that tells whether a thread has started.
 */
package com.vc.events.system;

public class EventVisicallThread {


   public final boolean Started;

   public EventVisicallThread(boolean started) {
      Started = started;
   }

}
