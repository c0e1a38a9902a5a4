/*
 * Loads the settings entry for the key, or builds a default one, then compares its stored
 * visibility with the requested state. Only on a mismatch does it save locally and call the
 * server.
 */
package app.profile.action;

import app.chat.entity.ContactUpdateEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Turns the near.chat.messenger.example setting on or off, locally and on the server.
 */
public final class SetNearChatEnabled extends Lambda<Unit> implements Function0<Unit> {
    public final boolean enabled;
    public final EditProfileNameViewModel viewModel;

    public SetNearChatEnabled(EditProfileNameViewModel viewModel2, boolean z) {
        super(0);
        this.viewModel = viewModel2;
        this.enabled = z;
    }

    @Override
    public Unit invoke() {
        ContactUpdateEvent contactUpdateEvent = this.viewModel.settingsRepository.getSettings("near.chat.messenger.example");
        if (contactUpdateEvent == null) {
            // A default entry starts with myVisibility FALSE and is saved only if the state then
            // changes.
            contactUpdateEvent = new ContactUpdateEvent("near.chat.messenger.example", null, null, null, null, Boolean.FALSE, 30);
        }
        // Example: with no stored entry, enabled false compares equal, so nothing is saved or
        // sent. Enabled true saves the entry and calls sendBlockingUpdate with "show_near".
        if (!Intrinsics.areEqual(contactUpdateEvent.myVisibility, this.enabled)) {
            contactUpdateEvent.myVisibility = this.enabled;
            this.viewModel.settingsRepository.saveSettings(contactUpdateEvent);
            this.viewModel.subConnection.sendBlockingUpdate("show_near", "near.chat.messenger.example", this.enabled);
        }
        return Unit.INSTANCE;
    }
}
