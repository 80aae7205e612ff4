package actionmode;

import android.view.MenuItem;

/** Told by an {@link ActionModeController} when its action mode starts, ends, or an item is chosen. */
public interface ActionModeListener {
    void onActionModeStarted();

    void onActionModeFinished();

    /**
     * Every click is reported here, and the controller always returns it as handled.
     */
    void onActionItemClicked(MenuItem item);
}
