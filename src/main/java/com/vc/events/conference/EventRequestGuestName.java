/*
 * Immutable event pairing a conference id with a title string; the constructor takes the id first.
 */
package com.vc.events.conference;

public class EventRequestGuestName {

   public final String Title;
   public final String ConfId;

   public EventRequestGuestName(String confId, String title) {
      ConfId = confId;
      Title = title;
   }
}
