/*
 * Adapts a Kotlin no-argument function into an Android click listener: each click runs the stored
 * action once and ignores the clicked view.
 */
package app.chat.viewmodel;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    public final Function0 action;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.action.invoke();
    }


    public ActionClickListener(Function0 action) {
        this.action = action;
    }
}
