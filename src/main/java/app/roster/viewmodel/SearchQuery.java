/*
 * Holds a search string and a SearchType as an immutable value, with field-wise equals, hashCode
 * and toString, so two filters with the same query and type compare equal.
 */
package app.roster.viewmodel;

import app.search.roster.SearchType;

import kotlin.jvm.internal.Intrinsics;

public final class SearchQuery {
  public final String query;
  public final SearchType type;

  /**
   * Bit 1 of mask replaces query with an empty string and bit 2 replaces the type with
   * SearchType.SEARCH; mask 3 overrides both and mask 0 keeps both arguments.
   */
  public SearchQuery(String query, SearchType searchType, int mask) {
    if ((mask & 1) != 0) {
      query = "";
    }
    searchType = (mask & 2) != 0 ? SearchType.SEARCH : searchType;
    this.query = query;
    this.type = searchType;
  }

  /**
   * Overrides both fields through mask 3, giving an empty query and SearchType.SEARCH.
   */
  public SearchQuery() {
    this(null, null, 3);
  }

  /**
   * Unlike the masked constructor, this stores both values as given, nulls included.
   */
  public SearchQuery(String query, SearchType searchType) {
    this.query = query;
    this.type = searchType;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof SearchQuery) {
        SearchQuery other = (SearchQuery) obj;
        if (Intrinsics.areEqual(this.query, other.query) && Intrinsics.areEqual(this.type, other.type)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String query = this.query;
    // A null field contributes 0, in line with equals treating two nulls as equal: a null query
    // with a null type hashes to 0.
    int hashCode = (query != null ? query.hashCode() : 0) * 31;
    SearchType searchType = this.type;
    return hashCode + (searchType != null ? searchType.hashCode() : 0);
  }

  @Override
  public String toString() {
    // The printed label is ChatsFilter, not the class name.
    StringBuilder sb = new StringBuilder("ChatsFilter(query=");
    sb.append(this.query);
    sb.append(", type=");
    sb.append(this.type);
    sb.append(")");
    return sb.toString();
  }
}
