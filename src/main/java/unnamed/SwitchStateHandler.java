package unnamed;

import app.chat.ContactManager;
import app.client.core.data.contact.ContactSession;
import user.model.BaseInfo;
import user.model.ProfileData;

/**
 * Switch toggle handler for a contact's custom name; both kinds do the same thing.
 */
public final class SwitchStateHandler extends t0.x.c.k implements t0.x.b.l<Boolean, kotlin.Unit> {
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
    public final Object g(Object obj) {
        String str;
        String str3;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.kind;
        if (i == 0) {
            // Switching on copies the session's custom name into the profile; switching off clears
            // it to null.
            if (((Boolean) obj).booleanValue()) {
                ProfileData profileData = (ProfileData) this.item;
                // A missing profile or info skips the name change but still reaches the save
                // below.
                if (profileData != null) {
                    BaseInfo info = profileData.getInfo();
                    if (info != null) {
                        str3 = ((ContactSession) this.owner).customName;
                        info.customName = str3;
                    }
                }
            } else {
                ProfileData profileData2 = (ProfileData) this.item;
                BaseInfo info2;
                if (!(profileData2 == null || (info2 = profileData2.getInfo()) == null)) {
                    info2.customName = null;
                }
            }
            // Saves after every toggle, whichever way it went, so the stored profile always
            // follows the switch.
            ContactManager.save(((ContactSession) this.owner).repository, (ProfileData) this.item, true);
            return unit;
        } else if (i == 1) {
            if (((Boolean) obj).booleanValue()) {
                ProfileData profileData3 = (ProfileData) this.item;
                if (profileData3 != null) {
                    BaseInfo info3 = profileData3.getInfo();
                    if (info3 != null) {
                        str = ((ContactSession) this.owner).customName;
                        info3.customName = str;
                    }
                }
            } else {
                ProfileData profileData4 = (ProfileData) this.item;
                BaseInfo info4;
                if (!(profileData4 == null || (info4 = profileData4.getInfo()) == null)) {
                    info4.customName = null;
                }
            }
            ContactManager.save(((ContactSession) this.owner).repository, (ProfileData) this.item, true);
            return unit;
        } else {
            throw null;
        }
    }
}
