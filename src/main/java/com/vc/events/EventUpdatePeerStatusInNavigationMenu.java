package com.vc.events;

/** Redraw this user's status in the menu. */
public class EventUpdatePeerStatusInNavigationMenu {
    public EventUpdatePeerStatusInNavigationMenu() {
    }
}
