/*
 * Abstract binding that keeps four views of a clock layout as final fields and declares eight
 * setters for a subclass to implement. Six of the setters take Boolean flags and two take String
 * labels.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import rm.com.clocks.ClockImageView;

public abstract class ClockWidgetBinding extends ViewDataBinding {
  public final ClockImageView clockView;

  public final ImageView hourImage;

  public final ImageView minuteImage;

  public final TextView digitalText;

  /**
   * These boxed fields have no initializer, so they read null until written. Test them with
   * Boolean.TRUE.equals(...) rather than unboxing, which throws NullPointerException on null.
   */
  public Boolean mAlarmEnabled;

  public Boolean mVibrateEnabled;

  public String mClockLabel;

  public ClockWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClockImageView clockView, ImageView hourImage, ImageView minuteImage, RelativeLayout clockFrame,
      LinearLayout alarmRow, TextView digitalText) {
    // The base constructor runs first, as Java requires, before the four final view fields are
    // assigned once each.
    super(_bindingComponent, _root, _localFieldCount);
    this.clockView = clockView;
    this.hourImage = hourImage;
    this.minuteImage = minuteImage;
    this.digitalText = digitalText;
  }

  public abstract void setAlarmEnabled(Boolean alarmEnabled);

  public abstract void setVibrateEnabled(Boolean vibrateEnabled);

  public abstract void setDarkMode(Boolean Dark_mode);

  /**
   * The label arrives as a String that may be null; how a null label shows in the views is up to
   * the subclass.
   */
  public abstract void setClockLabel(String clockLabel);

  public abstract void setEdited(Boolean edited);

  public abstract void setMuted(Boolean muted);

  public abstract void setSubtitle(String subtitle);

  public abstract void setPinned(Boolean pinned);
}
