/*
 * Row model shared by CountryListLoader and RegionAdapter. A header row has a null ccpCountry and
 * its letter in name. A country row holds its country, and name is the country's name. The fields
 * are public and mutable, and equals and hashCode cover all three.
 */
package app.country.select.ui;

import com.hbb20.CCPCountry;

import app.util.array.j;

public final class RegionItem {
    public CCPCountry ccpCountry;
    public String name;
    public SortOrder type;

    public RegionItem(CCPCountry country,
            SortOrder type, String name) {
        j.e(type, "type");
        this.ccpCountry = country;
        this.type = type;
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (((other instanceof RegionItem)) && j.a(this.ccpCountry, ((RegionItem) other).ccpCountry) && j.a(this.type, ((RegionItem) other).type) &&
                j.a(this.name, ((RegionItem) other).name)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        CCPCountry country = this.ccpCountry;
        // Computes ((countryHash * 31) + typeHash) * 31 + nameHash, using 0 for null parts.
        // Example: a header with type hash 5 and name hash 65 gives (0 + 5) * 31 + 65 = 220.
        return (this.name != null ? this.name.hashCode() : 0)
                + (((this.type != null ? this.type.hashCode() : 0) + ((country != null ? country.hashCode() : 0) * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder z = new StringBuilder("CountryItem(ccpCountry=");
        z.append(this.ccpCountry);
        z.append(", type=");
        z.append(this.type);
        z.append(", name=");
        z.append(this.name);
        z.append(")");
        return z.toString();
    }
}
