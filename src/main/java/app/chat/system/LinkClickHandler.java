/*
 * Click listener for BetterLinkMovementMethod: a link goes to callback.g only when t0.c0.o.v(link,
 * prefix, true) holds for one of three prefixes; for any other link it passes nothing on and
 * returns false.
 */
package app.chat.system;

import android.widget.TextView;

public final class LinkClickHandler implements me.saket.bettermovementmethod.BetterLinkMovementMethod.OnLinkClickListener {
    public final t0.x.b.l callback;

    public LinkClickHandler(t0.x.b.l callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onClick(TextView textView, String link) {
        String[] linkStarts = {"http://", "https://", "rtsp://"};
        int i = 0;
        String linkStart = null;
        // Tries the prefixes in order and stops at the first one that gives true; after three
        // misses linkStart stays null.
        while (true) {
            if (i >= 3) {
                break;
            }
            if (t0.c0.o.v(link, linkStarts[i], true)) {
                linkStart = linkStarts[i];
                break;
            } else {
                i++;
            }
        }
        boolean handled = linkStart != null;
        // Only a matched link reaches the callback, and only then does onClick return true.
        if (handled) {
            callback.g(link);
        }
        return handled;
    }
}
