/*
 * Click listener whose nine kinds, 0 to 8, each only cast the owner to ChatViewState and check
 * that it is not null. A click has no other effect.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

import app.chat.adapter.ChatViewState;

public final class NullCheckClickListener implements View.OnClickListener
{
    public final int kind;
    /**
     * A null owner makes a click throw NullPointerException from requireNonNull. A non-null owner
     * of another type throws ClassCastException from the cast instead.
     */
    public final Object owner;
    
    @Override
    public final void onClick(View v)
    {
        switch(this.kind)
        {
        case 0:
            Objects.requireNonNull(((ChatViewState)this.owner));
            return;
        case 1:
            Objects.requireNonNull(((ChatViewState)this.owner));
            return;
        case 2:
            Objects.requireNonNull(((ChatViewState)this.owner));
            return;
        case 3:
            Objects.requireNonNull(((ChatViewState)this.owner));
            return;
        case 4:
            Objects.requireNonNull(((ChatViewState)this.owner));
            return;
        case 5:
            Objects.requireNonNull(((ChatViewState)this.owner));
            return;
        case 6:
            Objects.requireNonNull(((ChatViewState)this.owner));
            return;
        case 7:
            Objects.requireNonNull(((ChatViewState)this.owner));
            return;
        case 8:
            Objects.requireNonNull(((ChatViewState)this.owner));
            return;
        default:
            // Kinds outside 0 to 8 throw NullPointerException on click.
            throw null;
        }
    }
    
    public NullCheckClickListener(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
