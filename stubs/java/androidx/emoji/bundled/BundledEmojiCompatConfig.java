/*
 * Stand-in for androidx.emoji's BundledEmojiCompatConfig (androidx.emoji is not served by the
 * registry here). Only the members this app calls. No font is bundled.
 */
package androidx.emoji.bundled;

import android.content.Context;

import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(Context context) {
        super();
    }
}
