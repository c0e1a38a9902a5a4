/*
 * Abstract base binding that holds a caption TextView and, optionally, its RelativeLayout
 * container. One constructor keeps both views, and the other keeps only the caption.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CaptionBinding extends ViewDataBinding {

    public final RelativeLayout container;

    public final TextView caption;

    public CaptionBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout captionBlock, TextView captionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = captionBlock;
        this.caption = captionText;
    }

	public CaptionBinding(final Object _bindingComponent, final View _root, final int _localFieldCount,
						   final TextView caption) {
		super(_bindingComponent, _root, _localFieldCount);
		// Bindings built through this constructor have a null container, so code using them must
		// check it before use.
		this.container = null;
		this.caption = caption;
	}

}
