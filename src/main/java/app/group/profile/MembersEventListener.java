/*
 * Function0 that, when invoked, calls fetchServerSettings on the view model's connection and
 * returns Unit. It touches no other state.
 */
package app.group.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MembersEventListener extends Lambda<Unit> implements Function0<Unit> {
    public final GroupProfileViewModel viewModel;

    public MembersEventListener(GroupProfileViewModel groupProfileViewModel) {
        super(0);
        this.viewModel = groupProfileViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        this.viewModel.connection.fetchServerSettings();
        return Unit.INSTANCE;
    }
}
