/*
 * Text watcher for the profile username input. When the text is non-null and the call w on it with
 * the character '@' returns false, it rewrites the text through the username pattern string and
 * places the cursor at index 1. Only afterTextChanged does anything; the other two callbacks are
 * empty.
 */
package app.profile.editmode.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileNameActivity;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class NameTextWatcher implements TextWatcher {
    public final EditProfileNameActivity activity;

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && !t0.c0.o.w(s, '@', false, 2)) {
            EditText usernameEdit = activity.getBinding().nameInput;
            String pattern = activity.getResources().getString(R.string.profile_edit_info_username_pattern);
            Intrinsics.checkNotNullExpressionValue(pattern, "resources.getString(R.st\u2026it_info_username_pattern)");
            Object[] formatArgs = new Object[]{s};
            String formatted = String.format(pattern, Arrays.copyOf(formatArgs, 1));
            Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
            // Calling setText inside afterTextChanged runs this watcher again with the formatted
            // text, so that text goes through the same check.
            usernameEdit.setText(formatted);
            // Index 1 requires the formatted text to have at least one character; setSelection
            // throws IndexOutOfBoundsException for an index past the text length.
            activity.getBinding().nameInput.setSelection(1);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public NameTextWatcher(EditProfileNameActivity activity) {
        this.activity = activity;
    }
}
