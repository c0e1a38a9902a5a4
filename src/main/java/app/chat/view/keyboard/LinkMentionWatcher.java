/*
 * Text watcher that turns a pasted profile link in an editable field into an @login mention after
 * each change. The login comes from StringUtilsKt.extractLogin applied to the whole text. Each
 * candidate word is then parsed as a Uri, and the first one that has the expected host and a
 * single path segment, is not one of DeepLinks.deepLinkPaths and passes the username check is
 * replaced in place.
 */
package app.chat.view.keyboard;

import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;

import com.prirorio.messenger.ui.mainscreen.DeepLinks;

import java.util.Collection;
import java.util.List;

import app.chat.system.StringUtilsKt;
import app.chat.system.TextWatcherAdapter;

import kotlin.jvm.internal.Intrinsics;

import t0.c0.o;

public final class LinkMentionWatcher extends TextWatcherAdapter {
    // Replaces a pasted profile link with an @login mention.
    @Override // app.chat.system.TextWatcherAdapter, android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        String text;
        String link = null;
        if (editable != null) {
            text = editable.toString();
        } else {
            text = null;
        }
        if (text != null && o.c(text, "messenger.example", false, 2)) {
            String login = StringUtilsKt.extractLogin(text);
            if (!TextUtils.isEmpty(login)) {
                for (String word : (List<String>) o.u(text, new String[]{" "}, false, 0, 6)) {
                    Uri uri = Uri.parse(word);
                    Collection pathSegments = uri.getPathSegments();
                    int size = pathSegments.size();
                    // Only links on the expected host with exactly one path segment qualify; for
                    // example, a path of /name passes, while /u/name or an empty path does not.
                    if (!Intrinsics.areEqual(uri.getHost(), "messenger.example") || size != 1) {
                        continue;
                    }
                    String segment = uri.getPathSegments().get(size - 1);
                    // Segments listed as deep-link paths are skipped, so they are never taken for
                    // logins.
                    if (DeepLinks.deepLinkPaths.contains(segment)) {
                        continue;
                    }
                    // A word is taken only when USERNAME_PATTERN finds at least one match in its
                    // segment and the other check on the segment also holds; the first such word
                    // ends the search.
                    if (!o.c(segment, DeepLinks.appleLinkPrefix, false, 2) && kotlin.sequences.SequencesKt.count(StringUtilsKt.USERNAME_PATTERN.findAll(segment, 0)) > 0) {
                        link = word;
                        break;
                    }
                }
                // The mention uses the login extracted from the whole text, not the matched
                // segment. Replacing text inside afterTextChanged triggers the attached watchers
                // again, this one included.
                if (link != null) {
                    int start = o.m(editable, link, 0, false, 6);
                    editable.replace(start, link.length() + start, "@" + login);
                }
            }
        }
    }
}
