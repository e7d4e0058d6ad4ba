package com.vc.hwlib.video;

/** One capture pixel format of a camera: its sizes and, per size, the frame rate range. */
public class VideoFormat {

    /** Frame rate range in frames per second. */
    public static class FrameRate {
        public long min;
        public long max;
    }

    private final int mFormat;
    private final VideoSize[] mSizes;
    private final FrameRate[] mFrameRates;

    public VideoFormat(int format, VideoSize[] sizes, FrameRate[] frameRates) {
        mFormat = format;
        mSizes = sizes;
        mFrameRates = frameRates;
    }

    public int GetFormat() {
        return mFormat;
    }

    public VideoSize[] GetSizes() {
        return mSizes;
    }

    public VideoSize GetSize(int idx) {
        return mSizes[idx];
    }

    public FrameRate GetFrameRate(int idx) {
        return mFrameRates[idx];
    }

    public String GetLogInfo() {
        return FormatToString(mFormat) + ", sizes: " + mSizes.length;
    }

    /** The format as its FourCC text when it is one, else as a hex number. */
    public static String FormatToString(int format) {
        final char[] chars = {(char) (format & 0xff), (char) ((format >> 8) & 0xff),
                (char) ((format >> 16) & 0xff), (char) ((format >>> 24) & 0xff)};
        for (char c : chars) {
            if (c < 0x20 || c > 0x7e) {
                return "0x" + Integer.toHexString(format);
            }
        }
        return new String(chars);
    }
}
