/*
 * Describes how one presenter is created from a container and bound back into it; subclasses
 * supply createPresenter and bindPresenter. The tag, id and presenter class are fixed at
 * construction and read through final getters that subclasses cannot override.
 */
package com.telbelix.presenter;

import com.telbelix.MvpPresenter;

/**
 * Base class that describe presenter binding logic.
 */
public abstract class PresenterBinder<PresentersContainer> {
    protected final String tag;
    protected final int id;
    protected final Class<? extends MvpPresenter<?>> presenterClass;
    /**
     * The only constructor sets this to null.
     */
    protected final String fallbackTag;


    protected PresenterBinder(String tag, int id, Class<? extends MvpPresenter<?>> presenterClass) {
        this.tag = tag;
        this.id = id;
        this.fallbackTag = null;
        this.presenterClass = presenterClass;
    }

    public abstract MvpPresenter<?> createPresenter(PresentersContainer delegate);

    public final String getTag() {
        return tag;
    }

    public abstract void bindPresenter(PresentersContainer delegate, MvpPresenter presenter);

    public final int getId() {
        return id;
    }

    public final Class<? extends MvpPresenter<?>> getPresenterClass() {
        return presenterClass;
    }
}
