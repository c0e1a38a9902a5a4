/*
 * Handles long presses on chat message rows for 26 row kinds by passing the row's binding and
 * message item to one of four ChatViewState handlers. Kinds 0, 1, 13, 21, 22 and 23 call
 * handleLongClick with true. Kinds 2 to 6, 24 and 25 call the static handleLongClickDefault with
 * false and 4. Kinds 7 to 12, 14 and 15 call handleExtendedLongClick with true twice. Kinds 16 to
 * 20 call the static handleExtendedLongClickDefault with false, false and 12. Every handled kind
 * reports the press as consumed.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.chat.adapter.ChatViewState;

public final class ItemLongClickListener implements View.OnLongClickListener
{
    /**
     * Values 0 to 25 are handled; any other value throws NullPointerException when the row is
     * long-pressed.
     */
    public final int kind;
    public final Object owner;
    /**
     * Holds the row's ViewDataBinding despite its name; every branch casts it to that type.
     */
    public final Object holder;

    /**
     * Cast to ChatViewState.MessageItem in every branch, so a wrong type fails at press time.
     */
    public final Object item;
    
    @Override
    public final boolean onLongClick(final View view) {
        // b is never reassigned, so it is both the flag passed to the instance handlers and the
        // return value. Returning true tells Android the long press was consumed, so no click
        // follows it.
        boolean b = true;

        switch (this.kind) {
            default:
                throw null;
            case 0: {
                ((ChatViewState) owner).handleLongClick((ViewDataBinding) holder,  ((ChatViewState.MessageItem) item),  b);
                break;
            }
            case 1: {
                ((ChatViewState) owner).handleLongClick((ViewDataBinding) holder,  ((ChatViewState.MessageItem) item),  b);
                break;
            }
            case 2: {
                // Unlike cases 0 and 1, the flag passed here is false rather than b, and the owner
                // is given to the static helper as its first argument.
                ChatViewState.handleLongClickDefault((ChatViewState) owner, (ViewDataBinding) holder, ((ChatViewState.MessageItem) item), false, 4);
                break;
            }
            case 3: {
                ChatViewState.handleLongClickDefault((ChatViewState) owner, (ViewDataBinding) holder, ((ChatViewState.MessageItem) item), false, 4);
                break;
            }
            case 4: {
                ChatViewState.handleLongClickDefault((ChatViewState) owner, (ViewDataBinding) holder, ((ChatViewState.MessageItem) item), false, 4);
                break;
            }
            case 5: {
                ChatViewState.handleLongClickDefault((ChatViewState) owner, (ViewDataBinding) holder, ((ChatViewState.MessageItem) item), false, 4);
                break;
            }
            case 6: {
                ChatViewState.handleLongClickDefault((ChatViewState) owner, (ViewDataBinding) holder, ((ChatViewState.MessageItem) item), false, 4);
                break;
            }
            case 7: {
                ((ChatViewState) owner).handleExtendedLongClick((ViewDataBinding) holder,  ((ChatViewState.MessageItem) item),  b,  b);
                break;
            }
            case 8: {
                ((ChatViewState) owner).handleExtendedLongClick((ViewDataBinding) holder,  ((ChatViewState.MessageItem) item),  b,  b);
                break;
            }
            case 9: {
                ((ChatViewState) owner).handleExtendedLongClick((ViewDataBinding) holder,  ((ChatViewState.MessageItem) item),  b,  b);
                break;
            }
            case 10: {
                ((ChatViewState) owner).handleExtendedLongClick((ViewDataBinding) holder,  ((ChatViewState.MessageItem) item),  b,  b);
                break;
            }
            case 11: {
                ((ChatViewState) owner).handleExtendedLongClick((ViewDataBinding) holder,  ((ChatViewState.MessageItem) item),  b,  b);
                break;
            }
            case 12: {
                ((ChatViewState) owner).handleExtendedLongClick((ViewDataBinding) holder,  ((ChatViewState.MessageItem) item),  b,  b);
                break;
            }
            case 13: {
                ((ChatViewState) owner).handleLongClick((ViewDataBinding) holder,  ((ChatViewState.MessageItem) item),  b);
                break;
            }
            case 14: {
                ((ChatViewState) owner).handleExtendedLongClick((ViewDataBinding) holder,  ((ChatViewState.MessageItem) item),  b,  b);
                break;
            }
            case 15: {
                ((ChatViewState) owner).handleExtendedLongClick((ViewDataBinding) holder,  ((ChatViewState.MessageItem) item),  b,  b);
                break;
            }
            case 16: {
                // Both flags are false here, while cases 7 to 15 pass true, true to the instance
                // method.
                ChatViewState.handleExtendedLongClickDefault((ChatViewState) owner, (ViewDataBinding) holder, ((ChatViewState.MessageItem) item), false, false, 12);
                break;
            }
            case 17: {
                ChatViewState.handleExtendedLongClickDefault((ChatViewState) owner, (ViewDataBinding) holder, ((ChatViewState.MessageItem) item), false, false, 12);
                break;
            }
            case 18: {
                ChatViewState.handleExtendedLongClickDefault((ChatViewState) owner, (ViewDataBinding) holder, ((ChatViewState.MessageItem) item), false, false, 12);
                break;
            }
            case 19: {
                ChatViewState.handleExtendedLongClickDefault((ChatViewState) owner, (ViewDataBinding) holder, ((ChatViewState.MessageItem) item), false, false, 12);
                break;
            }
            case 20: {
                ChatViewState.handleExtendedLongClickDefault((ChatViewState) owner, (ViewDataBinding) holder, ((ChatViewState.MessageItem) item), false, false, 12);
                break;
            }
            case 21: {
                ((ChatViewState) owner).handleLongClick((ViewDataBinding) holder,  ((ChatViewState.MessageItem) item),  b);
                break;
            }
            case 22: {
                ((ChatViewState) owner).handleLongClick((ViewDataBinding) holder,  ((ChatViewState.MessageItem) item),  b);
                break;
            }
            case 23: {
                ((ChatViewState) owner).handleLongClick((ViewDataBinding) holder,  ((ChatViewState.MessageItem) item),  b);
                break;
            }
            case 24: {
                // Kinds 24 and 25 use the same static call as kinds 2 to 6.
                ChatViewState.handleLongClickDefault((ChatViewState) owner, (ViewDataBinding) holder, ((ChatViewState.MessageItem) item), false, 4);
                break;
            }
            case 25: {
                ChatViewState.handleLongClickDefault((ChatViewState) owner, (ViewDataBinding) holder, ((ChatViewState.MessageItem) item), false, 4);
                break;
            }
        }
        // Reached by every handled kind, since each case ends in break.
        return b;
    }
    
    public ItemLongClickListener(
            final int kind,
            final Object owner,
            final Object holder,
            final Object item) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }
}
