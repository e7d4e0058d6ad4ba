/*
 * Immutable holder of three values of independent types. The fields are final, but the objects
 * they point to can still change.
 */
package com.vc.data.struct;

/** Three values passed together. */
public class Triple<A, B, C> {
    public final A first;
    public final B second;
    public final C third;

    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
