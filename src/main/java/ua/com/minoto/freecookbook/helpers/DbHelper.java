/*
 * Opens the app's SQLite file db_cook.db at schema version 3 and provides the reads and writes for
 * ingredients, their links to recipes, and the shopping list. Each public query or write opens the
 * database through the helper, runs its statement and closes the database before it returns.
 * Private bind methods turn cursor rows into objects, always close the cursor, and on error log it
 * and keep the rows read so far. Writes use INSERT OR REPLACE inside a transaction, so a row whose
 * primary key already exists is overwritten, not duplicated.
 */
package ua.com.minoto.freecookbook.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ua.com.minoto.freecookbook.configs.Constants;
import ua.com.minoto.freecookbook.model.IngRecPair;
import ua.com.minoto.freecookbook.model.Ingredient;

public class DbHelper extends SQLiteOpenHelper implements Constants {
    private static final String LOG_TAG = "CookBook";
    /**
     * Passed to the superclass; opening a file stored at a lower version runs onUpgrade with the
     * old and new numbers.
     */
    private static int versDb = 3;
    /**
     * Set once by init; the constructor stays public, so other instances can exist beside it.
     */
    private static DbHelper mInstance;
    protected static final String RECIPE_ID = "rec_id";
    protected static final String RECIPE_CATEGORY_ID = "rec_category_id";
    protected static final String RECIPE_CAPTION = "rec_caption";
    protected static final String RECIPE_INSTRUCTION = "rec_instruction";
    protected static final String RECIPE_TIME = "rec_time";
    protected static final String RECIPE_ICON = "rec_icon";

    protected static final String TABLE_CATEGORIES = "Categories";
    protected static final String TABLE_RECIPES = "Recipes";

    protected static final String TABLE_IR = "IngRec";
    protected static final String TABLE_INGREDIENTS = "Ingredients";

    protected static final String IR_ID = "ir_id";
    protected static final String IR_ING_ID = "ir_ing_id";
    protected static final String IR_REC_ID = "ir_rec_id";
    protected static final String IR_QUANTITY = "ir_quantity";

    protected static final String ING_ID = "ing_id";
    protected static final String ING_CAPTION = "ing_caption";

// СПИСКИ ПОКУПОК
    protected static final String TABLE_SHOP_LIST = "ShopList";
    /**
     * The only column and the primary key, so each name is stored once.
     */
    protected static final String  SHOP_LIST_NAME = "sl_name";

        /**
         * "if not exists" lets onUpgrade run the same statement on a database that already has the
         * table.
         */
        private static String CREATE_INGREDIENTS_TABLE = "create table if not exists " + TABLE_INGREDIENTS +
                " (" + ING_ID + " INTEGER PRIMARY KEY," +
                ING_CAPTION + " varchar(255) NOT NULL);";

        /**
         * SQLite checks these foreign keys only when foreign key support is on for the connection.
         */
        private static String CREATE_IR_TABLE = "create table if not exists " + TABLE_IR +
                " (" + IR_ID + " INTEGER PRIMARY KEY," +
                IR_ING_ID + " INTEGER NOT NULL," +
                IR_REC_ID + " INTEGER NOT NULL," +
                IR_QUANTITY + " TEXT NOT NULL," +
                "FOREIGN KEY (" + IR_ING_ID + ") REFERENCES " + TABLE_INGREDIENTS + "(" + ING_ID + ")," +
                "FOREIGN KEY (" + IR_REC_ID + ") REFERENCES " + TABLE_RECIPES + "(" + RECIPE_ID + ")" +
                ");";


    private static String CREATE_SHOP_LIST_TABLE = "create table if not exists " + TABLE_SHOP_LIST +
            " (" + SHOP_LIST_NAME + " varchar(255) PRIMARY KEY "+
            ");";


    /**
     * Uses the default cursor factory, since null is passed.
     */
    public DbHelper(Context context) {
        // конструктор суперкласса
        super(context, "db_cook.db", null, versDb);
    }

    /**
     * The first caller's context is kept; later calls return the same object and ignore their
     * argument.
     */
    public static DbHelper init(Context context) {
        if (mInstance == null) {
            mInstance = new DbHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh install gets the final version 3 layout directly, including the columns that
        // onUpgrade adds.
        db.execSQL("create table tableMain ("
                + "_id integer primary key autoincrement,"
                + " category text);");

        db.execSQL("create table tableSubCat ("
                + "_id integer primary key autoincrement,"
                + " name text,"
                + " hierarchy integer,"
                + " parent_id integer);");

        db.execSQL("create table tableRecipe ("
                + "_id integer primary key autoincrement,"
                + " recipe_title text,"
                + " recipe text,"
                + " category_id integer default -1,"
                + " make integer,"
                + " sub_category_id integer default -1,"
                + " image text,"
                + " lastedit numeric"
                + ");");

        // These three statements are shared with the version 3 upgrade step.
        db.execSQL(CREATE_INGREDIENTS_TABLE);
        db.execSQL(CREATE_IR_TABLE);
        db.execSQL(CREATE_SHOP_LIST_TABLE);

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVers, int currVers) {
        Log.d("TG", "on Upgrade start");
        // Each step runs when the old version is below it, so a jump from 1 to 3 runs both.
        if (oldVers < 2 && currVers >= 2) {
            db.beginTransaction();
            try {
                db.execSQL("create table tableSubCat ("
                        + "_id integer primary key autoincrement,"
                        + " name text,"
                        + " hierarchy integer,"
                        + " parent_id integer);");

                db.execSQL("ALTER TABLE tableRecipe ADD COLUMN sub_category_id integer default -1;");
                db.execSQL("ALTER TABLE tableRecipe ADD COLUMN image text;");
                Log.d("TG", "on Upgrade make a new db");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        if (oldVers < 3 && currVers >= 3) {
            // The default is the clock value at upgrade time, written into the SQL text, so every
            // existing recipe gets that moment as its lastedit.
            String alterTable = "ALTER TABLE tableRecipe ADD COLUMN lastedit numeric default " + System.currentTimeMillis();
            db.beginTransaction();
            try {
                db.execSQL(alterTable);
                // The ingredient, link and shopping-list tables of version 3, where they are missing.
                db.execSQL(CREATE_INGREDIENTS_TABLE);
                db.execSQL(CREATE_IR_TABLE);
                db.execSQL(CREATE_SHOP_LIST_TABLE);
                Log.d("Cookbook", "on Upgrade to DB version 3 sucess !");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public List<Pair<Ingredient, String>> getByRecipeId(long id) {
        // A negative id gives null, and an id with no links gives an empty list. Each link row
        // becomes a pair of its ingredient and its quantity text.
        if (id < 0)
            return null;

        SQLiteDatabase db = this.getReadableDatabase();
        // %d formats the long, so only a number goes into the SQL text.
        Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s WHERE %s = '%d'", TABLE_IR, IR_REC_ID, id), null);
        ArrayList<Pair<Ingredient, String>> resultSet = new ArrayList<>();
        bindPairs(cursor, resultSet);
        db.close();
        return resultSet;
    }

    public Ingredient getById(long id) {
        if (id < 0)
            return null;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s WHERE %s = '%d'", TABLE_INGREDIENTS, ING_ID, id), null);
        ArrayList<Ingredient> resultSet = new ArrayList<>();
        bindIng(cursor, resultSet);
        db.close();
        // An id with no row gives null, as a negative id does.
        return resultSet.isEmpty() ? null : resultSet.get(0);
    }

    public List<Ingredient> getByName(String name) {

        // An empty name returns an empty list without querying.
        if (Objects.equals(name, "")) {
            return (new ArrayList<>());
        }

        SQLiteDatabase db = this.getReadableDatabase();
        // Prefix match on the lowercased name: "Mil" becomes "mil%" and matches the stored caption
        // "milk".
        Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s WHERE %s like ?", TABLE_INGREDIENTS, ING_CAPTION),
                new String[]{name.toLowerCase() + "%"});
        ArrayList<Ingredient> resultSet = new ArrayList<>();
        bindIng(cursor, resultSet);
        db.close();
        return resultSet;
    }


    public void addOrReplace(final Ingredient ing) {
        // Wraps the single ingredient in a list and reuses the batch path.
        addOrReplace(new ArrayList<Ingredient>() {{
            add(ing);
        }});
    }

    public void addOrReplace(List<Ingredient> ingredients) {

        if (ingredients == null)
            return;

        SQLiteDatabase db = this.getWritableDatabase();
        // Values go by position: id first, then caption, in the table's column order.
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO Ingredients VALUES (?,?);");

        try {
            db.beginTransaction();
            for (Ingredient ing : ingredients) {
                stmt.clearBindings();
                stmt.bindLong(1, ing.id);
                // Captions are stored lowercase, which getByName's lowercased pattern relies on.
                stmt.bindString(2, ing.caption.toLowerCase());
                stmt.execute();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error while updating ingredients");
        } finally {
            db.endTransaction();
            stmt.close();
            db.close();
        }
    }

    public void addOrReplacePairs(List<IngRecPair> pairs) {

        if (pairs == null)
            return;

        SQLiteDatabase db = this.getWritableDatabase();
        // Four values in column order: link id, ingredient id, recipe id, quantity.
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO IngRec VALUES (?,?,?,?);");

        try {
            db.beginTransaction();
            for (IngRecPair ingPair : pairs) {
                stmt.clearBindings();
                stmt.bindLong(1, ingPair.id);
                stmt.bindLong(2, ingPair.ingId);
                stmt.bindLong(3, ingPair.recId);
                stmt.bindString(4, ingPair.quantity);
                stmt.execute();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error while updating");
        } finally {
            db.endTransaction();
            stmt.close();
            db.close();
        }
    }

    private void bindPairs(Cursor cursor, ArrayList<Pair<Ingredient, String>> resultSet) {
        try {
            if (cursor.moveToFirst()) {
                do {
                    String qty = cursor.getString(cursor.getColumnIndex(IR_QUANTITY));
                    // One extra query per link row; a missing ingredient comes back as null.
                    Ingredient ing = getById(cursor.getLong(cursor.getColumnIndex(IR_ING_ID)));
                    resultSet.add(new Pair<>(ing, qty));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "bindPairs error!");
        } finally {
            cursor.close();
        }
    }

    private void bindIng(Cursor cursor, ArrayList<Ingredient> resultSet) {
        try {
            if (cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(cursor.getColumnIndex(ING_ID));
                    String caption = cursor.getString(cursor.getColumnIndex(ING_CAPTION));
                    resultSet.add(new Ingredient(id, caption));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "bindIng error!");
        } finally {
            cursor.close();
        }
    }

    private void bindLines(Cursor cursor, ArrayList<String> resultSet) {
        try {
            if (cursor.moveToFirst()) {
                do {
                    String caption = cursor.getString(cursor.getColumnIndex(SHOP_LIST_NAME));
                    resultSet.add(caption);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "bindLines error!");
        } finally {
            cursor.close();
        }
    }

    public List<String> getAll() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s", TABLE_SHOP_LIST), null);
        ArrayList<String> resultSet = new ArrayList<>();
        bindLines(cursor, resultSet);
        db.close();
        return resultSet;
    }


    /**
     * A null element is ignored; an existing name is replaced, so it still has only one row.
     */
    public void add(String element) {

        if (element == null)
            return;

        SQLiteDatabase db = this.getWritableDatabase();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO ShopList VALUES (?);");

        try {
            db.beginTransaction();

            stmt.bindString(1, element);
            stmt.execute();

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error while updating shopping list", e);
        } finally {
            db.endTransaction();
            stmt.close();
            db.close();
        }
    }


    // Удаляет ингридиент с заданным именем
    public void remove(String ingName) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Matches the exact name. Any count other than one is printed as an exception, and the
            // caller gets no result either way.
            int total = db.delete(TABLE_SHOP_LIST, SHOP_LIST_NAME + "=?", new String[]{ingName});
            if (total != 1) {
                throw new Exception(String.format("Not deleted ing = %s", ingName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    // Пустая таблица списка покупок
    public void emptyShoppingList() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Deletes every row but keeps the table.
            db.execSQL("DELETE FROM " + TABLE_SHOP_LIST);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }


}
