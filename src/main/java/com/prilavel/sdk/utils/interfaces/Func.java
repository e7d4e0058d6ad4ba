package com.prilavel.sdk.utils.interfaces;

/** An action applied to a value (used to call every registered callback of a kind). */
public interface Func<T> {
    void apply(T value);
}
