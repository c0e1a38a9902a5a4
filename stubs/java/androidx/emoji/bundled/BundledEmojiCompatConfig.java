// A small replacement for androidx.emoji's BundledEmojiCompatConfig (androidx.emoji:emoji-bundled), not
// served on Maven Central here. The configuration EmojiCompat.init takes; this replacement finds emoji by
// their code points and draws them with the system font, so it needs no bundled font.
package androidx.emoji.bundled;

import android.content.Context;

import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    /**
     * The context is ignored here, unlike the library's config, which loads its bundled emoji font
     * with it.
     */
    public BundledEmojiCompatConfig(Context context) {
        super();
    }
}
