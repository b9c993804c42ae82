// Test-facing part of the Wearable data layer stand-in: plays the paired device. By default no
// peer is connected; only a test's own calls connect one and put its data items.
package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;

public final class Peer {
    static final String PEER_NODE = "peer";
    private final Wearable layer;
    private final Context context;

    private Peer(Context context) {
        this.layer = Wearable.of(context);
        this.context = context.getApplicationContext();
    }

    /**
     * The peer of the app process that the context belongs to.
     */
    public static Peer of(Context context) {
        return new Peer(context);
    }

    /**
     * A nearby peer that declares the given capabilities; capability listeners hear of them.
     */
    public void connect(String... capabilities) {
        layer.capabilityClient.peer = new Node(PEER_NODE, true);
        layer.capabilityClient.peerCapabilities = new HashSet<>(Arrays.asList(capabilities));
        layer.capabilityClient.changed(layer.capabilityClient.peerCapabilities);
    }

    public void disconnect() {
        layer.capabilityClient.peer = null;
        layer.capabilityClient.changed(layer.capabilityClient.peerCapabilities);
    }

    /**
     * The peer puts a data item: it is stored under the peer's node and every data listener of
     * this node gets it as a changed item.
     */
    public void putDataItem(PutDataRequest request) {
        layer.dataClient.deliver(context, new DataEvent(DataEvent.TYPE_CHANGED, layer.dataClient.put(PEER_NODE, request)));
    }

    /**
     * The peer deletes its item at the path: every data listener of this node gets it as a
     * deleted item.
     */
    public void deleteDataItem(String path) {
        DataItem item = layer.dataClient.items.remove(Uri.parse("wear://" + PEER_NODE + path));
        if (item != null) {
            layer.dataClient.deliver(context, new DataEvent(DataEvent.TYPE_DELETED, item));
        }
    }

    /**
     * The map of the item that this node last put at the path, or null.
     */
    public DataMap dataItem(String path) {
        DataItem item = layer.dataClient.items.get(Uri.parse("wear://" + DataClient.LOCAL_NODE + path));
        return item == null ? null : item.dataMap;
    }
}
