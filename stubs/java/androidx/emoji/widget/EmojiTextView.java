// A small replacement for androidx.emoji's EmojiTextView (androidx.emoji:emoji), not served on Maven Central
// here. This project uses it as a plain TextView: it shows the text with the emoji the system font has.
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unlike the library's EmojiTextView, this view never passes its text through EmojiCompat.
 */
public class EmojiTextView extends AppCompatTextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
