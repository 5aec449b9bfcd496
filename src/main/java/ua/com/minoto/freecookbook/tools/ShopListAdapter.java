/*
 * Wraps the list of names handed to the constructor; that same list object is read and changed
 * here. add and remove change it and notify the RecyclerView of just the affected row, so changes
 * must go through these methods for the rows to stay in step. A row's remove button doesn't remove
 * anything itself: it only reports the position, and the listener decides whether to call remove.
 */
package ua.com.minoto.freecookbook.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ua.com.minoto.freecookbook.R;

/**
 * Rows of the shopping list; each row's remove control reports its position to the listener.
 */
public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ViewHolder> {
    private final List<String> items;
    private final ButtonRemoveClickListener listener;

    public ShopListAdapter(List<String> items, ButtonRemoveClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public boolean contains(String name) {
        return items.contains(name);
    }

    public String get(int position) {
        return items.get(position);
    }

    public void add(String name) {
        items.add(name);
        // The new name sits at the end, so with two items already present the insertion is
        // reported at index 2.
        notifyItemInserted(items.size() - 1);
    }

    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(items.get(position));
        // The position is read at click time rather than captured at bind time, because rows shift
        // after an earlier removal; it can be NO_POSITION (-1) while a row is leaving.
        holder.remove.setOnClickListener(v -> listener.onClick(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageButton remove;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.shopItemName);
            remove = itemView.findViewById(R.id.shopItemRemove);
        }
    }
}
