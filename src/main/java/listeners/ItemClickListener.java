package listeners;

import android.view.View;

import app.list.BindingVariable;

/**
 * Told when a row of an ItemAdapter list is clicked.
 */
public interface ItemClickListener {
    void onItemClick(View view, BindingVariable value);
}
