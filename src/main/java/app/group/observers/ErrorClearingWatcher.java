/*
 * Clears the error on a form's TextInputLayout whenever its text changes, so a shown error message
 * disappears as soon as the field is edited.
 */
package app.group.observers;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.chat.system.TextWatcherAdapter;
import app.ui.binding.InputFormBinding;

import app.util.array.j;

public final class ErrorClearingWatcher extends TextWatcherAdapter {
    public final ViewDataBinding binding;

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The binding must be an InputFormBinding, because any other type makes this cast throw
        // ClassCastException on the first change.
        TextInputLayout textIL = ((InputFormBinding) binding).inputLayout;
        j.d(textIL, "binding.textTIL");
        textIL.setError(null);
    }

    public ErrorClearingWatcher(ContactPresenter owner, ViewDataBinding binding, ContactPresenter.EditInfo item) {
        this.binding = binding;
    }
}
