/*
 * Builds the rows for the country picker from the country list cached in the owner's
 * RegionViewModel. The list is filtered by the query, each country is wrapped in a RegionItem, and
 * a header RegionItem is placed in front of each group of countries that share a first character.
 * An empty query first refreshes that cache from CCPCountry, so a later non-empty query filters
 * whatever the last empty query loaded. The finished list is handed to result through j when b()
 * runs.
 */
package app.country;

import com.hbb20.CCPCountry;

import android.text.TextUtils;

import app.country.select.ui.RegionItem;
import app.country.select.ui.SortOrder;

import d1.r.v;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import t0.c0.o;
import kotlin.Unit;
import app.util.array.j;
import kotlin.jvm.internal.Lambda;

/** Filters the country list by the query and groups the result under first-letter headers. */
public final class CountryListLoader extends Lambda<Unit> implements t0.x.b.a<Unit> {
    /**
     * Read on every call for its viewModel, which holds the cached country list, the application
     * and the language used to load it.
     */
    public final RegionViewModel.Loader owner;
    public final String query;
    /**
     * Receives the grouped list through j once, at the end of each b() call.
     */
    public final v result;

    public CountryListLoader(RegionViewModel.Loader loader, String query, v vVar) {
        super(0);
        this.owner = loader;
        this.query = query;
        this.result = vVar;
    }

    /**
     * On an empty query the country list is reloaded from CCPCountry.getLibraryMasterCountryList and cached in the view model
     * first. A non-empty query filters whatever list was cached last.
     */
    @Override
    public Unit b() {
        if (TextUtils.isEmpty(this.query)) {
            RegionViewModel regionViewModel = this.owner.viewModel;
            List<CCPCountry> countries = CCPCountry.getLibraryMasterCountryList(regionViewModel.application, regionViewModel.language);
            j.d(countries, "CCPCountry.getLibraryMas…tApplication(), language)");
            // The cache is replaced before the empty-query branch below reads it, so that branch
            // lists exactly the countries just loaded.
            regionViewModel.countries = countries;
        }
        v result = this.result;
        RegionViewModel regionViewModel2 = this.owner.viewModel;
        Iterable matches;
        if (TextUtils.isEmpty(this.query)) {
            matches = this.owner.viewModel.countries;
        } else {
            String query = this.query;
            j.d(query, "query");
            // a leading '+' of a phone code is ignored
            if (query.length() > 0 && this.query.charAt(0) == '+') {
                String query2 = this.query;
                j.d(query2, "query");
                // Example: "+44" becomes "44", so the phone code check below compares digits only.
                // A query of just "+" becomes an empty string here.
                query = query2.substring(1);
                j.d(query, "(this as java.lang.String).substring(startIndex)");
            }
            Iterable iterable = this.owner.viewModel.countries;
            ArrayList arrayList = new ArrayList<>();
            for (Object obj2 : iterable) {
                CCPCountry country = (CCPCountry) obj2;
                j.d(query, "queryStr");
                j.e(country, "$this$isEligible");
                j.e(query, "queryStr");
                // Both the query and every field are lowercased before each o.c check, so the
                // letter case of the query has no effect.
                String lowerCase = query.toLowerCase();
                j.d(lowerCase, "(this as java.lang.String).toLowerCase()");
                String str2 = country.getName();
                j.d(str2, "name");
                String lowerCase2 = str2.toLowerCase();
                j.d(lowerCase2, "(this as java.lang.String).toLowerCase()");
                boolean eligible;
                // Fields are tried in the order name, nameCode, phoneCode, englishName, and the first match ends the checks.
                // Only englishName is null-checked here, and a null one counts as no match.
                if (o.c(lowerCase2, lowerCase, false, 2)) {
                    eligible = true;
                } else {
                    String nameCode = country.getNameCode();
                    j.d(nameCode, "nameCode");
                    String lowerCode = nameCode.toLowerCase();
                    j.d(lowerCode, "(this as java.lang.String).toLowerCase()");
                    if (o.c(lowerCode, lowerCase, false, 2)) {
                        eligible = true;
                    } else {
                        String phoneCode = country.getPhoneCode();
                        j.d(phoneCode, "phoneCode");
                        String lowerCase3 = phoneCode.toLowerCase();
                        j.d(lowerCase3, "(this as java.lang.String).toLowerCase()");
                        if (o.c(lowerCase3, lowerCase, false, 2)) {
                            eligible = true;
                        } else {
                            String altName = country.getEnglishName();
                            if (altName != null) {
                                String lowerCase4 = altName.toLowerCase();
                                j.d(lowerCase4, "(this as java.lang.String).toLowerCase()");
                                eligible = o.c(lowerCase4, lowerCase, false, 2);
                            } else {
                                eligible = false;
                            }
                        }
                    }
                }
                // Matches keep the order of the cached list. Nothing in this method sorts, so the
                // header order below follows that list.
                if (eligible) {
                    arrayList.add(obj2);
                }
            }
            matches = arrayList;
        }

        ArrayList regionItems = new ArrayList<>(t.s.a.b.E(matches, 10));
        for (CCPCountry country : (Iterable<CCPCountry>) matches) {
            // The item name is the country's name, which later decides its letter group.
            regionItems.add(new RegionItem(country, SortOrder.COUNTRY, country.getName()));
        }

        Objects.requireNonNull(regionViewModel2);
        ArrayList region = new ArrayList<>();
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        // Items are grouped by the first character of their name. LinkedHashMap keeps the groups
        // in the order their character was first seen, and each group keeps its items in input
        // order.
        for (Object obj4 : regionItems) {
            Character character = null;
            RegionItem regionItem = (RegionItem) obj4;
            String str3 = regionItem.name;
            // A null name gives a null key, which LinkedHashMap accepts, so all such items share
            // one group whose header name is null. A non-null empty name would make charAt(0)
            // throw.
            if (str3 != null) {
                character = str3.charAt(0);
            }
            Object list = linkedHashMap.get(character);
            if (list == null) {
                list = new ArrayList<>();
                linkedHashMap.put(character, list);
            }
            ((List) list).add(obj4);
        }

        // Grouping is by key, not by adjacent runs, and keys are case sensitive. Example: the
        // names Belgium, Albania, Bhutan give [header "B", Belgium, Bhutan, header "A", Albania].
        // A name starting with 'a' would get its own header apart from 'A'.
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            Character ch = (Character) entry.getKey();
            String region2;
            if (ch != null) {
                region2 = String.valueOf(ch.charValue());
            } else {
                region2 = null;
            }
            // Header rows carry no country, so RegionAdapter only shows their name.
            region.add(new RegionItem(null, SortOrder.ALPHABET, region2));
            region.addAll((Collection) entry.getValue());
        }
        // A new list is built and passed on each call. The earlier one is not changed.
        result.j(region);
        return Unit.INSTANCE;
    }

}
