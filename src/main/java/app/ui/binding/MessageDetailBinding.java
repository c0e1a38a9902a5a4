/*
 * Abstract base for a message detail binding that holds nineteen views as public final fields.
 * They cover time, date, sender and status texts, icon, avatar and clock images, an emoji text, an
 * action button, a map, an image preview with count and progress, and a footer with a retry
 * button. The constructor takes twenty-nine views by position and fills each field from one of
 * them, often under a different name. Because many arguments share a type, the order at the call
 * site alone decides which view lands in which field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiTextView;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;

import rm.com.clocks.ClockImageView;

public abstract class MessageDetailBinding extends ViewDataBinding {

    public final TextView timeText;
    public final ImageView iconView;
    public final ImageView avatarView;
    public final ClockImageView clockView;
    public final TextView dateText;
    public final TextView senderText;
    public final TextView statusText;
    public final EmojiTextView emojiText;
    public final ImageButton actionButton;
    public final ImageView previewView;
    public final MapView mapView;
    public final TextView countText;
    public final RelativeLayout progressBlock;
    public final ProgressBar progressBar;
    public final ImageView imageView;
    public final TextView infoText;
    public final RelativeLayout footerBlock;
    public final TextView footerText;
    public final MaterialButton retryButton;

    public MessageDetailBinding(Object component, View root,
                                   int fieldCount, ImageView errorIV,
                                   TextView timeTV,
                                   ImageView iconIV,
                                   ImageView avatarIV,
                                   ClockImageView clockImageView,
                                   TextView dateTV,
                                   TextView senderTV,
                                   TextView statusTV,
                                   LinearLayout contactLayout,
                                   ImageView contactIV,
                                   LinearLayout emojiLayout,
                                   TextView contentTV,
                                   TextView emojiTV,
                                   EmojiTextView emojiEtv,
                                   FrameLayout imageLayout,
                                   ImageButton errorB,
                                   ImageView imageIV,
                                   MapView mapView,
                                   TextView imageCountTV,
                                   RelativeLayout imageProgressLayout,
                                   ProgressBar imageProgressBar,
                                   ProgressBar imageProgressBar2,
                                   ImageView pinIV,
                                   TextView pinTV,
                                   RelativeLayout pinLayout,
                                   TextView pinLocationTV,
                                   TextView pinTimeTV,
                                   ImageView pinImageIV,
                                   MaterialButton pinB) {
        super(component, root, fieldCount);
        this.timeText = timeTV;
        this.iconView = iconIV;
        this.avatarView = avatarIV;
        this.clockView = clockImageView;
        this.dateText = dateTV;
        this.senderText = senderTV;
        // statusText takes the emojiTV argument, not statusTV. Both are TextViews, so swapping
        // them in a call would still compile.
        this.statusText = emojiTV;
        this.emojiText = emojiEtv;
        // actionButton takes errorB, and previewView takes imageIV.
        this.actionButton = errorB;
        this.previewView = imageIV;
        this.mapView = mapView;
        this.countText = imageCountTV;
        this.progressBlock = imageProgressLayout;
        // progressBar takes the first of the two ProgressBar arguments, imageProgressBar.
        this.progressBar = imageProgressBar;
        // The pin arguments fill fields with other names: pinIV becomes imageView, pinTV becomes
        // infoText, pinLayout becomes footerBlock, pinTimeTV becomes footerText and pinB becomes
        // retryButton.
        this.imageView = pinIV;
        this.infoText = pinTV;
        this.footerBlock = pinLayout;
        this.footerText = pinTimeTV;
        this.retryButton = pinB;
    }
}
