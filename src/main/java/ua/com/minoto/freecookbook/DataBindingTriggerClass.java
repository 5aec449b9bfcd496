/*
 * Declares an empty public class with no fields or methods.
 */
package ua.com.minoto.freecookbook;

public class DataBindingTriggerClass {
}
