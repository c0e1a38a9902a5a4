/*
 * Carries a sticker's id and set, which are read and written as attributes.
 */
package chat.message.ext;

public final class Sticker {

    public String set;
    public String id;

    public final String getId() {
        return this.id;
    }
}
