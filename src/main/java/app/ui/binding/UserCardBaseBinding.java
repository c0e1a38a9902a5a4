/*
 * Abstract binding base for a user card. The constructor stores the located avatar, content,
 * header and card views, plus a nested LocationItemBinding, in final fields. Subclasses supply the
 * setters for the variables.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

/**
 * Base for a card layout with avatar, header and content views plus an included
 * LocationItemBinding. Subclasses implement the setters for the subtitle and anonymous variables.
 */
public abstract class UserCardBaseBinding extends ViewDataBinding {
    public UserCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView avatar, RelativeLayout content, RelativeLayout header
            , LocationItemBinding userItem, MaterialCardView card, PorterShapeImageView searchIcon) {
        // The field count goes to ViewDataBinding unchanged, where it sizes the tracking of
        // observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.content = content;
        this.header = header;
        this.userItem = userItem;
        this.card = card;
    }

    public abstract void setSubtitle(String subtitle);

    public abstract void setAnonymous(Boolean anonymous);

    /**
     * Holds the value subclasses give to setSubtitle. No field is declared here for the anonymous
     * value.
     */
    public String subtitle;

    public final AppCompatImageView avatar;

    public final RelativeLayout content;

    public final RelativeLayout header;

    public final LocationItemBinding userItem;

    public final MaterialCardView card;
}
