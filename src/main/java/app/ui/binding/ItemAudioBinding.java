/*
 * Abstract base for an audio item binding. It keeps an avatar image and block, a constraint root
 * layout, an included ToolbarIncludeBinding, a status image and a card view as public final
 * fields. Subclasses implement five setters: selected state, editable, muted, visible flag and
 * title. Two unrelated sets of public value fields exist, the m-prefixed ones and selected,
 * editable, muted and title. Nothing in this class writes either set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public abstract class ItemAudioBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public String mTitle;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean mSelectedState;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean mVisibleFlag;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean mMuted;


    public final AppCompatImageView avatarView;
    public final RelativeLayout avatarBlock;
    public final ConstraintLayout rootLayout;
    /**
     * Holds the included layout's ToolbarIncludeBinding as it was passed in, not a view.
     */
    public final ToolbarIncludeBinding emojiBinding;
    public final ImageView statusView;
    public final MaterialCardView cardView;

    /**
     * These fields are separate from mSelectedState, mMuted and mTitle, with no link between them.
     * editable has no m-prefixed counterpart, and mVisibleFlag has no unprefixed one.
     */
    public Boolean selected;
    public Boolean editable;
    public Boolean muted;
    public String title;

    public abstract void setSelectedState(Boolean selected);

    public abstract void setEditable(Boolean editable);

    public abstract void setMuted(Boolean muted);

    public abstract void setVisibleFlag(Boolean flag);

    public abstract void setTitle(String title);

    public ItemAudioBinding(Object component, View root,
                               int fieldCount,
                               AppCompatImageView avatarIV,
                               RelativeLayout contentLayout,
                               ConstraintLayout cardLayout,
                               ToolbarIncludeBinding emojiBinding,
                               ImageView selectedIV,
                               MaterialCardView selectedLayout,
                               PorterShapeImageView editableIV
                              ) {
        super(component, root, fieldCount);
        this.avatarView = avatarIV;
        // Arguments are renamed as they are stored: contentLayout becomes avatarBlock, cardLayout
        // becomes rootLayout, selectedIV becomes statusView and selectedLayout becomes cardView.
        this.avatarBlock = contentLayout;
        this.rootLayout = cardLayout;
        this.emojiBinding = emojiBinding;
        this.statusView = selectedIV;
        this.cardView = selectedLayout;
    }
}
