/*
 * Abstract binding for a media list fragment, holding an AutofitRecyclerView and an empty-state
 * TextView, both set once from the subclass constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.ui.materials.media.AutofitRecyclerView;

public abstract class FragmentMaterialsMediaBinding
  extends ViewDataBinding
{
  public final TextView emptyText;
  public final AutofitRecyclerView mediaList;
  
  public FragmentMaterialsMediaBinding(Object bindingComponent, View root, int localFieldCount, TextView emptyText, AutofitRecyclerView mediaList)
  {
    super(bindingComponent, root, localFieldCount);
    this.emptyText = emptyText;
    this.mediaList = mediaList;
  }
}
