/*
 * MvpRegistry returns one of these per class of a view hierarchy, subclass first.
 */
package com.telbelix;

import com.telbelix.presenter.PresenterBinder;

import java.util.List;

/**
 * The presenter fields of one view class.
 */
public abstract class PresentersBinder<PresentersContainer> {
    public abstract List<PresenterBinder<PresentersContainer>> getPresenterFields();
}
