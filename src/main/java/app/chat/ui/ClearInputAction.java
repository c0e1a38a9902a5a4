/*
 * A no-argument Kotlin function that, when invoked, clears the saved draft for one jid through the
 * view model's draft store and returns Unit.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearInputAction extends Lambda<Unit> implements Function0<Unit> {
  public final AnonymousViewModel viewModel;
  public final String jid;

  public ClearInputAction(AnonymousViewModel viewModel, String jid) {
    super(0);
    this.viewModel = viewModel;
    this.jid = jid;
  }

  @Override
  public Unit invoke() {
    this.viewModel.draftStore.clearDraft(this.jid);
    return Unit.INSTANCE;
  }
}
