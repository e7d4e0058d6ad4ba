package com.vc.events;

/** Start a slide show. */
public class EventStartSlideshow {
    public final String Name;

    public EventStartSlideshow(String Name) {
        this.Name = Name;
    }
}
