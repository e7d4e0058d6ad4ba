package com.vc.interfaces;

/** Holds the chat items loaded so far. */
public interface ItemsHolder {
    int getCount();

    int getUnreadCount();
}
