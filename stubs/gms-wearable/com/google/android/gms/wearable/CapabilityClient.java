// Stand-in for Play services' CapabilityClient: the capabilities of the paired peer, if one is
// connected, and listeners that hear on the main thread when they change.
package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CapabilityClient {
    public static final int FILTER_REACHABLE = 1;
    public static final int FILTER_PREFIX = 1;
    private final Map<OnCapabilityChangedListener, Uri> listeners = new ConcurrentHashMap<>();
    volatile Node peer;
    volatile Set<String> peerCapabilities = Collections.emptySet();

    public interface OnCapabilityChangedListener {
        void onCapabilityChanged(CapabilityInfo capabilityInfo);
    }

    /**
     * The connected nodes that declare the capability; nodeFilter is always "reachable" here.
     */
    public Task<CapabilityInfo> getCapability(String capability, int nodeFilter) {
        return Tasks.forResult(info(capability));
    }

    /**
     * The listener hears of each capability whose URI (wear://, any node, the name) starts with the
     * given one.
     */
    public Task<Void> addListener(OnCapabilityChangedListener listener, Uri uri, int filterType) {
        // filterType is ignored, so FILTER_LITERAL still matches by prefix, where Play services
        // then requires the exact URI.
        listeners.put(listener, uri);
        return Tasks.forResult(null);
    }

    public Task<Boolean> removeListener(OnCapabilityChangedListener listener) {
        return Tasks.forResult(listeners.remove(listener) != null);
    }

    private CapabilityInfo info(String capability) {
        Node node = peer;
        Set<Node> nodes = node != null && peerCapabilities.contains(capability) ? Collections.singleton(node) : Collections.emptySet();
        return new CapabilityInfo(capability, nodes);
    }

    void changed(Set<String> capabilities) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String capability : capabilities) {
                for (Map.Entry<OnCapabilityChangedListener, Uri> entry : listeners.entrySet()) {
                    if (("wear://*/" + capability).startsWith(entry.getValue().toString())) {
                        entry.getKey().onCapabilityChanged(info(capability));
                    }
                }
            }
        });
    }
}
