/*
 * Abstract base binding for a clock view with hour and minute texts, a title, a close button, a
 * progress bar, a status icon and a subtitle. The constructor keeps nine of the eleven views it
 * receives; setLayout and infoSubtitleTextBlock are not stored. Three public mutable fields hold
 * state, and twelve abstract setters are left for subclasses to decide how each value is applied
 * to the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import rm.com.clocks.ClockImageView;

public abstract class ClockBinding extends ViewDataBinding {

    /**
     * These three fields are not final and are null until assigned; nothing in this class writes
     * them.
     */
    public Boolean mutedFlag;

    public Boolean selectedFlag;

    public String timeLabelValue;

    public final TextView title;

    public final ClockImageView clock;

    public final ImageButton closeButton;

    public final RelativeLayout rootBlock;

    public final ProgressBar progress;

    public final ImageView icon;

    public final TextView subtitle;

    public final TextView hourText;

    public final TextView minuteText;

    public ClockBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView clockTitle, ClockImageView clockView, ImageButton close, RelativeLayout highlightBlock, ProgressBar infoLoader, ImageView infoStatus, TextView infoSubtitleText, RelativeLayout infoSubtitleTextBlock, LinearLayout setLayout, TextView textHour, TextView textMinute) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = clockTitle;
        this.clock = clockView;
        this.closeButton = close;
        this.rootBlock = highlightBlock;
        this.progress = infoLoader;
        this.icon = infoStatus;
        this.subtitle = infoSubtitleText;
        this.hourText = textHour;
        this.minuteText = textMinute;
    }

    /**
     * Every setter is abstract and takes a nullable value, so each subclass handles null its own
     * way.
     */
    public abstract void setSyncing(Boolean value);

    public abstract void setOnline(Boolean value);

    public abstract void setMuted(Boolean value);

    public abstract void setSelected(Boolean value);

    public abstract void setPinned(Boolean value);

    public abstract void setTimeLabel(String value);

    public abstract void setEdited(Boolean value);

    public abstract void setShow(Boolean value);

    public abstract void setLabel(String value);

    public abstract void setAnonymous(Boolean value);

    public abstract void setUnread(Boolean value);

    public abstract void setChecked(Boolean value);
}
