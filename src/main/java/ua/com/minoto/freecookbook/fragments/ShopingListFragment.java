/*
 * Runs the shopping list screen. Items are typed or picked from ingredient suggestions, shown in a
 * RecyclerView and stored in the ShopList table through DbHelper. They are removed one at a time,
 * or all at once, after a confirmation dialog. Each add or single delete updates the adapter and
 * the table side by side, while clearing the table rebuilds the adapter from a fresh read. onStart
 * attaches listeners to the binding that onCreateView inflates, so it depends on that order. When
 * Prefs has no purchase flag and ads are serving, an adaptive banner is built and then paused and
 * resumed with the fragment.
 */
package ua.com.minoto.freecookbook.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Objects;

import ua.com.minoto.freecookbook.MainActivity;
import ua.com.minoto.freecookbook.R;
import ua.com.minoto.freecookbook.admobstuff.AdmobAdsAdaptive;
import ua.com.minoto.freecookbook.constentstuff.ConsentFunctions;
import ua.com.minoto.freecookbook.databinding.FragmentShopingListBinding;
import ua.com.minoto.freecookbook.helpers.DbHelper;
import ua.com.minoto.freecookbook.model.Ingredient;
import ua.com.minoto.freecookbook.tools.ButtonRemoveClickListener;
import ua.com.minoto.freecookbook.tools.IngAutoCompleteAdapter;
import ua.com.minoto.freecookbook.tools.ShopListAdapter;
import ua.com.minoto.freecookbook.util.Prefs;

public class ShopingListFragment extends Fragment implements View.OnClickListener, ButtonRemoveClickListener {


    /**
     * Static, so the last inflated root is shared by every instance of this class.
     */
    private static View view;
    private ShopListAdapter adapter;
    /**
     * Set in onAttach and used later by onCreate, Prefs, the dialogs and the banner, so nothing
     * that reads it may run before attach.
     */
    private static Context mContext;
    private FragmentShopingListBinding binding;
    private SQLiteDatabase mDatabase;
    /**
     * The shared instance from DbHelper.init; it backs the held writable database and clearing the
     * whole list.
     */
    private DbHelper mDbHelper;
    /**
     * A separate helper on the same file, used for reading, adding and removing single items.
     */
    private DbHelper dbHelper;
    private Prefs prefs;
    private ConsentFunctions consentFunctions;
    private FrameLayout ad_view_container;
    private AdmobAdsAdaptive admobAdsAdaptive;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        try {
            // Keeps this instance across configuration changes; an IllegalStateException is only
            // printed, and attaching carries on.
            setRetainInstance(true);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        mDbHelper = DbHelper.init(mContext);
        // Opening a writable database here makes the helper create or upgrade the schema before
        // any list query runs.
        mDatabase = mDbHelper.getWritableDatabase();
        dbHelper = new DbHelper(getActivity());

    }

    @Override
    public void onStart() {
        super.onStart();

        // The hint is cleared while the field has focus and restored from R.string.add_product
        // when focus leaves.
        binding.textinput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.textinput.setHint("");
                } else {
                    binding.textinput.setHint(getResources()
                            .getString(R.string.add_product));
                }
            }
        });

        binding.textinput.setAdapter(new IngAutoCompleteAdapter(getContext()));
        // Suggestions appear only once three characters are typed.
        binding.textinput.setThreshold(3);
        binding.textinput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a suggestion copies its caption into the field and adds it at once, as
                // the add button would.
                Ingredient selectedIng = (Ingredient) adapterView.getItemAtPosition(i);
                binding.textinput.setText((selectedIng).caption);
                addToList();
            }
        });

        // The list is rebuilt from the table on every start, so stored items reappear when the
        // screen returns.
        List<String> list = dbHelper.getAll();
        adapter = new ShopListAdapter(list, this);
        binding.recyclerView.setAdapter(adapter);
        binding.btnAdd.setOnClickListener(this);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the items of empty_menu in the bar.
        menu.clear();
        inflater.inflate(R.menu.empty_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The delete action only opens the clear-all dialog; the super result is still returned.
        if (item.getItemId() == R.id.action_delete) {

            showDeleteDialog();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentShopingListBinding.inflate(getLayoutInflater(), null, false);
        view = binding.getRoot();
        prefs = new Prefs(mContext);

        // If the banner is not built, admobAdsAdaptive stays null, and onResume and onPause check
        // for that.
        if (!prefs.isPurchased()) {
            consentFunctions = new ConsentFunctions(mContext);

            if (consentFunctions.AdsAreServing()) prepareAdmobBanner();

            if (!consentFunctions.AdsAreServing()) {
                Log.e("CONSENTSTUFF", " Ads are not serving");
            } else {
                Log.e("CONSENTSTUFF", " Ads are serving OK");
            }
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        addToList();
    }

    /**
     * Input that is empty after trimming adds nothing, but the field is cleared in every case. The
     * duplicate check uses the untrimmed text, so "milk" entered twice shows the dialog the second
     * time.
     */
    private void addToList() {
        String ingName = binding.textinput.getText().toString();

        if (!Objects.equals(ingName.trim(), "")) {
            if (adapter.contains(ingName)) {
                new AlertDialog.Builder(mContext)
                        .setMessage(ingName + " is already on the list !")
                        .setPositiveButton("Ок", (d, w) -> {
                            d.dismiss();
                        })
                        .show();
            } else {
                adapter.add(ingName);
                // The adapter is updated first and then the table; the name is the table's primary
                // key, so a repeated name would still keep one row.
                dbHelper.add(ingName);
            }
        }
        binding.textinput.setText("");
    }


    @Override
    public void onClick(int position) {

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle(getString(R.string.dlg_confirm_del_recipe));
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setMessage(getString(R.string.dlg_confirm_del_recipe));
        alert.setNegativeButton(R.string.dlg_btn_cancel, (dlg, b) -> {
            dlg.dismiss();
        });

        alert.setPositiveButton(R.string.item_delete, (dialog, whichButton) -> {
            dbHelper.remove(adapter.get(position));
            adapter.remove(position);
        });
        alert.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes both helpers and the database held since onCreate.
        if (mDbHelper != null) {
            mDbHelper.close();
        }
        if (mDatabase != null) {
            mDatabase.close();
        }
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title and the hidden float buttons are set again on each resume, since other screens
        // change them.
        MainActivity.overrideActionBar(mContext.getString(R.string.string_shoppinglist), null);
        MainActivity.hideAllFloatButtons();
        // The banner only exists when ads are being served
        if (admobAdsAdaptive != null) {
            admobAdsAdaptive.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (admobAdsAdaptive != null) {
            admobAdsAdaptive.pause();
        }
    }

    /**
     * Swaps in a new adapter built from the table, rather than editing the old one.
     */
    public void refreshAdapter() {
        List<String> list = dbHelper.getAll();
        adapter = new ShopListAdapter(list, this);
        binding.recyclerView.setAdapter(adapter);
    }

    private void showDeleteDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(R.string.shopping_list_delete_title)
                .setMessage(R.string.shopping_list_delete_summary)
                .setIcon(R.drawable.logosmall)
                .setCancelable(false);

        // The dialog cannot be cancelled, so only these buttons close it; a failure while clearing
        // is printed, not shown.
        alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    emptyDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        alertDialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        final AlertDialog alert = alertDialog.create();
        alert.show();

    }

    private void emptyDatabase() {
        // Clears through the shared helper, then reloads through dbHelper, so the list ends empty.
        mDbHelper.emptyShoppingList();
        refreshAdapter();
    }


    public void prepareAdmobBanner() {
        // Needs the binding from onCreateView, where this is called.
        admobAdsAdaptive = new AdmobAdsAdaptive(mContext, binding.adViewContainer);
        admobAdsAdaptive.prepareAdmobBanner();
    }

}
