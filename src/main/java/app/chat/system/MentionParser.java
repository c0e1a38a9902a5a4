package app.chat.system;

import androidx.annotation.NonNull;

import java.text.BreakIterator;

/** Finds mentions in strings which are formatted like this: @username.
 */
public final class MentionParser {

    /**
     * One char: true only for a letter or digit, so a lone "@" or "." gives false. Longer words
     * are scanned from both ends against the space char, and the result is whether any inner range
     * is left. An empty word leaves nothing and gives false.
     */
    public static final boolean hasNonBlankText(String word) {
        if (word.length() == 1) {
            return Character.isLetterOrDigit(word.charAt(0));
        } else {
            String trim = word;
            int i = 0;
            int length = word.length() - 1;
            boolean z = false;
            while (i <= length) {
                boolean z2;
                // z is false while the front index moves and true once the back index moves.
                if (t0.x.c.j.g(trim.charAt(!z ? i : length), (char) 32) <= 0) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                if (!z) {
                    if (!z2) {
                        z = true;
                    } else {
                        i++;
                    }
                } else if (!z2) {
                    break;
                } else {
                    length--;
                }
            }
            return !t0.x.c.j.a("", trim.subSequence(i, length + 1).toString());
        }
    }

    /** Parses for mentions in <i>text</i> by iterating over the segments produced by a line-break iterator.
     * Checks are done to:
     *
     * 1) skip over only whitespace words
     * 2) skip any words that are not actually mentions, i.e. have more than one @ character in them
     * 3) do not return a mention span with whitespace, i.e. @username will return [username, <position of @>: Int]; note that
     *    the leading @ is not returned in the username string
     *
     * @param text string to find mentions in. Should never be null
     * @param apply function which is called for each mention that is found. Method should never be null.
     */

    public static final void forEachMention(final @NonNull String text, t0.x.b.p<? super String, ? super Integer, kotlin.Unit> apply) {
        // Segments run up to each break and keep trailing spaces. Example: "hi @bob and" gives "hi
        // ", "@bob " and "and", with start 3 for "@bob ".
        BreakIterator breakIterator = BreakIterator.getLineInstance();
        breakIterator.setText(text);
        // first() is 0, so the first pass sees an empty word and skips it.
        int end = breakIterator.first();
        int start = 0;
        int next;
        // Ends when next() returns BreakIterator.DONE, -1; the last segment ends at text.length().
        for (; end != -1; end = next) {
            String word = text.substring(start, end);
            if (word.length() > 0 && hasNonBlankText(word) && t0.c0.o.g(word) == '@') {
                int atCount = 0;
                for (int index = 0; index < word.length(); index++) {
                    if (word.charAt(index) == '@') {
                        atCount++;
                    }
                }
                // A word with a second @, such as "@a@b", is not reported.
                if (atCount == 1) {
                    String username = word.substring(1);
                    // start is where the word begins in text.
                    apply.e(t0.c0.o.H(username).toString(), start);
                }
            }
            next = breakIterator.next();
            start = end;
        }
    }
}
