/*
 * Holds a suggestion header as a section plus optional text, and compares headers by both fields
 * in equals and hashCode. The int constructor acts as a default-argument mask: bit 1 replaces the
 * type with OTHER, and bit 2 replaces the text with null.
 */
package app.chats.search.ui;

import java.util.Objects;

/**
 * @param type suggestions header title to display
 * @param text if type is [SearchSection.OTHER] use suggestions header text
 */
public final class SearchHeader {
    public final SearchSection type;
    public final String text;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof SearchHeader)) {
                return false;
            }
            SearchHeader other = (SearchHeader) o;
            if (!Objects.equals(this.type, other.type) || !Objects.equals(this.text, other.text)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int string;
        SearchSection searchSection = this.type;
        if (searchSection != null) {
            string = searchSection.hashCode();
        } else {
            string = 0;
        }
        // The fields are combined with the usual 31 multiplier; for example, a null type and null
        // text give 0.
        int objects = string * 31;
        String string1 = this.text;
        return (objects + (string1 != null ? string1.hashCode() : 0));
    }

    @Override
    public String toString() {
        return (("Suggestion(type=" + this.type) + ", text=" + this.text) + ")";
    }

    public SearchHeader(SearchSection type, String text, int i) {
        // With i = 2 the given type is kept and the text is dropped; with i = 0 both arguments are
        // kept.
        type = (i & 1) != 0 ? SearchSection.OTHER : type;
        text = (i & 2) != 0 ? null : text;
        this.type = type;
        this.text = text;
    }

    public SearchHeader() {
        // Mask 3 applies both defaults, giving type OTHER and null text.
        this(null, null, 3);
    }

    /** A section header with no text of its own. */
    public SearchHeader(SearchSection type) {
        this(type, null, 2);
    }
}
