package widgets;

import androidx.appcompat.widget.SearchView;

/**
 * The view binding of an included layout whose root is the search bar's SearchView (the layout
 * bindings wrap their progress_holder include with it).
 */
public final class SearchBarBinding {
    public final SearchView root;
    public final SearchView searchView;

    /** kind is the number the layout bindings pass (28); the wrapper holds the same views whatever it is. */
    public SearchBarBinding(int kind, SearchView searchView) {
        // One SearchView fills both fields, so root == searchView always holds.
        this.root = searchView;
        this.searchView = searchView;
    }
}
