package app.view;

import android.view.View;

import app.list.BindingVariable;

/**
 * Adds refreshView for when the bound object changes after bindView has run.
 */
public interface  DecorationBinder extends ViewDecoration {

    /**
     * Refresh view when bindable object is updated.
     *
     * @param view     view that needs to be decorated.
     * @param bindable object the view is decorated for.
     */
    void refreshView(View view, BindingVariable bindable);
}
