package ua.com.minoto.freecookbook.model;

/**
 * One row of the IngRec table: an ingredient used by a recipe, with its quantity.
 */
public class IngRecPair {
    /**
     * id is the row's key. ingId and recId name the ingredient and the recipe. quantity is free
     * text.
     */
    public long id;
    public long ingId;
    public long recId;
    public String quantity;

    public IngRecPair(long id, long ingId, long recId, String quantity) {
        this.id = id;
        this.ingId = ingId;
        this.recId = recId;
        this.quantity = quantity;
    }
}
