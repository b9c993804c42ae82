// Stand-in for Play services' PutDataRequest: a path and the map to put there.
package com.google.android.gms.wearable;

public class PutDataRequest {
    final String path;
    final DataMap dataMap;

    PutDataRequest(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }

    /**
     * In-process puts have no batching delay to skip.
     */
    public PutDataRequest setUrgent() {
        return this;
    }
}
