/*
 * Stand-in for androidx.emoji's EmojiCompat (androidx.emoji is not served by the registry here).
 * Only the members this app calls. It keeps the configuration and replaces no glyphs: text is
 * drawn with the system's own emoji font.
 */
package androidx.emoji.text;

public class EmojiCompat {

    private static volatile EmojiCompat sInstance;

    private final Config mConfig;

    private EmojiCompat(Config config) {
        mConfig = config;
    }

    /** Sets up the single instance; later calls keep the first one. */
    public static EmojiCompat init(Config config) {
        if (sInstance == null) {
            synchronized (EmojiCompat.class) {
                if (sInstance == null) {
                    sInstance = new EmojiCompat(config);
                }
            }
        }
        return sInstance;
    }

    /** Settings of EmojiCompat. */
    public abstract static class Config {

        private boolean mReplaceAll;

        protected Config() {
        }

        /** Whether every emoji, also those the system can draw, should be replaced. */
        public Config setReplaceAll(boolean replaceAll) {
            mReplaceAll = replaceAll;
            return this;
        }
    }
}
