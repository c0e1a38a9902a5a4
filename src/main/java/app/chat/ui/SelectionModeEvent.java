/*
 * When invoked, sends a spam report to the XMPP service for the jid of the contact in the view
 * model's current avatar state, passing along the showLoading flag. Nothing is sent if the state,
 * its contact or the jid is null.
 */
package app.chat.ui;

import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SelectionModeEvent extends Lambda<Unit> implements Function0<Unit> {
  public final AnonymousViewModel viewModel;
  public final boolean showLoading;

  public SelectionModeEvent(AnonymousViewModel viewModel, boolean showLoading) {
    super(0);
    this.viewModel = viewModel;
    this.showLoading = showLoading;
  }

  @Override
  public Unit invoke() {
    String jid;
    AvatarViewState avatarViewState = this.viewModel.avatarState.e();
    if (avatarViewState != null) {
      GroupInfo groupInfo = avatarViewState.contact;
      if (groupInfo != null && (jid = groupInfo.jid) != null) {
        this.viewModel.xmppService.sendSpamReport(jid, this.showLoading);
      }
    }
    return Unit.INSTANCE;
  }
}
