/*
 * Abstract binding that keeps eight views of its layout as final fields: three text views, two
 * lists, a map, a cover image and a toolbar. It declares no setters, so content goes into these
 * views through the fields directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class ProfileDetailBinding extends ViewDataBinding {
  public final TextView nameText;

  public final TextView bioText;

  public final TextView followerText;

  public final RecyclerView postList;

  /**
   * A Google Maps MapView shows nothing until its host forwards lifecycle calls such as onCreate
   * and onResume; this class makes none of those calls.
   */
  public final MapView mapView;

  public final ImageView coverImage;

  public final RecyclerView photoList;

  public final Toolbar toolbar;

  /**
   * The base constructor runs first, then each final field is assigned exactly once with no null
   * check, so a null view argument stays null in its field.
   */
  public ProfileDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, TextView bioText, AppBarLayout appBar, ImageView shareIcon,
      CollapsingToolbarLayout collapsingToolbar, LinearLayout headerLayout, TextView followerText,
      TextView followingText, RecyclerView postList, TextView emptyText,
      LinearLayout photoLayout, MapView mapView, ImageView coverImage, RecyclerView photoList,
      ImageView fabIcon, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.bioText = bioText;
    this.followerText = followerText;
    this.postList = postList;
    this.mapView = mapView;
    this.coverImage = coverImage;
    this.photoList = photoList;
    this.toolbar = toolbar;
  }
}
