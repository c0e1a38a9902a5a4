package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.group.profile.GroupProfileViewModel;

/**
 * Abstract base for the link option screen. The concrete binding maps the views and implements
 * setModel.
 */
public abstract class ActivityLinkOptionBinding
     extends ViewDataBinding {

     @NonNull
     public final MaterialButton saveButton;

     @NonNull
     public final LinearLayout topBar;

     @NonNull
     public final TextView titleView;

     @NonNull
     public final TextView subtitleView;

     @NonNull
     public final LinearLayout bodyLayout;

     @NonNull
     public final TextInputEditText inputField;

     @NonNull
     public final LinearLayout footerLayout;

     @NonNull
     public final TextView captionView;

     @NonNull
     public final TextView hintView;

     @NonNull
     public final SwitchCompat switchControl;

     @NonNull
     public final Toolbar toolbar;

     /**
      * Starts null as a Java default; nothing in this class assigns it.
      */
     @Nullable
     public GroupProfileViewModel.DateFields model;

     /**
      * Arguments must come in exactly this order from the concrete binding. Many parameters share
      * a type, such as the TextViews and LinearLayouts, so swapping two of them compiles but binds
      * the wrong view. Only the views assigned below are exposed as fields.
      */
     public ActivityLinkOptionBinding(Object bindingComponent,
                                      @NonNull View root,
                                      int localFieldCount,
                                      @NonNull MaterialButton saveButton,
                                      @NonNull RelativeLayout contentLayout,
                                      @NonNull AppBarLayout appBarLayout,
                                      @NonNull LinearLayout headerLayout,
                                      @NonNull View headerBorder,
                                      @NonNull LinearLayout topBar,
                                      @NonNull TextView titleView,
                                      @NonNull View topSpacer,
                                      @NonNull TextView subtitleView,
                                      @NonNull TextView descriptionView,
                                      @NonNull TextView hintTitleView,
                                      @NonNull LinearLayout bodyLayout,
                                      @NonNull View inputBorder,
                                      @NonNull TextInputEditText inputField,
                                      @NonNull TextView errorView,
                                      @NonNull LinearLayout footerLayout,
                                      @NonNull TextView captionView,
                                      @NonNull View dateBorder,
                                      @NonNull TextView hintView,
                                      @NonNull TextView counterView,
                                      @NonNull SwitchCompat switchControl,
                                      @NonNull TextView labelView,
                                      @NonNull Toolbar toolbar) {
         // localFieldCount is the number of observed fields the concrete binding registers.
         super(bindingComponent, root, localFieldCount);
         this.saveButton = saveButton;
         this.topBar = topBar;
         this.titleView = titleView;
         this.subtitleView = subtitleView;
         this.bodyLayout = bodyLayout;
         this.inputField = inputField;
         this.footerLayout = footerLayout;
         this.captionView = captionView;
         this.hintView = hintView;
         this.switchControl = switchControl;
         this.toolbar = toolbar;
     }

     /**
      * Accepts null.
      */
     public abstract void setModel(
             @Nullable GroupProfileViewModel.DateFields model);
}
