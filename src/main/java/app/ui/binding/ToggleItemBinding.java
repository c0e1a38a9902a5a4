/*
 * Abstract binding base for an item with an image, a frame, name and nick text views and a
 * container, whose enabled state is set through the abstract setEnabledState. The constructor
 * stores these references once and forwards the component, root and field count to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public abstract class ToggleItemBinding
     extends ViewDataBinding {

     @NonNull
     public final PorterShapeImageView contentImage;

     @NonNull
     public final FrameLayout frameLayout;

     @NonNull
     public final TextView contentName;

     @NonNull
     public final RelativeLayout container;

     @NonNull
     public final TextView contentNick;

     /**
      * A primitive, so it starts false and can never be null, which matches setEnabledState's
      * primitive parameter.
      */
     public boolean enabledFlag;

     public ToggleItemBinding(Object bindingComponent,
                              @NonNull View root,
                              int localFieldCount,
                              @NonNull RelativeLayout contentView,
                              @NonNull PorterShapeImageView contentImage,
                              @NonNull FrameLayout frameLayout,
                              @NonNull ImageView contentIcon,
                              @NonNull TextView contentName,
                              @NonNull RelativeLayout container,
                              @NonNull TextView contentNick) {
         // Stores the references as given, without null checks; the @NonNull marks are only
         // annotations.
         super(bindingComponent, root, localFieldCount);
         this.contentImage = contentImage;
         this.frameLayout = frameLayout;
         this.contentName = contentName;
         this.container = container;
         this.contentNick = contentNick;
     }

     /**
      * Primitive boolean, so callers must pass true or false.
      */
     public abstract void setEnabledState(
             boolean enabledFlag);
}
