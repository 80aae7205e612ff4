/*
 * Recomputes a fast scroller's scrollbar layout after each scroll of the RecyclerView. For each
 * axis it decides whether a scrollbar is needed, then sizes and centres the thumb from the scroll
 * offset, range and view size. It also moves the scroller's state: to 0 when neither bar is
 * needed, and to 1 when a bar is needed and the state was 0 or 1.
 */
package ads.injection;

import androidx.recyclerview.widget.RecyclerView;

import recycler.FastScroller;

/**
 * The FastScroller half of the merged ListScrollListener: RecyclerView's own FastScroller
 * onScrolled (library internal, nothing in the app calls it).
 */
final class ListScrollListenerFastScroller {
    /**
     * Must hold the FastScroller being updated, since it is cast on every call.
     */
    Object target;

    void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (0) {
            default:
                int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
                int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                FastScroller fastScroller = (FastScroller) this.target;
                int computeVerticalScrollRange = fastScroller.recyclerView.computeVerticalScrollRange();
                int viewHeight = fastScroller.viewHeight;
                // A vertical bar is needed only when the content is taller than the view and the
                // view is at least minimumRange tall. Example: range 3000, height 1000,
                // minimumRange 500 gives 2000 > 0 and 1000 >= 500, so true.
                fastScroller.needVerticalScrollbar = computeVerticalScrollRange - viewHeight > 0 && viewHeight >= fastScroller.minimumRange;
                int computeHorizontalScrollRange = fastScroller.recyclerView.computeHorizontalScrollRange();
                int viewWidth = fastScroller.viewWidth;
                boolean needHorizontal = computeHorizontalScrollRange - viewWidth > 0 && viewWidth >= fastScroller.minimumRange;
                fastScroller.needHorizontalScrollbar = needHorizontal;
                boolean needVertical = fastScroller.needVerticalScrollbar;
                // With no bar needed the scroller is moved to state 0 once; if it is already 0 the
                // method returns without touching the thumbs.
                if (!needVertical && !needHorizontal) {
                    if (fastScroller.state != 0) {
                        fastScroller.setState(0);
                        break;
                    } else {
                        return;
                    }
                }
                if (needVertical) {
                    float height = viewHeight;
                    // Example: height 1000, offset 500, range 3000 gives (500 + 500) * 1000 / 3000
                    // = 333, the thumb centre in view pixels.
                    fastScroller.verticalThumbCenterY = (int) (((height / 2.0f) + computeVerticalScrollOffset) * height / computeVerticalScrollRange);
                    // The thumb length is the visible share of the view, capped at the view's
                    // height: 1000 * 1000 / 3000 = 333 with integer division rounding down.
                    fastScroller.verticalThumbHeight = Math.min(viewHeight, (viewHeight * viewHeight) / computeVerticalScrollRange);
                }
                if (fastScroller.needHorizontalScrollbar) {
                    float width = viewWidth;
                    fastScroller.horizontalThumbCenterX = (int) (((width / 2.0f) + computeHorizontalScrollOffset) * width / computeHorizontalScrollRange);
                    fastScroller.horizontalThumbWidth = Math.min(viewWidth, (viewWidth * viewWidth) / computeHorizontalScrollRange);
                }
                int state = fastScroller.state;
                // States other than 0 and 1 are left unchanged by scrolling.
                if (state == 0 || state == 1) {
                    fastScroller.setState(1);
                    return;
                }
                return;
        }
    }
}
