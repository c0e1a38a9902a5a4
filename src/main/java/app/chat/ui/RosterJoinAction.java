package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RosterJoinAction extends Lambda<Unit> implements Function0<Unit> {
  public final AnonymousViewModel viewModel;
  public final String jid;

  public RosterJoinAction(AnonymousViewModel viewModel, String jid) {
    super(0);
    this.viewModel = viewModel;
    this.jid = jid;
  }

  @Override
  public Unit invoke() {
    // Only jids ending with "muc.chat.messenger.example" get a disco info request. Any other jid does
    // nothing.
    if (this.jid.endsWith("muc.chat.messenger.example")) {
      this.viewModel.xmppService.requestDiscoInfo(this.jid);
    }
    return Unit.INSTANCE;
  }
}
