/*
 * The Boolean passed to g picks the branch. item must be a ProfileData or null, and owner an
 * AvatarUpdateTask whose name is the hash and whose owner goes to ContactManager.save with true.
 * Any kind other than 0 or 1 throws.
 */
package unnamed;

import app.chat.ContactManager;
import app.chat.AvatarUpdateTask;
import user.model.BaseInfo;
import user.model.ProfileData;

/**
 * AvatarUpdateTask's callback once the avatar is saved (or not): the profile takes the avatar
 * hash on success, none on failure, and is stored; both kinds do the same thing.
 */
public final class SwitchStateHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.l<Boolean, kotlin.Unit> {
    public final int kind;

    public final Object item;

    public final Object owner;

    public SwitchStateHandler(int kind, Object owner, Object item) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final kotlin.Unit g(Boolean obj) {
        String str;
        String str3;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.kind;
        if (i == 0) {
            // A saved avatar copies the task's hash into the profile; a failed save clears
            // it to null.
            if (((Boolean) obj).booleanValue()) {
                ProfileData profileData = (ProfileData) this.item;
                // A null profile, or one with no first BaseInfo, skips the hash update but is
                // still passed to save.
                if (profileData != null) {
                    BaseInfo info = profileData.getFirstBaseInfo();
                    if (info != null) {
                        str3 = ((AvatarUpdateTask) this.owner).name;
                        info.avatarHash = str3;
                    }
                }
            } else {
                ProfileData profileData2 = (ProfileData) this.item;
                BaseInfo info2;
                if (!(profileData2 == null || (info2 = profileData2.getFirstBaseInfo()) == null)) {
                    info2.avatarHash = null;
                }
            }
            // save runs on both outcomes, so a failed avatar save still stores the cleared hash.
            ContactManager.save(((AvatarUpdateTask) this.owner).owner, (ProfileData) this.item, true);
            return unit;
        } else if (i == 1) {
            // Same steps as kind 0: a true result copies the task's name in as the hash.
            if (((Boolean) obj).booleanValue()) {
                ProfileData profileData3 = (ProfileData) this.item;
                if (profileData3 != null) {
                    BaseInfo info3 = profileData3.getFirstBaseInfo();
                    if (info3 != null) {
                        str = ((AvatarUpdateTask) this.owner).name;
                        info3.avatarHash = str;
                    }
                }
            } else {
                ProfileData profileData4 = (ProfileData) this.item;
                BaseInfo info4;
                if (!(profileData4 == null || (info4 = profileData4.getFirstBaseInfo()) == null)) {
                    info4.avatarHash = null;
                }
            }
            // As in kind 0, the profile is saved whether or not the hash was changed.
            ContactManager.save(((AvatarUpdateTask) this.owner).owner, (ProfileData) this.item, true);
            return unit;
        } else {
            throw null;
        }
    }
}
