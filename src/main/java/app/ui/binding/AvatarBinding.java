package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

/**
 * Abstract base that exposes the avatar, badge and frame views and declares no variables.
 */
public abstract class AvatarBinding
     extends ViewDataBinding {

     @NonNull
     public final PorterShapeImageView avatarView;

     @NonNull
     public final ImageView badgeImage;

     @NonNull
     public final FrameLayout frameLayout;

     /**
      * The concrete binding must pass the views in this order: avatar, badge, frame.
      */
     public AvatarBinding(Object bindingComponent,
                          @NonNull View root,
                          int localFieldCount,
                          @NonNull PorterShapeImageView avatarView,
                          @NonNull ImageView badgeImage,
                          @NonNull FrameLayout frameLayout) {
         super(bindingComponent, root, localFieldCount);
         this.avatarView = avatarView;
         this.badgeImage = badgeImage;
         this.frameLayout = frameLayout;
     }
}
