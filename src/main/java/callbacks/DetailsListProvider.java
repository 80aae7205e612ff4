package callbacks;

import androidx.recyclerview.widget.RecyclerView;

import providers.RecyclerProvider;

import normemex.packagemanager.presentation.fragments.details.DetailsFragment;

/**
 * Gives the details list (kind 4) to the ad controller, which places the ads in it; null while the
 * screen has no view.
 */
public final class DetailsListProvider implements RecyclerProvider {
    public final int kind;
    public final DetailsFragment fragment;

    public DetailsListProvider(int kind, DetailsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Checked on each call, so a provider built before the view exists still returns the list once
     * it is bound; callers must handle null.
     */
    @Override
    public RecyclerView get() {
        return fragment.binding != null ? fragment.binding.recyclerView : null;
    }
}
