/*
 * Base for list items that carry an index, which is -1 when built without one.
 */
package com.caldevo.locale.model;

public abstract class BaseItem {

    public int index = -1;

    private boolean selected;

    public BaseItem() {
    }

    public BaseItem(int index) {
        this();
        this.selected = false;
        this.index = index;
    }
}
