/*
 * Abstract base for the region picker binding. It keeps the region list, toolbar and search view;
 * the app bar is accepted but not stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class RegionFragmentBinding extends ViewDataBinding {
    public final RecyclerView regionList;
    public final SearchView searchView;
    public final Toolbar toolbar;

    public RegionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarFolder, RecyclerView regionList, Toolbar regionsToolbar, SearchView searchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.regionList = regionList;
        // The regionsToolbar parameter is stored under the name toolbar.
        this.toolbar = regionsToolbar;
        this.searchView = searchView;
    }
}
