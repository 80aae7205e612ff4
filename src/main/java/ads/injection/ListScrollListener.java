/*
 * Feeds RecyclerView scroll events back into an AdInjectionController so it holds the latest
 * scroll position and state. Only type 0 acts: a scroll-state change is copied into scrollState,
 * and each scroll re-reads the controller's RecyclerView and, when its layout manager is a
 * LinearLayoutManager, records the first visible position and the current time. Other types ignore
 * both events.
 */
package ads.injection;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ListScrollListener extends RecyclerView.OnScrollListener {
    public final int type;
    /**
     * Cast to AdInjectionController when type is 0; for other types it is never read.
     */
    public final Object target;

    public ListScrollListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                ((AdInjectionController) this.target).scrollState = newState;
                break;
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                AdInjectionController adInjectionController = (AdInjectionController) this.target;
                LinearLayoutManager linearLayoutManager = null;
                RecyclerView.LayoutManager layoutManager = null;
                // The RecyclerView is looked up through the controller's provider instead of using
                // the recyclerView argument; a null result leaves layoutManager null and nothing
                // is updated.
                RecyclerView rv = (RecyclerView)adInjectionController.recyclerViewProvider.invoke();
                if (rv != null) {
                    layoutManager = rv.getLayoutManager();
                }


                // GridLayoutManager extends LinearLayoutManager and passes this check; any other
                // layout manager, or none, skips the update so firstVisibleItem and lastUpdateTime
                // keep their old values.
                if (layoutManager instanceof LinearLayoutManager) {
                    linearLayoutManager = (LinearLayoutManager) layoutManager;
                }
                if (linearLayoutManager != null) {
                    // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no
                    // item is visible, and that value is stored as is.
                    adInjectionController.firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    adInjectionController.lastUpdateTime = System.currentTimeMillis();
                    return;
                }
                return;
            default:
                // Other types were RecyclerView's FastScroller (library code; see the unbuilt
                // ListScrollListenerFastScroller).
                return;
        }
    }
}
