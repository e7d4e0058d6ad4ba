package com.vc.utils.convertvalues;

import java.util.concurrent.ThreadLocalRandom;

/** Number helpers. */
public final class Numbers {

    private Numbers() {
    }

    /** A random int from min (inclusive) to max (exclusive). */
    public static int generateRandom(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max);
    }
}
