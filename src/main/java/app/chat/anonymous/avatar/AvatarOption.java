/*
 * Holds an avatar choice's name; in the four-argument constructor, set bits 1, 2 and 4 of i null
 * the matching argument, and the no-argument form passes 7.
 */
package app.chat.anonymous.avatar;

public final class AvatarOption {

    public String name;

    public AvatarOption() {
        this(null, null, null, 7);
    }

    public AvatarOption(String group, byte[] selected, String name, int i) {
        String group2 = (i & 1) != 0 ? null : group;
        byte[] selected2 = (i & 2) != 0 ? null : selected;
        String name2 = (i & 4) != 0 ? null : name;
        this.name = name2;
    }
}
