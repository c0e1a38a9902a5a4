/*
 * Holds the views of a layout with an app bar, a toolbar, an article block, author, date and link
 * texts and a footer block, for data binding. The constructor hands the binding component, root
 * view and observed-field count to ViewDataBinding and keeps ten of the given views in final
 * fields. Concrete subclasses implement setChatMessage to take a ProfileData.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import user.model.ProfileData;

public abstract class ContentBaseBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public ProfileData chatMessage;

  public ProfileData mChatMessage;
  public final RelativeLayout appBarContent;
  public final ImageView arrowBack;
  public final LinearLayout articleLayout;
  public final TextView authorText;
  public final TextView dateText;
  public final RelativeLayout footerLayoutBlock;
  public final TextView linkText;
  public final Toolbar toolbar;
  public final LinearLayout toolbarBlock;
  public final TextView toolbarTitle;

  public ContentBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar,
      RelativeLayout appBarContent, ImageView arrowBack,
      LinearLayout articleLayout, TextView authorText,
      TextView dateText, View divider1, View divider2,
      RelativeLayout footerLayoutBlock,
      TextView infoText, TextView linkText,
      Toolbar toolbar, LinearLayout toolbarBlock,
      TextView toolbarText, TextView toolbarTitle) {
    // Must run first; ViewDataBinding uses _localFieldCount to size its observer slots and keeps
    // the root view before any view field here is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarContent = appBarContent;
    this.arrowBack = arrowBack;
    this.articleLayout = articleLayout;
    this.authorText = authorText;
    this.dateText = dateText;
    this.footerLayoutBlock = footerLayoutBlock;
    this.linkText = linkText;
    this.toolbar = toolbar;
    this.toolbarBlock = toolbarBlock;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Abstract, so how the ProfileData is stored and whether a rebind is requested are left to the
   * concrete class.
   */
  public abstract void setChatMessage(ProfileData chatMessage);
}
