/*
 * Abstract base binding that keeps a status icon, a loader and a message text. The container and
 * data-source views it receives are not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StatusBinding extends ViewDataBinding {

    public final ImageView icon;

    public final ProgressBar loader;

    public final TextView message;

    public StatusBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout statusContainer, View statusDataSource, ImageView statusIcon, ProgressBar statusProgress, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = statusIcon;
        this.loader = statusProgress;
        this.message = statusText;
    }

}
