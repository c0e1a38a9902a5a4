// A small replacement for androidx.emoji's EmojiCompat (androidx.emoji:emoji), not served on Maven Central
// here. After init(config), get().process(..) finds the emoji sequences of a text (a pictograph with its
// variation selector, skin tone, keycap or tag characters, joined by zero width joiners; a flag's two
// regional indicators) and marks each with an EmojiSpan.
package androidx.emoji.text;

import android.text.Spannable;
import android.text.SpannableString;

public class EmojiCompat {

    /** Replace only the emoji the system font can't draw. */
    public static final int REPLACE_STRATEGY_DEFAULT = 0;
    /** Replace every emoji found. */
    public static final int REPLACE_STRATEGY_ALL = 1;
    public static final int REPLACE_STRATEGY_NON_EXISTENT = 2;

    private static final int ZERO_WIDTH_JOINER = 0x200D;
    private static final int VARIATION_SELECTOR_16 = 0xFE0F;
    private static final int VARIATION_SELECTOR_15 = 0xFE0E;
    private static final int COMBINING_ENCLOSING_KEYCAP = 0x20E3;

    private static volatile EmojiCompat instance;

    /** Settings of EmojiCompat; subclasses say where the emoji data comes from. */
    public abstract static class Config {
        protected Config() {
        }
    }

    private EmojiCompat() {
    }

    /**
     * The config is dropped and the instance is ready at once, unlike the library, which keeps the
     * config and loads its emoji data in the background before process may be called.
     */
    public static EmojiCompat init(Config config) {
        synchronized (EmojiCompat.class) {
            if (instance == null) {
                instance = new EmojiCompat();
            }
            return instance;
        }
    }

    /** The instance made by init; before init it throws IllegalStateException. */
    public static EmojiCompat get() {
        EmojiCompat current = instance;
        if (current == null) {
            throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        }
        return current;
    }

    public CharSequence process(CharSequence charSequence) {
        return charSequence == null ? null : process(charSequence, 0, charSequence.length());
    }

    public CharSequence process(CharSequence charSequence, int start, int end) {
        return process(charSequence, start, end, Integer.MAX_VALUE);
    }

    public CharSequence process(CharSequence charSequence, int start, int end, int maxEmojiCount) {
        return process(charSequence, start, end, maxEmojiCount, REPLACE_STRATEGY_DEFAULT);
    }

    /**
     * Marks with an EmojiSpan each emoji sequence that starts in [start, end), at most maxEmojiCount of
     * them; a sequence is marked whole even where it runs past end. The system font draws every emoji,
     * so all strategies mark the same sequences. Returns the text itself when it has no emoji and is not
     * Spannable, else a Spannable.
     */
    public CharSequence process(CharSequence charSequence, int start, int end, int maxEmojiCount,
                                int replaceStrategy) {
        // Unlike the library, this process needs no finished load and does not reject a negative
        // maxEmojiCount; such a count makes the loop mark nothing and the text comes back as it
        // was.
        if (charSequence == null) {
            return null;
        }
        if (start < 0 || end < start || end > charSequence.length()) {
            throw new IllegalArgumentException("start and end must be within the text");
        }
        Spannable result = charSequence instanceof Spannable ? (Spannable) charSequence : null;
        int count = 0;
        int index = start;
        while (index < end && count < maxEmojiCount) {
            int sequenceEnd = emojiSequenceEnd(charSequence, index);
            if (sequenceEnd > index) {
                if (result == null) {
                    result = new SpannableString(charSequence);
                }
                if (result.getSpans(index, sequenceEnd, EmojiSpan.class).length == 0) {
                    result.setSpan(new EmojiSpan(), index, sequenceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                count++;
                index = sequenceEnd;
            } else {
                index += Character.charCount(Character.codePointAt(charSequence, index));
            }
        }
        return result != null ? result : charSequence;
    }

    /** The end of the emoji sequence starting at index, or index when none starts there. */
    private static int emojiSequenceEnd(CharSequence text, int index) {
        int length = text.length();
        int codePoint = Character.codePointAt(text, index);
        int next = index + Character.charCount(codePoint);
        if (isRegionalIndicator(codePoint)) {
            if (next < length && isRegionalIndicator(Character.codePointAt(text, next))) {
                return next + 2;
            }
            return next;
        }
        if (isKeycapBase(codePoint)) {
            int position = next;
            if (position < length && text.charAt(position) == VARIATION_SELECTOR_16) {
                position++;
            }
            if (position < length && text.charAt(position) == COMBINING_ENCLOSING_KEYCAP) {
                return position + 1;
            }
            return index;
        }
        if (!isPictograph(codePoint)) {
            return index;
        }
        if (next < length && text.charAt(next) == VARIATION_SELECTOR_15) {
            // Asked for as text, not as an emoji.
            return index;
        }
        int position = next;
        while (position < length) {
            int following = Character.codePointAt(text, position);
            if (following == VARIATION_SELECTOR_16 || isSkinTone(following) || isTag(following)
                    || following == COMBINING_ENCLOSING_KEYCAP) {
                position += Character.charCount(following);
            } else if (following == ZERO_WIDTH_JOINER && position + 1 < length) {
                int joined = Character.codePointAt(text, position + 1);
                if (!isPictograph(joined)) {
                    break;
                }
                position += 1 + Character.charCount(joined);
            } else {
                break;
            }
        }
        return position;
    }

    private static boolean isRegionalIndicator(int codePoint) {
        return codePoint >= 0x1F1E6 && codePoint <= 0x1F1FF;
    }

    private static boolean isKeycapBase(int codePoint) {
        return (codePoint >= '0' && codePoint <= '9') || codePoint == '#' || codePoint == '*';
    }

    private static boolean isSkinTone(int codePoint) {
        return codePoint >= 0x1F3FB && codePoint <= 0x1F3FF;
    }

    private static boolean isTag(int codePoint) {
        return codePoint >= 0xE0020 && codePoint <= 0xE007F;
    }

    /**
     * This stub finds emoji only from these fixed code point ranges, while the library looks each
     * sequence up in the metadata of its emoji font.
     */
    private static boolean isPictograph(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF && !isRegionalIndicator(codePoint))
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2B05 && codePoint <= 0x2B55)
                || (codePoint >= 0x2194 && codePoint <= 0x21AA)
                || (codePoint >= 0x2934 && codePoint <= 0x2935)
                || (codePoint >= 0x25AA && codePoint <= 0x25FE)
                || codePoint == 0x00A9 || codePoint == 0x00AE || codePoint == 0x203C || codePoint == 0x2049
                || codePoint == 0x2122 || codePoint == 0x2139 || codePoint == 0x24C2 || codePoint == 0x3030
                || codePoint == 0x303D || codePoint == 0x3297 || codePoint == 0x3299;
    }
}
