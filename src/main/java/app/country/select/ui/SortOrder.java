/*
 * Two bare constants with no fields; only which one a row carries matters.
 */
package app.country.select.ui;

/**
 * Kind of a row in the country list: a country, or the letter header above the countries whose
 * names start with it.
 */
public enum SortOrder {
    COUNTRY,
    ALPHABET
}
