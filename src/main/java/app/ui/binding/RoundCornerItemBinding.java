/*
 * Abstract binding base for a group item with a round-corner container, two shaped images, and a
 * group name image and text, all stored once by the constructor. The highlighted flag lives here,
 * while setHighlighted is left to a subclass to implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;
import com.prirorio.messenger.ui.base.view.roundcorners.RoundCornerRelativeLayout;

public abstract class RoundCornerItemBinding
     extends ViewDataBinding {

     @NonNull
     public final ImageView groupNameIV;

     /**
      * left and right are two separate shaped image views, stored as given.
      */
     @NonNull
     public final PorterShapeImageView left;

     @NonNull
     public final PorterShapeImageView right;

     @NonNull
     public final RelativeLayout container;

     @NonNull
     public final RoundCornerRelativeLayout roundCorner;

     @NonNull
     public final TextView groupNameTV;

     /**
      * Starts null; nothing in this class assigns it.
      */
     @Nullable
     public Boolean highlighted;

     public RoundCornerItemBinding(Object bindingComponent,
                                   @NonNull View root,
                                   int localFieldCount,
                                   @NonNull ImageView groupNameIV,
                                   @NonNull PorterShapeImageView left,
                                   @NonNull PorterShapeImageView right,
                                   @NonNull RelativeLayout container,
                                   @NonNull RoundCornerRelativeLayout roundCorner,
                                   @NonNull TextView groupNameTV) {
         // Stores the references as given, without null checks; the @NonNull marks are only
         // annotations.
         super(bindingComponent, root, localFieldCount);
         this.groupNameIV = groupNameIV;
         this.left = left;
         this.right = right;
         this.container = container;
         this.roundCorner = roundCorner;
         this.groupNameTV = groupNameTV;
     }

     /**
      * Takes a boxed Boolean, so null is a valid argument an implementation must accept.
      */
     public abstract void setHighlighted(
             @Nullable Boolean highlighted);
}
