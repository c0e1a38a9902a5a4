package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding that exposes a single TextView, caption, fixed at construction.
 */
public abstract class CaptionBinding2 extends ViewDataBinding {

	public final TextView caption;

	public CaptionBinding2(final Object _bindingComponent, final View _root, final int _localFieldCount,
						   final TextView caption) {
		super(_bindingComponent, _root, _localFieldCount);
		this.caption = caption;
	}
}
