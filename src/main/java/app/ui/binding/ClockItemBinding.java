/*
 * Abstract binding for a clock list item that keeps four of the views its constructor receives and
 * leaves the rest unused. The three public value fields are plain storage, and the four abstract
 * setters are left to a subclass; setIsVisible has no backing field in this class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import rm.com.clocks.ClockImageView;

public abstract class ClockItemBinding extends ContentBadgeView {

    public final TextView mTitle;
    public final ClockImageView mClock;
    public final ImageView mIcon;
    public final TextView mText;

    public Boolean mIsChecked;
    public String mLabel;
    public Boolean mIsActive;

    /**
     * mTitle comes from the first TextView, mClock from the ClockImageView, mIcon from
     * activeImageView and mText from textView4; the checked image, the second and third TextViews,
     * both layouts and the button are dropped.
     */
    public ClockItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView textView, android.widget.ImageView checkedImageView, rm.com.clocks.ClockImageView clockimageview, android.widget.TextView textView2, android.widget.TextView textView3, android.widget.ImageView activeImageView, android.widget.RelativeLayout relativeLayout, android.widget.LinearLayout linearLayout, android.widget.TextView textView4, com.google.android.material.button.MaterialButton button) {
        super(bindingComponent, root, localFieldCount);
        this.mTitle = textView;
        this.mClock = clockimageview;
        this.mIcon = activeImageView;
        this.mText = textView4;
    }

    public abstract void setIsVisible(Boolean visible);

    public abstract void setIsChecked(Boolean checked);

    public abstract void setLabel(String label);

    public abstract void setIsActive(Boolean active);
}
