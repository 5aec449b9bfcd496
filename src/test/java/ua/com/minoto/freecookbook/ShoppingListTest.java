/*
 * Robolectric tests of the shopping list on MainActivity and of the DbHelper store behind it:
 * adding, blank and duplicate input, suggestions, removal with confirmation, clearing the list,
 * lookups by name and recipe, and upgrading an old database. The tests act through the real views
 * (the input, the add button, a row's remove button, the delete menu item). Each then checks both
 * the adapter's count and what DbHelper reads back. Dialogs are answered through ShadowDialog's
 * latest dialog, and the main looper is idled after each step so posted work has run.
 */
package ua.com.minoto.freecookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ua.com.minoto.freecookbook.helpers.DbHelper;
import ua.com.minoto.freecookbook.model.IngRecPair;
import ua.com.minoto.freecookbook.model.Ingredient;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void forgetHelperOfEarlierTests() throws Exception {
        // DbHelper keeps a static mInstance. Robolectric gives each test a new application and
        // database, so clearing the field stops an earlier test's helper from being reused.
        Field f = DbHelper.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private RecyclerView list(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Measuring and laying out at 480×800 makes the RecyclerView create its rows;
        // findViewHolderForAdapterPosition returns null for rows never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private void type(MainActivity main, String text) {
        ((TextView) main.findViewById(R.id.textinput)).setText(text);
        // Sets the text and presses the add button, the same path a user takes.
        main.findViewById(R.id.btnAdd).performClick();
    }

    private String row(RecyclerView list, int position) {
        // Reads the text shown in the row at that adapter position; it throws if that row hasn't
        // been laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.shopItemName)).getText().toString();
    }

    private AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void answer(int button) {
        // Idling after the click runs whatever the button's handler posted to the main looper.
        latestDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addedItemIsListedAndSurvivesARestart() {
        MainActivity main = main();
        type(main, "Milk");
        assertEquals(1, list(main).getAdapter().getItemCount());
        assertEquals("Milk", row(list(main), 0));
        // A successful add clears the input.
        assertEquals("", ((TextView) main.findViewById(R.id.textinput)).getText().toString());

        // A new activity reads the list from the database, so Milk must show without being typed
        // again, and getAll confirms it is the only stored name.
        MainActivity again = main();
        assertEquals("Milk", row(list(again), 0));
        assertEquals(Arrays.asList("Milk"), new DbHelper(app).getAll());
    }

    @Test
    public void blankInputIsIgnoredAndADuplicateIsAlerted() {
        MainActivity main = main();
        // Whitespace-only input adds nothing, is cleared, and opens no dialog.
        type(main, "   ");
        assertEquals(0, list(main).getAdapter().getItemCount());
        assertEquals("", ((TextView) main.findViewById(R.id.textinput)).getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        type(main, "Milk");
        // The second identical name isn't added; an alert names it instead.
        type(main, "Milk");
        assertEquals(1, list(main).getAdapter().getItemCount());
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertEquals("Milk is already on the list !", message.getText().toString());
    }

    @Test
    public void suggestionsComeFromStoredIngredientsAndAPickIsAdded() throws Exception {
        // Two of the three stored captions start with "mil" when case is ignored; they come back
        // lower-cased, in the order asserted below.
        new DbHelper(app).addOrReplace(Arrays.asList(new Ingredient(1, "Millet"), new Ingredient(2, "Milk powder"), new Ingredient(3, "Rice")));
        MainActivity main = main();
        AutoCompleteTextView input = main.findViewById(R.id.textinput);
        input.requestFocus();
        input.setText("mil");
        // Filtering runs on a worker thread, so the loop sleeps real time and idles the main
        // looper until results are published, for at most 100 rounds of 20 ms.
        for (int i = 0; i < 100 && input.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, input.getAdapter().getCount());
        assertEquals("millet", input.getAdapter().getItem(0).toString());
        assertEquals("milk powder", input.getAdapter().getItem(1).toString());

        // the drop-down list reports the tapped suggestion
        android.widget.ListView dropDown = new android.widget.ListView(main);
        dropDown.setAdapter(input.getAdapter());
        // The item click listener is given a ListView holding the same adapter; position 1 is the
        // "milk powder" suggestion and 2 is its stored id.
        input.getOnItemClickListener().onItemClick(dropDown, null, 1, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The picked suggestion is added as shown, lower-cased.
        assertEquals(1, list(main).getAdapter().getItemCount());
        assertEquals("milk powder", row(list(main), 0));
    }

    @Test
    public void removingARowAsksFirstAndCancelKeepsIt() {
        MainActivity main = main();
        type(main, "Milk");
        type(main, "Rice");
        RecyclerView list = list(main);
        // The first tap on a remove button asks first, and Cancel leaves both rows.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shopItemRemove).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shopItemRemove).performClick();
        // OK removes row 0, Milk, from the list and from the database, leaving only Rice.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Rice"), new DbHelper(app).getAll());
    }

    @Test
    public void deleteActionClearsTheListAfterAConfirm() {
        MainActivity main = main();
        type(main, "Milk");
        type(main, "Rice");
        // The toolbar delete action follows the same ask-then-act pattern for the whole list.
        shadowOf(main).clickMenuItem(R.id.action_delete);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list(main).getAdapter().getItemCount());

        shadowOf(main).clickMenuItem(R.id.action_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list(main).getAdapter().getItemCount());
        assertTrue(new DbHelper(app).getAll().isEmpty());
    }

    @Test
    public void ingredientStoreFindsWhatItStored() {
        DbHelper db = new DbHelper(app);
        db.addOrReplace(new Ingredient(7, "Flour"));
        // Id 7 is added a second time, which replaces its row instead of adding one, so its
        // caption becomes "wheat flour".
        db.addOrReplace(Arrays.asList(new Ingredient(8, "Sugar"), new Ingredient(7, "Wheat flour")));
        // These pairs link recipe 42 to ingredients 7 and 8 with a quantity each, and ingredient 8
        // also to recipe 43.
        db.addOrReplacePairs(Arrays.asList(new IngRecPair(1, 7, 42, "500 g"), new IngRecPair(2, 8, 42, "2 spoons"), new IngRecPair(3, 8, 43, "1 cup")));

        assertEquals("wheat flour", db.getById(7).caption);
        // Name lookup ignores case, so "WHEAT" finds "wheat flour"; empty text finds nothing.
        assertEquals(1, db.getByName("WHEAT").size());
        assertTrue(db.getByName("").isEmpty());
        // Each entry pairs an ingredient with its quantity for that recipe, in the order checked
        // below.
        List<android.util.Pair<Ingredient, String>> recipe = db.getByRecipeId(42);
        assertEquals(2, recipe.size());
        assertEquals("wheat flour", recipe.get(0).first.caption);
        assertEquals("500 g", recipe.get(0).second);
        assertEquals("2 spoons", recipe.get(1).second);
        // Id -1 gives null rather than an empty list, while an unknown id such as 99 gives an
        // empty list.
        assertNull(db.getByRecipeId(-1));
        assertTrue(db.getByRecipeId(99).isEmpty());
    }

    private boolean hasColumn(SQLiteDatabase db, String table, String column) {
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                if (c.getString(c.getColumnIndexOrThrow("name")).equals(column)) return true;
            }
        }
        return false;
    }

    @Test
    public void versionOneDatabaseIsUpgradedToVersionThree() {
        // Creates the database folder so the old-format file can be opened directly.
        app.getDatabasePath("db_cook.db").getParentFile().mkdirs();
        // Builds a version-1 database by hand, with the two original tables and one recipe row, so
        // the upgrade has to run over existing data.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("db_cook.db"), null);
        old.execSQL("create table tableMain (_id integer primary key autoincrement, category text);");
        old.execSQL("create table tableRecipe (_id integer primary key autoincrement, recipe_title text, recipe text, category_id integer default -1, make integer);");
        old.execSQL("insert into tableRecipe (recipe_title) values ('Soup')");
        old.setVersion(1);
        old.close();

        // Opening through DbHelper upgrades the file from version 1 to 3; the checks below look
        // for the tables and columns the upgrade adds.
        SQLiteDatabase db = new DbHelper(app).getWritableDatabase();
        assertEquals(3, db.getVersion());
        assertTrue(hasColumn(db, "tableSubCat", "parent_id"));
        assertTrue(hasColumn(db, "tableRecipe", "sub_category_id"));
        assertTrue(hasColumn(db, "tableRecipe", "image"));
        assertTrue(hasColumn(db, "tableRecipe", "lastedit"));
        assertTrue(hasColumn(db, "Ingredients", "ing_caption"));
        assertTrue(hasColumn(db, "IngRec", "ir_quantity"));
        assertTrue(hasColumn(db, "ShopList", "sl_name"));
        db.close();
    }
}
