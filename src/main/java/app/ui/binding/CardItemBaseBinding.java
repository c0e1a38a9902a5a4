/*
 * Keeps the action card's seven values between a setter call and the next binding pass, and
 * exposes the card through mboundView0. Callers go through the abstract setters; the concrete
 * binding decides which views a change touches. Every value field starts null, so the updating
 * code must cope with a card bound before any setter has run.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.roster.ChatItem;
import app.roster.viewmodel.ChatListAdapter;

/**
 * Abstract base of the chat list's action card (layout_item_action): the card itself is the root
 * and its only kept view. The variables are stored here and the concrete binding turns them into
 * view updates.
 */
public abstract class CardItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final CardView mboundView0;

    @Nullable
    public Drawable icon;

    /**
     * Boxed Boolean, so null is kept apart from false.
     */
    @Nullable
    public Boolean highlighted;

    /**
     * Boxed as well: null means no count has been given, which differs from a count of 0.
     */
    @Nullable
    public Integer badgeCount;

    @Nullable
    public String title;

    @Nullable
    public ChatListAdapter.RosterAction userModel;

    @Nullable
    public ChatItem itemModel;

    @Nullable
    public ChatListAdapter.ContactInfo avatarModel;

    /**
     * Public, unlike the other base constructors here, so subclasses outside this package can call
     * it.
     */
    public CardItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
                               CardView mboundView0) {
        super(bindingComponent, root, localFieldCount);
        this.mboundView0 = mboundView0;
    }

    public abstract void setIcon(@Nullable Drawable icon);

    public abstract void setHighlighted(@Nullable Boolean highlighted);

    public abstract void setBadgeCount(@Nullable Integer badgeCount);

    public abstract void setTitle(@Nullable String title);

    public abstract void setUserModel(@Nullable ChatListAdapter.RosterAction userModel);

    public abstract void setItemModel(@Nullable ChatItem itemModel);

    public abstract void setAvatarModel(@Nullable ChatListAdapter.ContactInfo avatarModel);
}
