/*
 * Wraps a Kotlin Function0 as a view click listener that runs the action on every click and
 * ignores the clicked view.
 */
package app.profile.editmode.listeners;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickDelegate implements View.OnClickListener {
    public final Function0 action;

    public ClickDelegate(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        this.action.invoke();
    }
}
