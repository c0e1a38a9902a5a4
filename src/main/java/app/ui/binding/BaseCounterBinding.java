/*
 * Abstract base whose constructor receives many mapped views, including buttons, filter texts, a
 * pager and a list, but keeps only the counter TextView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

public abstract class BaseCounterBinding extends ViewDataBinding {
    public final TextView counterText;

    /**
     * Only counterText is kept. Its place among the many TextView parameters must match the
     * caller's casts, because a shifted argument still compiles.
     */
    public BaseCounterBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton addFolder2Button, TextView clearAllText, RelativeLayout counterLayout, CardView filterCard, ImageButton filterIcon, TextView filterIcon2, TextView filterIcon3, TextView filterText, TextView filterText2, ConstraintLayout folderButtonsLayout, TextView counterText, ViewPager foldersPager, LinearLayout inviteButton, ImageButton overflowIcon, ImageView pencilIcon, ImageView settingsIcon, TextView titleText, RecyclerView typeList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.counterText = counterText;
    }
}
