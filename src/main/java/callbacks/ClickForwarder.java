package callbacks;

import android.view.View;

/** The click listener a row binding sets on its view: hands each click to the binding. */
public final class ClickForwarder implements View.OnClickListener {
    public final int sourceId;
    public final ItemClickListener listener;

    public ClickForwarder(int sourceId, ItemClickListener listener) {
        this.sourceId = sourceId;
        this.listener = listener;
    }

    /**
     * The clicked view is passed on unchanged, so the listener can tell which of its views was
     * clicked.
     */
    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
