// Stand-in for Play services' DataClient: data items by URI on this node; listeners hear, on the
// main thread, of the items the peer puts.
package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataClient {
    /**
     * A fixed host in every item URI, where Play services puts the local node's ID.
     */
    static final String LOCAL_NODE = "local";
    final Map<Uri, DataItem> items = new ConcurrentHashMap<>();
    private final List<OnDataChangedListener> listeners = new CopyOnWriteArrayList<>();

    public interface OnDataChangedListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public Task<Void> addListener(OnDataChangedListener listener) {
        listeners.add(listener);
        return Tasks.forResult(null);
    }

    public Task<Boolean> removeListener(OnDataChangedListener listener) {
        return Tasks.forResult(listeners.remove(listener));
    }

    /**
     * A copied list, where Play services returns a DataItemBuffer that the caller must release.
     */
    public Task<List<DataItem>> getDataItems() {
        return Tasks.forResult(Collections.unmodifiableList(new ArrayList<>(items.values())));
    }

    public Task<DataItem> putDataItem(PutDataRequest request) {
        return Tasks.forResult(put(LOCAL_NODE, request));
    }

    DataItem put(String node, PutDataRequest request) {
        DataItem item = new DataItem(Uri.parse("wear://" + node + request.path), new DataMap(request.dataMap));
        items.put(item.getUri(), item);
        return item;
    }

    /**
     * Hands the event to every listener registered at the time, then to the app's listener
     * services, on the main thread.
     */
    void deliver(Context context, DataEvent event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnDataChangedListener listener : listeners) {
                listener.onDataChanged(new DataEventBuffer(Collections.singletonList(event)));
            }
            WearableListenerService.deliver(context, event);
        });
    }
}
