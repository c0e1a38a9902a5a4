/*
 * Holds the views of the folder list screen so the rest of the app can reach the app bar, toolbar,
 * avatar, title texts, navigation button and folder list through final fields instead of looking
 * them up. A concrete subclass finds the views and passes them to the constructor, which forwards
 * the binding arguments to ViewDataBinding and stores each view once. The single variable,
 * position, lives in a public field and is changed through the abstract setPosition, so the
 * subclass decides what a new page triggers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Views of activity_folder_list: the app bar with toolbar, avatar, titles and navigation icon, and the folder list; position is the page shown.
 */
public abstract class AppBarBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarFolder;

    @NonNull
    public final FrameLayout avatarFrame;

    @NonNull
    public final ImageView avatarIV;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView custom_toolbar_title;

    @NonNull
    public final TextView descrTV;

    @NonNull
    public final Toolbar folderToolbar;

    @NonNull
    public final RecyclerView foldersRV;

    @NonNull
    public final ImageButton navigationIcon;

    /**
     * Boxed Integer, so it stays null until a page is set, which is distinct from page 0.
     */
    @Nullable
    public Integer position;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observables the subclass
     * watches; each view must arrive already cast and in this parameter order.
     */
    protected AppBarBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBarFolder, FrameLayout avatarFrame, ImageView avatarIV, TextView titleView, TextView custom_toolbar_title, TextView descrTV, Toolbar folderToolbar, RecyclerView foldersRV, ImageButton navigationIcon) {
        super(bindingComponent, root, localFieldCount);
        this.appBarFolder = appBarFolder;
        this.avatarFrame = avatarFrame;
        this.avatarIV = avatarIV;
        this.titleView = titleView;
        this.custom_toolbar_title = custom_toolbar_title;
        this.descrTV = descrTV;
        this.folderToolbar = folderToolbar;
        this.foldersRV = foldersRV;
        this.navigationIcon = navigationIcon;
    }

    public abstract void setPosition(@Nullable Integer position);
}
