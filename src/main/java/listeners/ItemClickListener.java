package listeners;

import android.view.View;

import app.list.BindingVariable;
import app.view.ViewDecoration;

/**
 * Told when a row of an ItemAdapter list is clicked: the adapter's item listener under the name the
 * settings and details screens use.
 */
public interface ItemClickListener extends ViewDecoration {
    void onItemClick(View view, BindingVariable value);

    @Override
    default void bindView(View view, BindingVariable value) {
        // Binding a row forwards to onItemClick, so implementers write only the click method.
        onItemClick(view, value);
    }
}
