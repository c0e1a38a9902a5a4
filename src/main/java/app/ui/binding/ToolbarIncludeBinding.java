/*
 * Abstract binding for the file block that hands its eleven file views to ClockBinding and adds
 * five nullable values, which a concrete subclass receives through the abstract setters. Every
 * value may be null, so null means not set; the two flags use the boxed Boolean type so they can
 * hold null as well as true and false.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import app.chat.model.message.ChatMessageItem;
import rm.com.clocks.ClockImageView;

/**
 * Binding of the file block (layout item_message_file) that the file message rows include: the clock block of ClockBinding plus the values the outgoing file row pushes down.
 */
public abstract class ToolbarIncludeBinding extends ClockBinding {
    /** file message */
    @Nullable
    public ChatMessageItem mMessage;

    /** click on the file block */
    @Nullable
    public View.OnClickListener mListener;

    /** row selected */
    @Nullable
    public Boolean mSelectedState;

    /** file title */
    @Nullable
    public String mTitle;

    /** block visible */
    @Nullable
    public Boolean mVisibleFlag;

    /**
     * Nothing is stored here; the views go to ClockBinding in the same order they are received.
     */
    public ToolbarIncludeBinding(Object bindingComponent, View root, int localFieldCount, TextView fileTitle, ClockImageView fileClock, ImageButton fileClose, RelativeLayout fileBlock, ProgressBar fileLoader, ImageView fileStatus, TextView fileSubtitle, RelativeLayout fileSubtitleBlock, LinearLayout fileTimeLayout, TextView fileHour, TextView fileMinute) {
        super(bindingComponent, root, localFieldCount, fileTitle, fileClock, fileClose, fileBlock, fileLoader, fileStatus, fileSubtitle, fileSubtitleBlock, fileTimeLayout, fileHour, fileMinute);
    }

    /**
     * Implemented by the concrete binding; this setter and the four below all accept null.
     */
    public abstract void setMessage(@Nullable ChatMessageItem message);

    public abstract void setListener(@Nullable View.OnClickListener listener);

    public abstract void setSelectedState(@Nullable Boolean selectedState);

    public abstract void setTitle(@Nullable String title);

    public abstract void setVisibleFlag(@Nullable Boolean visibleFlag);
}
