/*
 * Supplies suggestion rows to an auto-complete field. The Filter from getFilter calls
 * DbHelper.getByName with the typed text on the filter's worker thread. publishResults then swaps
 * in the list that getCount, getItem, getItemId and getView read. Each filter pass opens a new
 * DbHelper with the stored context. An empty result marks the data as invalidated rather than
 * changed.
 */
package ua.com.minoto.freecookbook.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ua.com.minoto.freecookbook.helpers.DbHelper;
import ua.com.minoto.freecookbook.model.Ingredient;

/**
 * Suggests stored ingredients whose caption starts with the typed text.
 */
public class IngAutoCompleteAdapter extends BaseAdapter implements Filterable {
    private final Context mContext;
    private List<Ingredient> results = new ArrayList<>();

    public IngAutoCompleteAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Ingredient getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ingredient's stored id becomes the row id that item click listeners receive.
        return results.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; the inflated layout's root is a TextView, which the
        // cast below relies on.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).caption);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves count 0 and values null, which publishResults turns
                // into an empty list.
                if (constraint != null) {
                    List<Ingredient> found = new DbHelper(mContext).getByName(constraint.toString());
                    filterResults.values = found;
                    filterResults.count = found.size();
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // The choice tests count rather than values, so the null values from a null
                // constraint never reach results.
                results = filterResults.count > 0 ? (List<Ingredient>) filterResults.values : new ArrayList<>();
                if (filterResults.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // A picked suggestion puts its caption into the text field.
                return ((Ingredient) resultValue).caption;
            }
        };
    }
}
