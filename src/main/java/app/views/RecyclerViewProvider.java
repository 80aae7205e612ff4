package app.views;

import androidx.recyclerview.widget.RecyclerView;

import activitytab.ActivityFragment;

import kotlin.jvm.functions.Function0;

/**
 * Gives the activities list (kind 1) to the ad controller, which places the ads in it.
 */
public final class RecyclerViewProvider implements Function0<RecyclerView> {
    public final int kind;
    public final ActivityFragment fragment;

    public RecyclerViewProvider(int kind, ActivityFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Reads the binding on each call, so the list of the fragment's current view is returned, not
     * one captured earlier.
     */
    @Override
    public RecyclerView invoke() {
        return fragment.binding.recyclerView;
    }
}
