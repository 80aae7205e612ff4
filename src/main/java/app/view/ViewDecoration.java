package app.view;

import android.view.View;

import app.list.BindingVariable;

/**
 * Implemented by decorations that are applied to a view for one bound object.
 */
public interface ViewDecoration {
    /**
     * Bind Decoration to view.
     *
     * @param view     view that needs to be decorated.
     * @param bindable object the view is decorated for.
     */
    void bindView(View view, BindingVariable bindable);
}
