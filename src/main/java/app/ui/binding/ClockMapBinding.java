/*
 * Abstract LocationItemBinding subclass for a map item. It keeps the clock image, map view,
 * rounded card layout, avatar image and name text as public final fields. Subclasses implement
 * setters for pinned, locked, muted and label.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.prirorio.messenger.ui.base.view.roundcorners.RoundCornerRelativeLayout;

import rm.com.clocks.ClockImageView;

public abstract class ClockMapBinding extends LocationItemBinding {

    public final ClockImageView clockView;
    public final MapView mapView;
    public final RoundCornerRelativeLayout cardLayout;
    public final ImageView avatarView;
    public final TextView nameText;

    /**
     * pinned, locked and label are plain public fields. Nothing in this class assigns them, so
     * they stay null until some code does.
     */
    public Boolean pinned;

    public Boolean locked;

    public String label;

    public abstract void setPinned(Boolean pinned);

    public abstract void setLocked(Boolean locked);

    public abstract void setMuted(Boolean muted);

    public abstract void setLabel(String label);

    public ClockMapBinding(Object component, View root, int fieldCount,
                                 ClockImageView clockView,
                                 MapView mapView,
                                 RoundCornerRelativeLayout cardLayout,
                                 ImageView avatarView,
                                 RelativeLayout contentBlock,
                                 LinearLayout footerView,
                                 TextView nameText) {
        // component, root and fieldCount go to LocationItemBinding first, and the views are stored
        // afterwards.
        super(component, root, fieldCount);
        this.clockView = clockView;
        this.mapView = mapView;
        this.cardLayout = cardLayout;
        this.avatarView = avatarView;
        this.nameText = nameText;
    }
}
