package app.roster.dao;

import androidx.lifecycle.LiveData;

import app.roster.DraftEntity;

/**
 * Drafts are looked up and deleted by roster JID; deleteAll clears every draft at once.
 */
public abstract class DraftDao {

    public abstract Long insert(DraftEntity draft);

    public abstract LiveData<DraftEntity> observe(String jid);

    public abstract void deleteByJid(String rosterJid);

    /** The chat screen's name for {@link #deleteByJid} (SaveDraftTask). */
    public void delete(String rosterJid) {
        deleteByJid(rosterJid);
    }

    public abstract void deleteAll();

    /** Log out (ClearUserData) empties the drafts under this name. */
    public void clear() {
        deleteAll();
    }
}
