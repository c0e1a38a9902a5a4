/*
 * Holds a latitude and longitude as strings for the nearby query.
 */
package app.nearby;

public final class Location2 {
  public String latitude;
  public String longitude;
}
