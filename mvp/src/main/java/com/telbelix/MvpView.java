package com.telbelix;

/**
 * Marker of a view that a presenter drives through its view state.
 */
public interface MvpView {
}
