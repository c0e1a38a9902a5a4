/*
 * Abstract binding for the discover-map screen. It holds the map, chip, location and navigation
 * buttons, folder icon, toolbar and members layout, plus one variable, openedFolder.
 * ActivityDiscoverMapBinding supplies the views and implements setOpenedFolder, which stores the
 * value and schedules a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;

public abstract class DiscoverMapBinding
  extends ViewDataBinding
{
  public final Chip chipView;
  public final ImageView folderIcon;
  public final ImageButton locationButton;
  public final LinearLayout membersLayout;
  public final Toolbar membersToolbar;
  public final MapView mapView;
  public final ImageButton navigationButton;
  /**
   * May be null; ActivityDiscoverMapBinding's executeBindings passes it as is to the visibility
   * helper for membersLayout.
   */
  public Boolean openedFolder;
  
  /**
   * ActivityDiscoverMapBinding calls this with views cast from its mapBindings slots, for example
   * slot 3 as mapView and slot 1 as folderIcon.
   */
  public DiscoverMapBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, Chip chipView, ImageButton locationButton, MapView mapView, ImageView folderIcon, Toolbar membersToolbar, ConstraintLayout navigationBlock, ImageButton navigationButton, LinearLayout membersLayout)
  {
    super(bindingComponent, root, localFieldCount);
    this.chipView = chipView;
    this.locationButton = locationButton;
    this.mapView = mapView;
    this.folderIcon = folderIcon;
    this.membersToolbar = membersToolbar;
    this.navigationButton = navigationButton;
    this.membersLayout = membersLayout;
  }
  
  public abstract void setOpenedFolder(Boolean openedFolder);
}
