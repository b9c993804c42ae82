package com.caldevo.ui.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.wearable.view.FragmentGridPagerAdapter;

import com.caldevo.ui.base.BaseFragment;
import com.caldevo.ui.drinks.DrinksFragment;
import com.caldevo.ui.stats.WeeklyStatsFragment;

/**
 * One row: column 0 is the drinks page and column 1 the weekly stats page. Each is created once and
 * returned on every request, and any other column gives null.
 */
public final class MainPagerAdapter extends FragmentGridPagerAdapter {

    private DrinksFragment firstPage;
    private final WeeklyStatsFragment secondPage;

    @Override
    public final int getRowCount() {
        return 1;
    }

    @Override
    public final int getColumnCount(int row) {
        return 2;
    }

    @Override
    public final Fragment getFragment(int row, int column) {
        BaseFragment page;
        switch (column) {
            case 0:
                page = this.firstPage;
                break;
            case 1:
                page = this.secondPage;
                break;
            default:
                page = null;
        }

        return page;
    }

    /**
     * Both page fragments are created here, once per adapter.
     */
    public MainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.firstPage = new DrinksFragment();
        this.secondPage = new WeeklyStatsFragment();
    }
}
