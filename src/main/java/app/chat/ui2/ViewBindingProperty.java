/*
 * Lazily sets an activity's content view from layoutId on the first getValue call and caches the
 * resulting data binding; getValue has the shape of a Kotlin property delegate.
 */
package app.chat.ui2;

import android.app.Activity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kotlin.reflect.KProperty;

public final class ViewBindingProperty<A extends Activity, T extends ViewDataBinding>
{
    public final int layoutId;
    public ViewDataBinding binding;

    @SuppressWarnings("unchecked")
    public T getValue(A thisRef, KProperty<?> property) {
        // Later calls return the cached binding without touching thisRef again, even when it is a
        // different activity.
        if (binding == null) {
            int layout = layoutId;

            // Sets the layout as the activity content and binds it on first access
            ViewDataBinding binding = DataBindingUtil.setContentView(thisRef, layout, null);

            this.binding = binding;
        }
        return (T) this.binding;
    }

    public ViewBindingProperty(int layoutId)
    {
        this.layoutId = layoutId;
    }
}
