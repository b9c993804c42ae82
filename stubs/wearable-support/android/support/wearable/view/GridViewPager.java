// Stand-in for the Wearable support library's GridViewPager: a plain pager whose pages are the
// adapter's fragments, laid out in rows and columns one screen each; a horizontal swipe moves to
// the next or previous column.
package android.support.wearable.view;

import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class GridViewPager extends ViewGroup {
    private FragmentGridPagerAdapter adapter;
    private int row;
    private int column;
    private float downX;
    private float downY;

    public GridViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewPager(Context context) {
        super(context);
    }

    public FragmentGridPagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Adds every page's fragment, row by row, into this pager.
     */
    public void setAdapter(FragmentGridPagerAdapter adapter) {
        this.adapter = adapter;
        FragmentTransaction transaction = adapter.fragmentManager.beginTransaction();
        for (int r = 0; r < adapter.getRowCount(); r++) {
            for (int c = 0; c < adapter.getColumnCount(r); c++) {
                transaction.add(getId(), adapter.getFragment(r, c));
            }
        }
        transaction.commit();
    }

    public void setCurrentItem(int row, int column) {
        this.row = row;
        this.column = column;
        scrollTo(column * getWidth(), row * getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        measureChildren(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int index = 0;
        for (int r = 0; adapter != null && r < adapter.getRowCount(); r++) {
            for (int c = 0; c < adapter.getColumnCount(r) && index < getChildCount(); c++) {
                getChildAt(index++).layout(c * width, r * height, (c + 1) * width, (r + 1) * height);
            }
        }
        scrollTo(column * width, row * height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        float dx = Math.abs(event.getX() - downX);
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(event.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && adapter != null) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                // Unlike the library's pager, which also swipes vertically between rows and lets
                // the page follow the finger, this stub changes only the column, by one, and only
                // once the finger lifts; for example, in a row of two columns, a leftward lift on
                // column 1 asks for column 2 and is held at 1.
                int next = column + (dx < 0 ? 1 : -1);
                setCurrentItem(row, Math.max(0, Math.min(adapter.getColumnCount(row) - 1, next)));
            }
        }
        return true;
    }
}
