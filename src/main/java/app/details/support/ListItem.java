/*
 * A details list row holding a nested RecyclerView of action items, which bind fills with a fresh
 * adapter each time.
 */
package app.details.support;

import java.util.ArrayList;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ItemAdapter;
import app.list.BindingVariable;
import normemex.packagemanager.R;

public final class ListItem extends BindingVariable {
    public final ArrayList items;

    public ListItem(ArrayList items) {
        this.items = items;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_details_actions;
    }

    /** The items are shown side by side in one row; their clicks reach this list's listener. */
    @Override
    public final void bind() {
        final RecyclerView actions = (RecyclerView) holder.itemView;
        // The span count is the item count, so three actions give three columns. An empty list
        // gives zero, which GridLayoutManager rejects.
        actions.setLayoutManager(new GridLayoutManager(actions.getContext(), items.size()));
        actions.setAdapter(new ItemAdapter(items, listener));
    }
}
