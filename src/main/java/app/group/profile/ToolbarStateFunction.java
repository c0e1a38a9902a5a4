package app.group.profile;

import com.prirorio.messenger.ui.profile_group.GroupFragment;

// set update toolbar state flag
public final class ToolbarStateFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements t0.x.b.p {
    public ToolbarStateFunction(GroupFragment groupFragment) {
        // The arity of 2 and the descriptor must match updateToolbarMargin(ToolbarState, boolean). The
        // given fragment is the bound receiver.
        super(2, groupFragment, GroupFragment.class, "updateToolbarMargin", "updateToolbarMargin(Lcom/prirorio/messenger/ui/profile_group/GroupFragment$ToolbarState;Z)V", 0);
    }

    @Override
    public kotlin.Unit e(Object obj, Object obj2) {
        GroupFragment.ToolbarState imageState = (GroupFragment.ToolbarState) obj;
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        t0.x.c.j.e(imageState, "p1");
        // This is the fragment passed to super as the bound receiver.
        GroupFragment groupFragment = (GroupFragment) this.receiver;
        int i = GroupFragment.DEFAULT_STATE;
        groupFragment.updateToolbarMargin(imageState, booleanValue);
        return kotlin.Unit.INSTANCE;
    }
}
