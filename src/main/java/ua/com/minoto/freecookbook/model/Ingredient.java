package ua.com.minoto.freecookbook.model;

/**
 * One row of the Ingredients table. toString gives the caption, which is what the suggestion list
 * shows.
 */
public class Ingredient {
    public long id;
    public String caption;

    public Ingredient(long id, String caption) {
        this.id = id;
        this.caption = caption;
    }

    @Override
    public String toString() {
        // Only the caption, because the suggestion list shows toString.
        return caption;
    }
}
