/*
 * Handles clicks in the chat view screen; the mode picks the action and the owner is always cast
 * to ChatViewActivity. Mode 0 opens the anonymous-choice bottom sheet. Mode 1 moves the selected
 * message index one step forward and mode 2 one step back, each writing the new index into the
 * activity's view state before calling selectMessage with the direction. Any other mode throws a
 * NullPointerException through throw null.
 */
package unnamed;

import android.view.View;

import com.prirorio.messenger.ui.chat.ChatViewActivity;
import com.prirorio.messenger.ui.chat.anonymous.AnonymousBottomFragment;

import app.chat.adapter.ChatViewState;

public final class ChatNavigationClickListener implements View.OnClickListener {
    public final Object owner;
    public final int mode;

    public ChatNavigationClickListener(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Integer nextIndex;
        Integer previousIndex;
        int mode = this.mode;
        if (mode != 0) {
            boolean inRange = true;
            if (mode == 1) {
                Integer selectedIndex = ChatViewActivity.viewStateOf((ChatViewActivity) this.owner).selectedIndex;
                // A null selection means no message is chosen, so neither arrow does anything.
                if (selectedIndex != null) {
                    int intValue = selectedIndex.intValue();
                    // A forward step is allowed only for 0 <= index < size - 1, so the new index
                    // stays inside items. With 5 items, index 3 becomes 4, while index 4 (the
                    // last) or any negative index leaves the selection unchanged.
                    if (intValue < 0 || ChatViewActivity.viewStateOf((ChatViewActivity) this.owner).items.size() - 1 <= intValue) {
                        inRange = false;
                    }
                    if (inRange) {
                        ChatViewState viewState = ChatViewActivity.viewStateOf((ChatViewActivity) this.owner);
                        Integer currentIndex = ChatViewActivity.viewStateOf((ChatViewActivity) this.owner).selectedIndex;
                        if (currentIndex != null) {
                            nextIndex = Integer.valueOf(currentIndex.intValue() + 1);
                        } else {
                            nextIndex = null;
                        }
                        // The index is written before selectMessage runs, so that call sees the
                        // new position; true marks the forward direction.
                        viewState.selectedIndex = nextIndex;
                        ChatViewActivity.selectMessage((ChatViewActivity) this.owner, true);
                        return;
                    }
                    return;
                }
                return;
            } else if (mode == 2) {
                Integer selectedIndex2 = ChatViewActivity.viewStateOf((ChatViewActivity) this.owner).selectedIndex;
                if (selectedIndex2 != null) {
                    int intValue2 = selectedIndex2.intValue();
                    // A backward step needs 1 <= index < size: index 0 cannot go to -1, and an
                    // index past the end of items is ignored rather than clamped.
                    if (1 > intValue2 || ChatViewActivity.viewStateOf((ChatViewActivity) this.owner).items.size() <= intValue2) {
                        inRange = false;
                    }
                    if (inRange) {
                        ChatViewState viewState2 = ChatViewActivity.viewStateOf((ChatViewActivity) this.owner);
                        Integer currentIndex2 = ChatViewActivity.viewStateOf((ChatViewActivity) this.owner).selectedIndex;
                        if (currentIndex2 != null) {
                            previousIndex = Integer.valueOf(currentIndex2.intValue() - 1);
                        } else {
                            previousIndex = null;
                        }
                        viewState2.selectedIndex = previousIndex;
                        ChatViewActivity.selectMessage((ChatViewActivity) this.owner, false);
                        return;
                    }
                    return;
                }
                return;
            } else {
                throw null;
            }
        }
        ChatViewActivity chatViewActivity = (ChatViewActivity) this.owner;
        // The sheet is shown only when the activity marks anonymous mode as available. A null
        // anonymousSelected is passed as false, and the fragment is added under a fixed tag
        // through the support fragment manager.
        if (chatViewActivity.anonymousAvailable) {
            AnonymousBottomFragment.Companion companion = AnonymousBottomFragment.Companion;
            Boolean anonymousSelected = chatViewActivity.anonymousSelected;
            companion.newInstance(anonymousSelected != null ? anonymousSelected.booleanValue() : false, ((ChatViewActivity) this.owner).anonymousOwner, false).show(((ChatViewActivity) this.owner).getSupportFragmentManager(), "anonymous_bottom_fragment");
        }
    }
}
