/*
 * Click listener for an option row that swaps the row's icon for a loading indicator and then
 * passes the option item to its click listener. The binding is cast to StatusBinding, so any other
 * binding type throws ClassCastException on click.
 */
package app.profile.editmode.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.StatusBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ShowProgressClickListener implements View.OnClickListener {
    public final ViewDataBinding binding;
    public final OptionsAdapter.OptionItem listener;

    @Override
    public final void onClick(View v) {
        ImageView nextView = ((StatusBinding) binding).icon;
        Intrinsics.checkNotNullExpressionValue(nextView, "binding.nextView");
        nextView.setVisibility(View.GONE);
        ProgressBar progress = ((StatusBinding) binding).loader;
        Intrinsics.checkNotNullExpressionValue(progress, "binding.progress");
        // The visibility changes happen before the callback, so the spinner shows even when no
        // click listener is set; nothing here brings the icon back.
        progress.setVisibility(View.VISIBLE);
        OptionsAdapter.OptionItem item = listener;
        OptionsAdapter.ClickListener copyCallback = item.getClickListener();
        if (copyCallback != null) {
            copyCallback.onClick(item);
        }

    }

    public ShowProgressClickListener(ViewDataBinding binding, OptionsAdapter.OptionItem listener) {
        this.binding = binding;
        this.listener = listener;
    }
}
