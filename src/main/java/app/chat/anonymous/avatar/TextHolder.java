/*
 * Holds one string; both constructors keep only the second argument as text.
 */
package app.chat.anonymous.avatar;

public final class TextHolder {

    public String text;

    public TextHolder() {
        this(null, null);
    }

    public TextHolder(String a, String b) {
        this.text = b;
    }
}
