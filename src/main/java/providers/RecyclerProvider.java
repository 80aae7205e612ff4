package providers;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Supplies a screen's list to the ad controller that places ads in it; null while the screen has
 * no view.
 */
public interface RecyclerProvider {
    /**
     * A single-method interface, so a lambda that returns the list implements it.
     */
    RecyclerView get();
}
