/*
 * Abstract binding with two constructors for two row shapes: one keeps the session text, mode
 * text, icon and parent, the other keeps only textView. Whichever constructor runs leaves the
 * other shape's fields null, so code using an instance must know which constructor built it before
 * reading them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextItemBindingBase
  extends ViewDataBinding
{
  public final ImageView imageIcon;
  public final TextView modeText;
  public final RelativeLayout parent;
  public final TextView sessionText;
  public final TextView textView;
  
  public TextItemBindingBase(Object bindingComponent, View root, int localFieldCount, TextView sessionText, TextView modeText, ImageView imageIcon, RelativeLayout parent)
  {
    super(bindingComponent, root, localFieldCount);
    this.sessionText = sessionText;
    this.modeText = modeText;
    this.imageIcon = imageIcon;
    this.parent = parent;
    // Null in this shape; only the second constructor sets textView.
    this.textView = null;
  }

    public TextItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView nextIcon, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        // In this shape every field except textView is null.
        this.sessionText = null;
        this.modeText = null;
        this.imageIcon = null;
        this.parent = null;
        this.textView = textView;
    }
}
