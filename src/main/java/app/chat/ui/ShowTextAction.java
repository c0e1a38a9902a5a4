/*
 * Function0 action that posts its text to the view model's textEvent. A null text posts nothing,
 * and Unit is returned in either case.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowTextAction extends Lambda<Unit> implements Function0<Unit> {

    public final String text;
    public final ChatViewModel viewModel;

    public ShowTextAction(ChatViewModel viewModel, String text) {
        super(0);
        this.viewModel = viewModel;
        this.text = text;
    }

    @Override
    public Unit invoke() {
        String str = this.text;
        if (str != null) {
            viewModel.textEvent.post(str);
        }
        return Unit.INSTANCE;
    }
}
