/*
 * Abstract binding base for a contact row that holds its image, name and nick text views and the
 * ConstraintLayout container. The constructor sets each reference once and forwards the component,
 * root and field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintItemBinding
     extends ViewDataBinding {

     @NonNull
     public final ImageView contactImage;

     @NonNull
     public final ConstraintLayout container;

     @NonNull
     public final TextView contactName;

     @NonNull
     public final TextView contactNick;

     public ConstraintItemBinding(Object bindingComponent,
                                  @NonNull View root,
                                  int localFieldCount,
                                  @NonNull ImageView contactImage,
                                  @NonNull ConstraintLayout container,
                                  @NonNull TextView contactName,
                                  @NonNull TextView contactNick) {
         super(bindingComponent, root, localFieldCount);
         this.contactImage = contactImage;
         this.container = container;
         this.contactName = contactName;
         this.contactNick = contactNick;
     }
}
