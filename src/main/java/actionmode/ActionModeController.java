package actionmode;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

/**
 * Runs the toolbar action mode of a multi-select list. The menu shown is {@link #menuRes}, inflated
 * again each time the mode is invalidated; the listener hears start, end and item clicks.
 */
public final class ActionModeController implements ActionMode.Callback {
    public final ActionModeListener listener;
    public ActionMode mode;
    public int menuRes;

    public ActionModeController(ActionModeListener listener) {
        this.listener = listener;
    }

    public void start(AppCompatActivity activity) {
        mode = activity.startSupportActionMode(this);
    }

    public void finish() {
        if (mode != null) {
            mode.finish();
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        listener.onActionModeStarted();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // onPrepareActionMode runs again on every invalidate, so the menu is cleared first and
        // repeated inflations do not double the items. A menuRes of 0 leaves the menu empty.
        menu.clear();
        if (menuRes != 0) {
            actionMode.getMenuInflater().inflate(menuRes, menu);
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        listener.onActionItemClicked(item);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Cleared before the listener is told, so a finish() call from onActionModeFinished does
        // nothing.
        mode = null;
        listener.onActionModeFinished();
    }
}
