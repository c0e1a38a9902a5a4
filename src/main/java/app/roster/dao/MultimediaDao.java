/*
 * Abstract access to ContactUpdateEvent states keyed by a uid string, with storage supplied by
 * subclasses.
 */
package app.roster.dao;

import androidx.lifecycle.LiveData;

import app.chat.entity.ContactUpdateEvent;

public abstract class MultimediaDao {

    public abstract ContactUpdateEvent getState(String uid);

    /**
     * RosterDao.markOffline writes one state here for each inserted item.
     */
    public abstract void insertState(ContactUpdateEvent state);

    public abstract void updateState(ContactUpdateEvent state);

    /**
     * Unlike getState's one-time read, returns a LiveData holder that observers can watch for
     * changes.
     */
    public abstract LiveData<ContactUpdateEvent> observeState(String uid);

}
