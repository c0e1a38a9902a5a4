/*
 * Abstract data binding base for a clock card layout. The constructor stores nine of the twelve
 * views it receives as final fields. Four @Bindable fields hold a time zone string and clock, date
 * and seconds visibility values. Abstract setters for these and for online, verified, blocked and
 * title leave it to a concrete subclass to decide how each value reaches the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import rm.com.clocks.ClockImageView;

public abstract class ClockCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ClockImageView clockView;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView footerText;

  @Bindable
  public String timeZone;

  @Bindable
  public Boolean clockVisible;

  @Bindable
  public Boolean dateVisible;

  @Bindable
  public Boolean secondsVisible;

  /**
   * Arguments arrive in the order a subclass casts its mapped views. timeZoneText, headerLayout
   * and footerBlock are accepted here but not stored.
   */
  public ClockCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, ConstraintLayout cardLayout, ImageView iconView,
      ClockImageView clockView, TextView timeText, TextView timeZoneText, TextView dateText,
      ImageView statusIcon, RelativeLayout headerLayout, LinearLayout footerBlock,
      TextView footerText) {
    super( _bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.cardLayout = cardLayout;
    this.iconView = iconView;
    this.clockView = clockView;
    this.timeText = timeText;
    this.dateText = dateText;
    this.statusIcon = statusIcon;
    this.footerText = footerText;
  }

  public abstract void setClockVisible(@Nullable Boolean clockVisible);

  public abstract void setDateVisible(@Nullable Boolean dateVisible);

  public abstract void setSecondsVisible(@Nullable Boolean secondsVisible);

  public abstract void setTimeZone(@Nullable String timeZone);

  public abstract void setOnline(@Nullable Boolean online);

  public abstract void setVerified(@Nullable Boolean verified);

  public abstract void setBlocked(@Nullable Boolean blocked);

  public abstract void setTitle(@Nullable String title);
}
