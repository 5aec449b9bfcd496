/*
 * Holds the binding variable ids, and its only id is _all, valued zero.
 */
package ua.com.minoto.freecookbook;

public class BR {
  public static final int _all = 0;
}
