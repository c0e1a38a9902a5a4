/*
 * Runs as a task that fetches one contact's avatar for a search result and stores it on the item,
 * in the view model's shared avatar cache and on avatarResult. All of this happens under the view
 * model's lock. The fetch is skipped when the jid is already cached, the item has a photo, the
 * roster status text is null, or the model is marked loaded.
 */
package app.roster.viewmodel;

import app.xmpp.presence.ConnectionListener;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.chats.search.ui.SearchItem;

import java.util.concurrent.ConcurrentMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ImageCacheLoader extends Lambda<Unit> implements Function0<Unit> {
  public final SearchItem request;
  public final RosterViewModel repository;

  public ImageCacheLoader(SearchItem request, RosterViewModel repository) {
    super(0);
    this.request = request;
    this.repository = repository;
  }

  @Override
  public final Unit invoke() {
    Pair result;
    // Locking on the view model makes the checks, fetch and cache update one step relative to
    // other code that locks the same object.
    synchronized (this.repository) {
      SearchItem searchItem = this.request;
      String jid = null;
      ChatItem chatItem = searchItem != null ? searchItem.info : null;
      GroupInfo groupInfo = chatItem != null ? chatItem.roster : null;
      if (groupInfo != null) {
        jid = groupInfo.jid;
      }
      // A null request, info or roster leaves jid null and ends the task. loaded is checked again
      // after fetchAvatar, so a result that comes back once loaded is set is thrown away.
      if (jid != null && !this.repository.avatarCache.containsKey(jid) && this.request.info.photo == null && this.request.info.photo == null && this.request.info.roster.statusText != null && !this.repository.loaded && (result = this.repository.inSubConnection.fetchAvatar(jid, null)) != null && !this.repository.loaded) {
        this.request.info.photo = (byte[]) result.getSecond();
        ConcurrentMap avatarCache = this.repository.avatarCache;
        // The cache key is the jid returned in the pair, not the one requested, and an existing
        // entry is never replaced.
        if (avatarCache.get(result.getFirst()) == null) {
          avatarCache.putIfAbsent(result.getFirst(), (byte[]) result.getSecond());
        }
        // postValue may be called from any thread; observers receive the (jid, bytes) pair on the
        // main thread.
        this.repository.avatarResult.postValue(new Pair<>((String) result.getFirst(), (byte[]) result.getSecond()));
      }
    }
    return Unit.INSTANCE;
  }
}
