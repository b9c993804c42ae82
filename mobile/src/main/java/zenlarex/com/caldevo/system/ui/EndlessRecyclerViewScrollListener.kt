package zenlarex.com.caldevo.system.ui

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.Log

abstract class EndlessRecyclerViewScrollListener(private val layoutManager: RecyclerView
                                                 .LayoutManager) : RecyclerView.OnScrollListener() {

    enum class Direction { START, END }


    // The current offset index of data you have loaded
    private var currentPage = 0
    // The total number of items in the dataset after the last load
    private var previousTotalItemCount = 0
    // True if we are still waiting for the last set of data to load.
    private var loading = true
    // Sets the starting page index
    private var startingPageIndex = 0

    /**
     * This is the number of items left before the edge that triggers a load. For grid layouts,
     * init scales it by a value from the layout manager.
     */
    private var visibleThreshold = 5

    var direction: Direction = Direction.END

    init {
        if (layoutManager is GridLayoutManager) {
            visibleThreshold *= layoutManager.spanCount
        }

        if (layoutManager is StaggeredGridLayoutManager) {
            visibleThreshold *= layoutManager.spanCount
        }
    }


    // Called on scroll: finds the visible item positions, checks whether the previous load
    // has finished and requests more data when the visible threshold is reached.
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        var lastVisibleItemPosition = 0
        var firstVisibleItemPosition = -1
        val totalItemCount = layoutManager.itemCount

        if (layoutManager is StaggeredGridLayoutManager) {
            val lastVisibleItemPositions =
                    (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
            val firstVisibleItemPositions =
                    (layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(null)
            var maxSize = 0
            // Across spans, the largest last position and the smallest first position are used.
            for (i in 0 until lastVisibleItemPositions.size) {
                if (i == 0) {
                    maxSize = lastVisibleItemPositions[i]
                } else if (lastVisibleItemPositions[i] > maxSize) {
                    maxSize = lastVisibleItemPositions[i]
                }
            }
            lastVisibleItemPosition = maxSize
            firstVisibleItemPosition = 0
            for (i in 0 until firstVisibleItemPositions.size) {
                if (i == 0) {
                    firstVisibleItemPosition = firstVisibleItemPositions[i]
                } else if (firstVisibleItemPositions[i] < firstVisibleItemPosition) {
                    firstVisibleItemPosition = firstVisibleItemPositions[i]
                }
            }
        } else if (layoutManager is GridLayoutManager) {
            lastVisibleItemPosition = (layoutManager as GridLayoutManager)
                    .findLastVisibleItemPosition()
            firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        } else if (layoutManager is LinearLayoutManager) {
            lastVisibleItemPosition = (layoutManager as LinearLayoutManager)
                    .findLastVisibleItemPosition()
            firstVisibleItemPosition = (layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition()
        }

        // A shrinking count means the data was replaced, so paging restarts. When the list is
        // empty, loading stays set until items arrive.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex
            this.previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                this.loading = true
            }
        }

        // If it's still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the total item count.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        Log.d("EndlessScroll", "firstVisibleItemPosition: $firstVisibleItemPosition")

        // For START, position 5 or lower loads with a threshold of 5. For END with total 40, last
        // visible 36 gives 41 > 40 and loads, while 35 does not.
        val shouldLoadMore = if (direction == Direction.START) {
            firstVisibleItemPosition <= visibleThreshold
        } else {
            lastVisibleItemPosition + visibleThreshold > totalItemCount
        }

        if (!loading && shouldLoadMore) {
            currentPage++
            onLoadMore(currentPage, view)
            // This is set after the call, so later scroll events do not request the same page
            // again.
            loading = true
        }

    }

    /**
     * Call this after replacing the data. Loading resumes once the item count next grows.
     */
    fun reset() {
        currentPage = startingPageIndex
        previousTotalItemCount = 0
        loading = true
    }

    /**
     * The first call receives startingPageIndex + 1.
     */
    abstract fun onLoadMore(page: Int, view: RecyclerView)

}
