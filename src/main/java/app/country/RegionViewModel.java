/*
 * Each value set on searchQuery goes through switchMap into Loader.apply. apply makes a new result
 * holder, queues the search on the disk executor and returns the holder right away, so regions
 * follows the most recent query. language and countries are public mutable fields that stay on the
 * view model between searches rather than in the live data.
 */
package app.country;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.hbb20.CCPCountry;
import com.hbb20.CountryCodePicker;

import java.util.Collections;
import java.util.List;

import app.chat.system.AppExecutors;
import app.country.select.ui.RegionItem;

import d1.r.v;

/**
 * The country list of the country picker (CountryCodeFragment): each search query is run by a
 * CountryListLoader on the disk executor, which gives the matching countries grouped under their
 * first letters. An empty query reloads the countries in {@link #language}.
 */
public final class RegionViewModel extends ViewModel {
    public final Application application;
    public final AppExecutors appExecutors;

    /** The language the country names are loaded in. */
    public CountryCodePicker.Language language = CountryCodePicker.Language.ENGLISH;

    /** The countries loaded last; a non-empty query filters these. */
    public List<CCPCountry> countries = Collections.emptyList();

    public final MutableLiveData<String> searchQuery = new MutableLiveData<>();

    public final LiveData<List<RegionItem>> regions;

    public RegionViewModel(Application application, AppExecutors appExecutors) {
        this.application = application;
        this.appExecutors = appExecutors;
        // switchMap calls the loader only while regions has an active observer. It stops following
        // the previous holder when a new query arrives, so a slow earlier search cannot replace
        // the list of a later one.
        this.regions = Transformations.switchMap(searchQuery, new Loader(this));
    }

    /** Starts the search for one query and gives the live data its result is posted to. */
    public static final class Loader implements Function<String, LiveData<List<RegionItem>>> {
        public final RegionViewModel viewModel;

        public Loader(RegionViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public LiveData<List<RegionItem>> apply(String query) {
            // A new holder for every query, never reused, so each search's result can reach
            // regions only while that search is the current one.
            v<List<RegionItem>> result = new v<>();
            viewModel.appExecutors.executeOnDisk(new CountryListLoader(this, query, result));
            return result;
        }
    }
}
