/*
 * Describes one device by id, name, type code, volume and mute state, with two enums that decode
 * raw change codes.
 */
package com.vc.jnilib.data;

public class DeviceConfig {
    /**
     * Values for the type field; the no-argument constructor sets UNKNOWN.
     */
    public static final int MICROPHONE = 0;
    public static final int SPEAKER = 1;
    public static final int CAMERA = 2;
    public static final int DESKTOP = 3;
    public static final int UNKNOWN = -1;

    public enum DeviceChangeType {
        NONE,
        VOLUME,
        MUTE;

        private static final DeviceChangeType[] cache = values();

        /**
         * Decodes by declaration position, so 2 gives MUTE and anything outside 0 to 2 gives NONE.
         */
        public static DeviceChangeType FromInt(final int n) {
            if (n<0 || n>=cache.length) {
                return NONE;
            } else {
                return cache[n];
            }
        }
    }

    public enum DeviceChangingCause {
        UNKNOWN,
        START,
        USER,
        AUTO,
        MODERATOR,
        SERVER;

        private static final DeviceChangingCause[] cache = values();

        /**
         * Same positional decode; 4 gives MODERATOR and out-of-range codes give UNKNOWN.
         */
        public static DeviceChangingCause FromInt(final int n) {
            if (n<0 || n>=cache.length) {
                return UNKNOWN;
            } else {
                return cache[n];
            }
        }
    }

    public String id;
    public String name;
    public int type;
    public int volume;
    public boolean mute;

    DeviceConfig() {
        type = UNKNOWN;
        volume = 0;
        mute = false;

    }

    DeviceConfig(final int type, final String id, final String name, final int vol, boolean isMute) {
        this.type = type;
        this.id = id;
        this.name = name;
        volume = vol;
        mute = isMute;
    }
}
