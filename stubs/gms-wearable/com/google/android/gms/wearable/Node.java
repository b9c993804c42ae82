// Stand-in for Play services' Node: a device of the wearable network.
package com.google.android.gms.wearable;

/**
 * This stub has no getDisplayName, which Play services' Node has.
 */
public class Node {
    private final String id;
    private final boolean nearby;

    Node(String id, boolean nearby) {
        this.id = id;
        this.nearby = nearby;
    }

    public String getId() {
        return id;
    }

    public boolean isNearby() {
        return nearby;
    }

    @Override
    public String toString() {
        return "Node{" + id + ", nearby=" + nearby + "}";
    }
}
