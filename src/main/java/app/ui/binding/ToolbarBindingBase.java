/*
 * Abstract binding holding a host toolbar, a camera image and an empty-state text, each set once
 * from the views the subclass constructor passes in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarBindingBase
  extends ViewDataBinding
{
  public final ImageView cameraImage;
  public final TextView emptyText;
  public final Toolbar hostToolbar;
  
  public ToolbarBindingBase(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, TextView emptyText, ImageView cameraImage, Toolbar hostToolbar)
  {
    super(bindingComponent, root, localFieldCount);
    this.emptyText = emptyText;
    this.cameraImage = cameraImage;
    this.hostToolbar = hostToolbar;
  }
}
