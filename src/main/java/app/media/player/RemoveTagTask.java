package app.media.player;

import app.xmpp.presence.ConnectionListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RemoveTagTask extends Lambda<Unit> implements Function0<Unit> {
  public final MediaViewModel viewModel;
  public final long messageId;

  public RemoveTagTask(MediaViewModel mediaViewModel, long messageId) {
    super(0);
    this.viewModel = mediaViewModel;
    this.messageId = messageId;
  }

  @Override
  public Unit invoke() {
    Integer currentIndex = viewModel.selectedType.getValue();
    // Steps back one: index 3 gives 2. A null index stays null.
    Integer nextIndex = currentIndex != null ? (currentIndex - 1) : null;
    Integer totalCount = viewModel.mediaCount.getValue();
    Integer newIndex;
    if (nextIndex != null && nextIndex < 0) {
      // Wrap around to the other end when there is more than one item
      if (totalCount != null && totalCount > 1) {
        // Index 0 gives -1 here, and -1 + 2 = 1, capped at the last index left after the removal.
        // With one item or an unknown count the selection becomes null.
        newIndex = Math.min(nextIndex + 2, totalCount - 2);
      } else {
        newIndex = null;
      }
    } else {
      newIndex = nextIndex;
    }
    // The selection is written before the REMOVE action for messageId is sent, and the action is
    // sent whatever the new index is.
    viewModel.selectedType.postValue(newIndex);
    // 12 is the bit mask of the defaulted arguments
    ConnectionListener.sendMessageAction(viewModel.connectionListener, messageId, ConnectionListener.MessageAction.REMOVE, null, null, 12);
    return Unit.INSTANCE;
  }
}
