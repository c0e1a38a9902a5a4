/*
 * Static helpers that wrap common calls with Kotlin null checks: string formatting into text
 * views, hex digests, Glide request managers, avatar colours and layout inflaters. Each checked
 * helper passes its expression or parameter name to Intrinsics, so a null value fails with that
 * name in the message. Several methods are plain aliases of another: digestToString of hexDigest,
 * requestManagerFor of glideWith, and setFormattedText of format.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.security.MessageDigest;
import java.util.Arrays;

import app.chat.util.ChatUtilsKt;
import app.roster.GroupInfo;
import kotlin.jvm.internal.Intrinsics;

/**
 * Small string and view helpers shared by the adapters and tasks. The String arguments named
 * expression name the caller's expression for the null checks.
 */
public final class Strings {

    private Strings() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(char prefix, String text) {
        return prefix + text;
    }

    public static String concat(String prefix, String text) {
        return prefix + text;
    }

    // String.format of pattern with the first count arguments.
    public static String format(Object[] args, int count, String pattern, String expression) {
        // Arrays.copyOf truncates to count or pads with nulls; for args {"a", "b", "c"}, count 2
        // and pattern "%s-%s" the result is "a-b". A negative count throws.
        String text = String.format(pattern, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(text, expression);
        return text;
    }

    public static void setFormattedText(Object[] args, int count, String pattern, String expression, TextView view) {
        view.setText(format(args, count, pattern, expression));
    }

    // Digest of bytes as lowercase hex, two digits a byte.
    public static String hexDigest(MessageDigest digest, byte[] bytes) {
        // digest(bytes) adds these bytes to anything already fed in, finishes the hash and resets
        // the digest, so the same instance can be reused.
        byte[] hash = digest.digest(bytes);
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking turns the signed byte into 0..255, so each byte gives exactly two digits: -1
            // becomes 255, written ff, and 5 is written 05.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static String digestToString(MessageDigest digest, byte[] bytes) {
        return hexDigest(digest, bytes);
    }

    public static RequestManager glideWith(View view, String expression) {
        Intrinsics.checkNotNullExpressionValue(view, expression);
        return Glide.with(view);
    }

    public static RequestManager requestManagerFor(View view, String expression) {
        return glideWith(view, expression);
    }

    /**
     * The letter-avatar colour of a chat for a view: its context's avatar palette entry for the
     * chat's jid (ChatUtilsKt.getAvatarColor). The two expressions name the view and its context.
     */
    public static Integer fromContext(View view, String expression, String contextExpression, GroupInfo chat) {
        // Checked before getContext, so a null view fails with its expression name rather than a
        // plain NullPointerException.
        Intrinsics.checkNotNullExpressionValue(view, expression);
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, contextExpression);
        return ChatUtilsKt.getAvatarColor(chat, context);
    }

    public static LayoutInflater layoutInflaterOf(ViewGroup parent, String parameter) {
        Intrinsics.checkNotNullParameter(parent, parameter);
        return LayoutInflater.from(parent.getContext());
    }
}
