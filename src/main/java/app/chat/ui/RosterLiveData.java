/*
 * Mediates a list of AnonymousUser from the anonList source. Each emitted list replaces the
 * contents of items and submits a MessageLoader to the disk IO executor, after cancelling the
 * previous load. The loader is given this object, so it reaches items, the DAOs, the preferences,
 * both jids and the anonymous flag through these fields.
 */
package app.chat.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.roster.dao.RosterDao;
import app.roster.dao.MessageEntitySaver;
import app.chat.model.AnonymousUser;

public final class RosterLiveData extends MediatorLiveData<List<AnonymousUser>> {
  /**
   * Created on the first update and reused afterwards. It is rewritten on the main thread while a
   * MessageLoader on the disk IO executor is handed this object.
   */
  public List<AnonymousUser> items;
  /**
   * Future of the latest submitted MessageLoader, or null before the first update.
   */
  public Future<?> pendingTask;
  public final AppExecutors appExecutors;
  public final MessageEntitySaver userExtDao;
  public final RosterDao rosterDao;
  public final PreferenceHelper preferenceHelper;
  public final String originalRosterJid;
  public final String conversationJid;
  public final boolean isAnonymous;

  public RosterLiveData(
          AppExecutors appExecutors,
          MessageEntitySaver userExtDao,
          RosterDao rosterDao,
          PreferenceHelper customPreferenceHelper,
          String originalRosterJid,
          String id2,
          boolean bl,
          LiveData<List<AnonymousUser>> anonList) {
    this.appExecutors = appExecutors;
    this.userExtDao = userExtDao;
    this.rosterDao = rosterDao;
    this.preferenceHelper = customPreferenceHelper;
    this.originalRosterJid = originalRosterJid;
    this.conversationJid = id2;
    this.isAnonymous = bl;
    LiveData<List<AnonymousUser>> liveData = anonList;

    // As with any MediatorLiveData source, anonList is observed only while this LiveData has
    // active observers.
    this.addSource(liveData, new Observer() {
      @Override
      public void onChanged(Object snapshot) {
        List messages = (List) snapshot;
        if (RosterLiveData.this.items == null) {
          RosterLiveData.this.items = new ArrayList<>();
        }
        // Drop any load still running for the previous list
        Future<?> future = RosterLiveData.this.pendingTask;
        if (future != null) {
          // cancel(true) may interrupt a loader that is still running; one that has already
          // finished is unaffected.
          future.cancel(true);
        }
        List<AnonymousUser> items = RosterLiveData.this.items;
        if (items != null) {
          items.clear();
        }
        List<AnonymousUser> items2 = RosterLiveData.this.items;
        if (items2 != null) {
          // For example, a source list of 3 users leaves items holding exactly those 3, whatever
          // it held before. A null list makes addAll throw NullPointerException.
          items2.addAll(messages);
        }
        if (RosterLiveData.this.items != null) {
          MessageLoader messageLoader = new MessageLoader(RosterLiveData.this);
          ExecutorService executorService = RosterLiveData.this.appExecutors.diskIO;
          RosterLiveData.this.pendingTask = executorService.submit(messageLoader);
        }
      }
    });
  }
}
