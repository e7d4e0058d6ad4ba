package com.vc.interfaces;

/** Reads and writes one string value kept elsewhere. */
public interface StringHolder {
    void set(String value);

    String get();
}
