package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding that exposes a single TextView, label, fixed at construction.
 */
public abstract class LabelBinding2 extends ViewDataBinding {

	public final TextView label;

	public LabelBinding2(final Object _bindingComponent, final View _root, final int _localFieldCount,
						 final TextView label) {
		super(_bindingComponent, _root, _localFieldCount);
		this.label = label;
	}
}
