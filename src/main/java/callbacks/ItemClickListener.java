package callbacks;

import android.view.View;

/** A row binding that takes the clicks of its root view. */
public interface ItemClickListener {
    /**
     * Called on the main thread with the root view that was clicked.
     */
    void onClick(View view);
}
