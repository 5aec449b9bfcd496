package ua.com.minoto.freecookbook.configs;

/**
 * Shared marker of the app's screens and helpers; it holds no constants yet.
 */
public interface Constants {
}
