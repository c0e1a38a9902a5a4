/*
 * Shared avatar state that AvatarObserver reads and PageSelectRunnable updates: the user, two
 * flags, a label and the chosen avatar id as a string in value.
 */
package app.chat.anonymous.avatar;

import app.chat.model.AnonymousUser;

public final class AvatarSelection {

    public AnonymousUser info;
    public boolean enabled;
    public boolean changed;
    public String label;
    public String value;

    public AvatarSelection() {
        this(null, false, false, null, null, null, 63);
    }

    public AvatarSelection(AnonymousUser user, boolean enabled, boolean changed,
                           String label, byte[] a,
                           String value, int i) {
        // Each set bit of i swaps its argument for null or false: 1 user, 2 enabled, 4 changed, 8
        // label, 32 value; 63 sets them all.
        AnonymousUser action2 = (i & 1) != 0 ? null : user;
        boolean enabled2 = (i & 2) != 0 ? false : enabled;
        boolean changed2 = (i & 4) != 0 ? false : changed;
        String label2 = (i & 8) != 0 ? null : label;
        String avatarHash2 = (i & 32) != 0 ? null : value;
        this.info = action2;
        this.enabled = enabled2;
        this.changed = changed2;
        this.label = label2;
        this.value = avatarHash2;
    }
}
