/*
 * Abstract binding for a map app bar that keeps ten of the thirteen views its constructor
 * receives, among them the chip, four image buttons, the MapView, the toolbar and the material
 * button, and exposes two pairs of Boolean state fields with abstract setters for a subclass to
 * implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

public abstract class MapAppBarBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean mPinned;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean mMuted;


    public final Chip mChip;
    public final ImageButton mFirstButton;
    public final ImageButton mSecondButton;
    public final MapView mMapView;
    public final ImageView mImageView;
    public final Toolbar mAppToolbar;
    public final ImageButton mThirdButton;
    public final MaterialButton mMaterialButton;
    public final ImageButton mFourthButton;
    public final LinearLayout mContainer;

    /**
     * These are separate fields from mPinned and mMuted above; nothing in this class links or
     * copies one pair into the other.
     */
    public Boolean mIsPinned;
    public Boolean mIsMuted;

    /**
     * appBarLayout, guideline and constraintLayout are accepted but not kept; the button fields
     * are named by the order of the ImageButton parameters.
     */
    public MapAppBarBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.appbar.AppBarLayout appBarLayout, androidx.constraintlayout.widget.Guideline guideline, com.google.android.material.chip.Chip chip, android.widget.ImageButton imageButton, android.widget.ImageButton imageButton2, com.google.android.gms.maps.MapView mapView, android.widget.ImageView imageView, androidx.appcompat.widget.Toolbar toolbar, androidx.constraintlayout.widget.ConstraintLayout constraintLayout, android.widget.ImageButton imageButton3, com.google.android.material.button.MaterialButton materialButton, android.widget.ImageButton imageButton4, android.widget.LinearLayout linearLayout) {
        super(bindingComponent, root, localFieldCount);
        this.mChip = chip;
        this.mFirstButton = imageButton;
        this.mSecondButton = imageButton2;
        this.mMapView = mapView;
        this.mImageView = imageView;
        this.mAppToolbar = toolbar;
        this.mThirdButton = imageButton3;
        this.mMaterialButton = materialButton;
        this.mFourthButton = imageButton4;
        this.mContainer = linearLayout;
    }

    /**
     * Declared without a body, so each concrete binding decides how isPinned and isMuted reach its
     * views.
     */
    public abstract void setIsPinned(Boolean isPinned);

    public abstract void setIsMuted(Boolean isMuted);
}
