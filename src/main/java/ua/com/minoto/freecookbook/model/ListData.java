package ua.com.minoto.freecookbook.model;

/**
 * One row of a category or recipe list. imgIcon is 0 for a folder and 1 for a recipe; imgLike is 0
 * when the recipe is not liked.
 */
public class ListData {
    private final String listTitle;
    private final String listSubTitle;
    private final int number;
    private final int imgIcon;
    private final String pathImage;
    private final int imgLike;

    /**
     * Argument order is title, subtitle, number, icon, path, like. number and imgIcon are adjacent
     * ints, so swapping them still compiles.
     */
    public ListData(String listTitle, String listSubTitle, int number, int imgIcon, String pathImage, int imgLike) {
        this.listTitle = listTitle;
        this.listSubTitle = listSubTitle;
        this.number = number;
        this.imgIcon = imgIcon;
        this.pathImage = pathImage;
        this.imgLike = imgLike;
    }

    public String getListTitle() {
        return listTitle;
    }

    public String getListSubTitle() {
        return listSubTitle;
    }

    public int getNumber() {
        return number;
    }

    public int getImgIcon() {
        return imgIcon;
    }

    public String getPathImage() {
        return pathImage;
    }

    public int getImgLike() {
        return imgLike;
    }
}
