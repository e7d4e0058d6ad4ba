package com.vc.events.chat;

/** The favourites chat was created. */
public class EventFavoritesChatCreated {
    public final String item;

    public EventFavoritesChatCreated(String item) {
        this.item = item;
    }
}
