// A small replacement for androidx.emoji's EmojiSpan (androidx.emoji:emoji), not served on Maven Central here.
// EmojiCompat.process marks each emoji sequence it finds with one of these; the text keeps its characters,
// which the system font draws.
package androidx.emoji.text;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Unlike the library's EmojiSpan, a ReplacementSpan, this span never measures or draws anything.
 */
public class EmojiSpan extends CharacterStyle {

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // The system font draws the emoji as it is.
    }
}
