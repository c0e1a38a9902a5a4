/*
 * Reacts to an AvatarViewState update during a load. It takes the contact from the update or,
 * failing that, from the view model's stored contacts state. If a contact is found, it runs a
 * ContactLoadTask on the view model's task runner, given the content resolver, the contact and
 * this observer, whose fields carry the extras, source, jid and mediator. It then calls n on the
 * view model's mergedData with the stored LiveData.
 */
package app.chat.ui;

import android.content.ContentResolver;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Map;

import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.core.model.chat.media.MediaSource;

public final class MessageLoadObserver<T> implements Observer {
  public final LiveData liveData;
  public final AnonymousViewModel viewModel;
  public final Map extras;
  public final MediaSource source;
  public final String jid;
  public final d1.r.v mediator;

  public MessageLoadObserver(LiveData liveData, AnonymousViewModel viewModel, Map map, MediaSource mediaSource, String id, d1.r.v mediator) {
    this.liveData = liveData;
    this.viewModel = viewModel;
    this.extras = map;
    this.source = mediaSource;
    this.jid = id;
    this.mediator = mediator;
  }

  @Override
  public void onChanged(Object t) {
    AvatarViewState avatarViewState = (AvatarViewState) t;
    GroupInfo groupInfo;
    // Fall back to the last known contact when the update carries none
    if (avatarViewState == null || (groupInfo = avatarViewState.contact) == null) {
      AvatarViewState avatarViewState2 = this.viewModel.contacts;
      if (avatarViewState2 != null) {
        groupInfo = avatarViewState2.contact;
      } else {
        groupInfo = null;
      }
    }
    if (groupInfo != null) {
      ContentResolver contentResolver = this.viewModel.context.getContentResolver();
      this.viewModel.taskRunner.run(new ContactLoadTask(contentResolver, groupInfo, this));
    }
    // This runs whether or not a contact was found.
    this.viewModel.mergedData.n(this.liveData);
  }

}
