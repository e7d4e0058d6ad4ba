package com.vc.jnilib.chat;

/** Extra content of a chat item; the engine builds the subclass that fits the item's type. */
public class JniExtInfo {
}
