/*
 * Abstract data-binding base for a row with a title, a toggle switch and a subtitle. The
 * constructor passes the common binding arguments up and keeps titleTextView, switchButton and
 * textView as titleText, toggleSwitch and subtitleText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a row with a toggle switch.
 */
public abstract class SwitchBinding extends ViewDataBinding {
    public final TextView titleText;
    public final SwitchCompat toggleSwitch;
    public final TextView subtitleText;

    public SwitchBinding(final Object bindingComponent, final View root, final int localFieldCount,
                  final LinearLayout containerLayout, final View selectedView,
                  final TextView titleTextView, final SwitchCompat switchButton,
                  final TextView textView) {
        super(bindingComponent, root, localFieldCount);
        titleText = titleTextView;
        toggleSwitch = switchButton;
        subtitleText = textView;
    }
}
