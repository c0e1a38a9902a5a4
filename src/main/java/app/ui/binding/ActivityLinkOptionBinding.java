/*
 * Binds the link option screen's views to a DateFields model in both directions. Model values fill
 * the date, time and repeat-rule fields and the all-day switch, and user edits flow back through
 * two inverse listeners. setModel registers the model at local field 0, so its property
 * notifications arrive in onFieldChange, which turns each known property id into one dirty bit.
 * executeBindings takes the collected bits under the lock, calls only the getters whose bits are
 * set and writes only the matching views. The constructor must build both listeners and clear the
 * view tags before its final invalidateAll, because that full rebind is what attaches the
 * listeners.
 */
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.widget.CompoundButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.prirorio.messenger.R;
import java.util.Objects;
import app.group.profile.GroupProfileViewModel.DateFields;
import app.chat.util.ChatUtilsKt;

/**
 * The link option screen's binding: the mapper builds it from the root view (the view constructor
 * below), which maps the views; setModel binds a DateFields model.
 */
public class ActivityLinkOptionBinding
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
      * The link screen's names for the views above: the action button (saveButton) and the start
      * and expiry date and time the model shows (captionView, hintView, titleView, subtitleView),
      * which the screen makes clickable to pick them.
      */
     @NonNull
     public final MaterialButton actionBtn;

     @NonNull
     public final TextView startDateField;

     @NonNull
     public final TextView startTimeField;

     @NonNull
     public final TextView endDateField;

     @NonNull
     public final TextView endTimeField;

     /**
      * Starts null as a Java default; setModel assigns it.
      */
     @Nullable
     public GroupProfileViewModel.DateFields model;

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
         this.actionBtn = saveButton;
         this.startDateField = captionView;
         this.startTimeField = hintView;
         this.endDateField = titleView;
         this.endTimeField = subtitleView;
     }

    /**
     * Slots 10 to 23 hold views located by id; slots 0 to 9 are located by tag, and the private
     * constructor clears those tags.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public CoordinatorLayout rootLayout;
    /**
     * Writes the switch state back to the model's all-day flag; executeBindings attaches it on a
     * full rebind.
     */
    public InverseBindingListener checkedListener;
    /**
     * Bit 64 marks a full rebind; bits 1 to 32 are set by setModel and onFieldChange, one for each
     * model property.
     */
    public long dirtyFlags;
    /**
     * Writes the input field's text back to the model's repeat rule when the text changes.
     */
    public InverseBindingListener titleListener;

    static {
        viewIdMap.put(R.id.appBar, 10);
        viewIdMap.put(R.id.toolbar, 11);
        viewIdMap.put(R.id.advanced_block, 12);
        viewIdMap.put(R.id.block, 13);
        viewIdMap.put(R.id.titleTV, 14);
        viewIdMap.put(R.id.hintTV, 15);
        viewIdMap.put(R.id.delimiter, 16);
        viewIdMap.put(R.id.starts_titleTV, 17);
        viewIdMap.put(R.id.starts_delimiter, 18);
        viewIdMap.put(R.id.ends_titleTV, 19);
        viewIdMap.put(R.id.ends_delimiter, 20);
        viewIdMap.put(R.id.number_titleTV, 21);
        viewIdMap.put(R.id.number_delimiter, 22);
        viewIdMap.put(R.id.actionBtn, 23);
    }

    public ActivityLinkOptionBinding(DataBindingComponent bindingComponent, View view) {
        // 24 slots cover indices 0 to 23, the highest index in viewIdMap.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 24, null, viewIdMap));
    }

    private ActivityLinkOptionBinding(DataBindingComponent bindingComponent, View view, Object[] p) {
        // The 1 is the observed field count, reserved for the model at local field 0; the casts
        // pick slots in the order the public constructor's parameters expect.
        this(bindingComponent, view, 1, (MaterialButton) p[23], (RelativeLayout) p[12], (AppBarLayout) p[10], (LinearLayout) p[13], (View) p[16], (LinearLayout) p[5], (TextView) p[6], (View) p[20], (TextView) p[7], (TextView) p[19], (TextView) p[15], (LinearLayout) p[8], (View) p[22], (TextInputEditText) p[9], (TextView) p[21], (LinearLayout) p[2], (TextView) p[3], (View) p[18], (TextView) p[4], (TextView) p[17], (SwitchCompat) p[1], (TextView) p[14], (Toolbar) p[11]);
        this.titleListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The text is read from the view at change time, so the model receives the field's
                // current contents.
                String x = ((TextView) ActivityLinkOptionBinding.this.inputField).getText().toString();
                DateFields dateFields = ActivityLinkOptionBinding.this.model;
                // With no model bound, the edit stays only in the view.
                if ((dateFields != null ? 1 : 0) != 0) {
                    Objects.requireNonNull(dateFields);
                    t0.x.c.j.e(x, "<set-?>");
                    dateFields.setRepeatRule(x);
                }
            }
        };
        this.checkedListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The switch's state is read when the listener fires, so the model gets the value
                // the user just set.
                boolean isChecked = ActivityLinkOptionBinding.this.switchControl.isChecked();
                DateFields dateFields = ActivityLinkOptionBinding.this.model;
                if ((dateFields != null ? 1 : 0) != 0) {
                    dateFields.setAllDay(isChecked);
                    // Through the registration setModel made, this notification reaches
                    // onFieldChange as field 1 and sets bit 2, so the layouts that depend on
                    // all-day are shown or hidden again.
                    dateFields.notifyPropertyChanged(1);
                }
            }
        };
        // All bits are set here, but invalidateAll() at the end replaces this with 64.
        this.dirtyFlags = -1;
        this.footerLayout.setTag((Object) null);
        this.titleView.setTag((Object) null);
        this.subtitleView.setTag((Object) null);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) p[0];
        this.rootLayout = coordinatorLayout;
        coordinatorLayout.setTag((Object) null);
        this.topBar.setTag((Object) null);
        this.inputField.setTag((Object) null);
        this.bodyLayout.setTag((Object) null);
        this.captionView.setTag((Object) null);
        this.hintView.setTag((Object) null);
        this.switchControl.setTag((Object) null);
        // Tags the root so the binding can be found from its view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long j2;
        String endDate;
        String endTime;
        String repeatRule;
        String startDate;
        String startTime;
        boolean z;
        synchronized (this) {
            j2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once, so every getter below works on the same instance even if
        // setModel runs meanwhile.
        DateFields dateFields = this.model;
        // Each low bit marks one changed model property; bit 64 marks a full rebind.
        if ((j2 & 127) != 0) {
            // Each mask is 64 plus bit 1 plus that property's own bit. For example, a notification
            // for field 61 sets bit 8, so j2 is 8 and only mask 73 matches; only the start time is
            // read and written to hintView.
            endTime = (j2 & 97) != 0 && dateFields != null ? dateFields.getEndTime() : null;
            // With no model, z is false, which hides the three layouts and unchecks the switch.
            z = (j2 & 67) != 0 && dateFields != null ? dateFields.getAllDay() : false;
            startTime = (j2 & 73) != 0 && dateFields != null ? dateFields.getStartTime() : null;
            startDate = (j2 & 69) != 0 && dateFields != null ? dateFields.getStartDate() : null;
            // The repeat rule has no bit of its own; it refreshes only after setModel, a field 0
            // notification or a full rebind.
            if ((j2 & 65) != 0 && dateFields != null) {
                repeatRule = dateFields.getRepeatRule();
            } else {
                repeatRule = null;
            }
            if ((j2 & 81) != 0 && dateFields != null) {
                endDate = dateFields.getEndDate();
            } else {
                endDate = null;
            }
        } else {
            endDate = null;
            z = false;
            endTime = null;
            repeatRule = null;
            startTime = null;
            startDate = null;
        }
        // Uses the same bits as the all-day read, so these views change only when z was computed.
        if ((j2 & 67) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.footerLayout, z);
            ChatUtilsKt.setVisibleIfTrue(this.topBar, z);
            ChatUtilsKt.setVisibleIfTrue(this.bodyLayout, z);
            CompoundButton compoundButton = this.switchControl;
            // Skipping setChecked when the state already matches keeps the switch from firing
            // checkedListener and sending an unchanged value back to the model.
            if (compoundButton.isChecked() != z) {
                compoundButton.setChecked(z);
            }
        }
        if ((j2 & 81) != 0) {
            TextViewBindingAdapter.setText(this.titleView, endDate);
        }
        if ((j2 & 97) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, endTime);
        }
        if ((j2 & 65) != 0) {
            TextViewBindingAdapter.setText(this.inputField, repeatRule);
        }
        // Listeners are attached only on a full rebind from invalidateAll(), not when only the model changes.
        // A null listener clears the switch's listener.
        if ((64 & j2) != 0) {
            // The three text watcher callbacks are null; only the inverse listener is passed, so
            // text changes reach the model through titleListener.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, this.titleListener);
            CompoundButton compoundButton2 = this.switchControl;
            InverseBindingListener changeListener = this.checkedListener;
            if (changeListener == null) {
                compoundButton2.setOnCheckedChangeListener(null);
            } else {
                CompoundButtonBindingAdapter.setListeners(compoundButton2, null, changeListener);
            }
        }
        if ((j2 & 69) != 0) {
            TextViewBindingAdapter.setText(this.captionView, startDate);
        }
        if ((j2 & 73) != 0) {
            TextViewBindingAdapter.setText(this.hintView, startTime);
        }
    }

    @Override
    public boolean onFieldChange(int i2, Object obj, int i3) {
        if (i2 != 0) {
            return false;
        }
        DateFields dateFields = (DateFields) obj;
        // Property ids 0, 1, 60, 61, 14 and 15 map to bits 1, 2, 4, 8, 16 and 32; field 0 is the
        // whole-object notification, and its bit appears in every model mask in executeBindings.
        if (i3 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
        } else if (i3 == 1) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
        } else if (i3 == 60) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
        } else if (i3 == 61) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
        } else if (i3 == 14) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
        } else if (i3 != 15) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 64 is in every mask in executeBindings and makes
            // older bits redundant.
            this.dirtyFlags = 64;
        }
        requestRebind();
    }

    public void setModel(DateFields dateFields) {
        // Moves the local field 0 observation to the new model, so only its notifications reach
        // onFieldChange.
        updateRegistration(0, dateFields);
        this.model = dateFields;
        synchronized (this) {
            // Bit 1 refreshes every model-derived view, and clears them when the model is null.
            this.dirtyFlags |= 1;
        }
        // Uses the id 40 that setVariable matches.
        notifyPropertyChanged(40);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding has no such variable.
        if (40 == variableId) {
            setModel((DateFields) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
