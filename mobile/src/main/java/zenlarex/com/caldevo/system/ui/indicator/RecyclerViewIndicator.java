/*
 * Drives a page indicator from a RecyclerView: the page count is the item count divided by items
 * per page, rounded up, and the current page is the first fully visible item position modulo that
 * count. The count is read by the task that setRecyclerView posts, which resets the selection,
 * attaches the scroll listener and runs it once as if scrolling had just stopped. Each time
 * scrolling comes to rest with at least one page, the listener asks the base class to update the
 * selected position.
 */
package zenlarex.com.caldevo.system.ui.indicator;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerViewIndicator extends IndicatorBase {
    RecyclerView recyclerView;
    private int pageCount = 0;

    public RecyclerViewIndicator(Context context) {
        super(context);
    }

    public RecyclerViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RecyclerViewIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void updatePageCount(int pageCount, float countPerPage) {
        // Rounding up counts a partial last page: 10 items at 3 per page gives ceil(3.33) = 4; the
        // float divisor keeps the division from truncating first.
        this.pageCount = (int) Math.ceil(pageCount / countPerPage);
    }

    public final void setItemCount(int itemCount, float countPerPage) {
        updatePageCount(itemCount, countPerPage);
    }

    public final void setCurrentPosition(int position) {
        selectedPosition = position;
        updateViews();
    }

    @Override
    protected int getItemCount() {
        return pageCount;
    }

    @Override
    protected int getCurrentPosition() {
        // Requires the RecyclerView to use a LinearLayoutManager; the modulo maps an item position
        // onto a page index, so item 5 with 4 pages gives 1.
        return ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findFirstCompletelyVisibleItemPosition() % pageCount;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            // Posting defers the reset and listener setup until the view's message queue runs them
            // on the UI thread.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    selectedPosition = getItemCount() > 0 ? 0 : -1;
                    updateViews();

                    // Removing before adding means repeated calls with the same view never
                    // register the listener twice.
                    recyclerView.removeOnScrollListener(scrollListener); // let's remove prev listener

                    recyclerView.addOnScrollListener(scrollListener);
                    // 0 is SCROLL_STATE_IDLE, so this syncs the selection at once instead of
                    // waiting for a scroll to end.
                    scrollListener.onScrollStateChanged(recyclerView, 0);
                }
            });
        }
    }

    public final void refresh() {
        updateViews();
    }

    final private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // With no pages there is nothing to select.
                if (getItemCount() <= 0) {
                    return;
                }

                updateSelectedPosition();
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
}
