/*
 * Declares the four nullable values a location row binding receives: status, address, subtitle and
 * time. A concrete binding implements the setters and stores the values in these fields.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the location block (layout item_message_location) as the incoming location row sees it:
 * the values it pushes down. ClockMapBinding, the map card, builds on it.
 */
public abstract class LocationItemBinding extends ViewDataBinding {

    /** delivery status */
    @Nullable
    public Integer mStatus;

    /** resolved address */
    @Nullable
    public String mAddress;

    /** caption */
    @Nullable
    public String mSubtitle;

    /** message time */
    @Nullable
    public String mTime;

    /**
     * localFieldCount is passed to ViewDataBinding to size its tracking of observed fields.
     */
    public LocationItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Integer rather than int, so null can be passed to mean no status.
     */
    public abstract void setStatus(@Nullable Integer status);

    public abstract void setAddress(@Nullable String address);

    public abstract void setSubtitle(@Nullable String subtitle);

    public abstract void setTime(@Nullable String time);
}
