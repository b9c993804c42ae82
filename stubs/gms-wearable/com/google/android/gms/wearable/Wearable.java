// Stand-in for Play services' Wearable data layer (com.google.android.gms.wearable): the link to the
// paired device is in-process. Each app process (application context) has one data layer, which
// holds the data items by URI, the data and capability listeners and the paired peer; a test plays
// that peer through Peer.
package com.google.android.gms.wearable;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class Wearable {
    private static final Map<Context, Wearable> layers = new WeakHashMap<>();
    final DataClient dataClient = new DataClient();
    final CapabilityClient capabilityClient = new CapabilityClient();

    private Wearable() {
    }

    static synchronized Wearable of(Context context) {
        Context application = context.getApplicationContext();
        Wearable layer = layers.get(application);
        if (layer == null) {
            layer = new Wearable();
            layers.put(application, layer);
        }
        return layer;
    }

    public static DataClient getDataClient(Context context) {
        return of(context).dataClient;
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return of(context).capabilityClient;
    }
}
