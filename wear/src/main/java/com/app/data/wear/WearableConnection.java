/*
 * Links the app to paired wearable nodes through the Wearable data and capability clients and
 * publishes what it learns on two RxJava subjects. messageSubject carries each incoming
 * DataEventBuffer, and capabilitySubject carries whether a nearby node with the water_balance!
 * capability is present. register and unregister add and remove this object as a listener on both
 * clients. Outgoing data goes through sendDataMap, which stamps the request, keeps it for
 * resendDataItem, puts it and then blocks on the result. sendRequest and resendDataItem run that
 * path on an Anko background thread, and every put also starts a fresh capability query whose
 * answer goes to capabilitySubject.
 */
package com.app.data.wear;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.Set;
import java.util.concurrent.ExecutionException;

import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WearableConnection
    implements CapabilityClient.OnCapabilityChangedListener, DataClient.OnDataChangedListener {
    public static final CompanionHolder Companion = new CompanionHolder((byte) 0);
    /**
     * Both subjects are PublishSubjects, which deliver only to current subscribers, so a
     * subscriber that arrives after an event does not receive it.
     */
    public final PublishSubject<Boolean> capabilitySubject;
    /**
     * Holds the last put request so resendDataItem can put it again. Volatile so a write from one
     * thread is visible to a later resend on another.
     */
    volatile PutDataMapRequest dataItemRequest;
    public final PublishSubject<DataEventBuffer> messageSubject;
    private final ContextHolder resourceManager;

    public WearableConnection(ContextHolder resourceManager) {
        this.resourceManager = resourceManager;
        PublishSubject<DataEventBuffer> messageSubject = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(messageSubject, "PublishSubject.create()");
        this.messageSubject = messageSubject;
        PublishSubject<Boolean> capabilitySubject = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(capabilitySubject, "PublishSubject.create()");
        this.capabilitySubject = capabilitySubject;
    }

    /**
     * Starts an asynchronous capability query, then blocks the calling thread until the put task
     * finishes and logs the stored item. A failed task is logged with the prefix "Task failed: "
     * and an interrupt with "Interrupt occurred: "; neither is rethrown, and the method returns
     * normally either way.
     */
    private final void awaitDataItemResult(Task<DataItem> itemTask) {
        String errorText = "Interrupt occurred: ";
        Exception error;

        try {
            Context applicationContext = resourceManager.context;
            // FILTER_REACHABLE limits the answer to reachable nodes; the success listener runs
            // whenever the query completes and does not wait for the await below.
            Wearable.getCapabilityClient(applicationContext).getCapability("water_balance!", CapabilityClient.FILTER_REACHABLE).addOnSuccessListener(new OnSuccessListener() {
                @Override
                public final void onSuccess(Object result) {
                    CapabilityInfo capabilityInfo = (CapabilityInfo) result;
                    boolean nearbyNodeFound;
                    hasNearbyNode:
                    {
                        // A null info or an empty node set means false. Any nearby node in the
                        // set counts.
                        if (capabilityInfo != null) {
                            Set nodes = capabilityInfo.getNodes();
                            if (!nodes.isEmpty()) {
                                Set currentNodes = capabilityInfo.getNodes();
                                Intrinsics.checkExpressionValueIsNotNull(currentNodes, "it.nodes");
                                for (Object node : currentNodes) {
                                    if (((Node) node).isNearby()) {
                                        nearbyNodeFound = true;
                                        break hasNearbyNode;
                                    }
                                }
                            }
                        }

                        nearbyNodeFound = false;
                    }

                    StringBuilder message = (new StringBuilder()).append("performTask::nodes with \"water_balance!\" capability: ");
                    Set nodesToLog;
                    // The node set is logged only when a nearby node was found; otherwise the log
                    // shows null.
                    if (nearbyNodeFound) {
                        Intrinsics.checkExpressionValueIsNotNull(capabilityInfo, "it");
                        nodesToLog = capabilityInfo.getNodes();
                    } else {
                        nodesToLog = null;
                    }

                    Log.d("WearableConnectionMngr", message.append(nodesToLog).toString());
                    // Example: nodes {one not nearby, one nearby} emit true; a null info or an
                    // empty set emits false.
                    capabilitySubject.onNext(Boolean.valueOf(nearbyNodeFound));
                }
            });
            // Tasks.await blocks until the put completes, and a failed task surfaces here as
            // ExecutionException.
            DataItem dataItem = Tasks.await(itemTask);
            Log.d("WearableConnectionMngr", "DataItem saved: " + dataItem);
            return;
        } catch (ExecutionException e) {
            error = e;
            errorText = "Task failed: ";
        } catch (InterruptedException e) {
            error = e;
        }

        Log.e("WearableConnectionMngr", errorText + error);
    }

    public static final void sendDataMap(WearableConnection connection, PutDataMapRequest putDataMapRequest) {
        // TIMESTAMP is written first, so the stored request and the one put carry the same time,
        // and every call, including a resend, replaces it with the current time.
        putDataMapRequest.getDataMap().putLong("TIMESTAMP", System.currentTimeMillis());
        // Stored before the put, so resendDataItem can repeat this request even when the put
        // fails.
        connection.dataItemRequest = putDataMapRequest;
        PutDataRequest request = putDataMapRequest.asPutDataRequest();
        DataClient dataClient = Wearable.getDataClient(connection.resourceManager.context);
        Intrinsics.checkExpressionValueIsNotNull(dataClient, "Wearable.getDataClient(resourceManager.context)");
        Log.d("WearableConnectionMngr", "data items: " + dataClient.getDataItems());
        // Marks the put urgent so the data layer syncs it right away instead of allowing a delay.
        request.setUrgent();
        Task<DataItem> itemTask = Wearable.getDataClient(connection.resourceManager.context).putDataItem(request);
        Intrinsics.checkExpressionValueIsNotNull(itemTask, "Wearable.getDataClient(r\u2026    .putDataItem(request)");
        // Blocks until the put finishes, so callers run this off the main thread, as sendRequest
        // and resendDataItem do.
        connection.awaitDataItemResult(itemTask);
    }

    /**
     * Called when the nodes of a capability change.
     */
    @Override
    public final void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        Intrinsics.checkParameterIsNotNull(capabilityInfo, "capabilityInfo");
        // Events for other capabilities are ignored. The any-nearby-node rule is the same as in
        // the await path.
        if (Intrinsics.areEqual(capabilityInfo.getName(), "water_balance!")) {
            boolean nearbyNodeFound;
            Set nodes;
            hasNearbyNode:
            {
                nodes = capabilityInfo.getNodes();
                if (!nodes.isEmpty()) {
                    nodes = capabilityInfo.getNodes();
                    Intrinsics.checkExpressionValueIsNotNull(nodes, "capabilityInfo.nodes");
                    for (Object node : nodes) {
                        if (((Node) node).isNearby()) {
                            nearbyNodeFound = true;
                            break hasNearbyNode;
                        }
                    }
                }

                nearbyNodeFound = false;
            }

            Log.d("WearableConnectionMngr", "onCapabilityChanged::nodes with \"water_balance!\" capability: " + (nearbyNodeFound ? capabilityInfo.getNodes() : null));
            // Emits on every matching event, even when the value is the same as the previous one.
            capabilitySubject.onNext(nearbyNodeFound);
        }
    }

    @Override
    public final void onDataChanged(DataEventBuffer dataEvents) {
        Intrinsics.checkParameterIsNotNull(dataEvents, "dataEvents");
        // Subscribers receive the same buffer object the client delivered to this callback.
        this.messageSubject.onNext(dataEvents);
    }

    public final void register() {
        Context context = resourceManager.context;
        Wearable.getDataClient(context).addListener(this);
        Wearable.getCapabilityClient(context).addListener(this, Uri.parse("wear://"), CapabilityClient.FILTER_PREFIX);
    }

    /**
     * Returns at once. The background task sends an empty data map at requestPath, which carries
     * only the TIMESTAMP added by sendDataMap.
     */
    public final void sendRequest(final String requestPath) {
        org.jetbrains.anko.AsyncKt.doAsync(this, new Function1() {
            @Override
            public final Object invoke(Object receiver) {
                Intrinsics.checkParameterIsNotNull((org.jetbrains.anko.AnkoAsyncContext) receiver, "receiver$0");
                PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(requestPath);
                Intrinsics.checkExpressionValueIsNotNull(putDataMapRequest, "putDataMapRequest");
                sendDataMap(WearableConnection.this, putDataMapRequest);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Pairs with register and removes the listener from both clients.
     */
    public final void unregister() {
        Context context = resourceManager.context;
        Wearable.getDataClient(context).removeListener(this);
        Wearable.getCapabilityClient(context).removeListener(this);
    }

    /**
     * Returns at once; the resend runs on an Anko background thread and, like sendDataMap, blocks
     * that thread until the put finishes.
     */
    public final void resendDataItem() {
        org.jetbrains.anko.AsyncKt.doAsync(this, new Function1() {
            @Override
            public final Object invoke(Object receiver) {
                // The local copy makes the null check and the send see the same request. If
                // nothing was sent yet, nothing happens. A resend puts the last request again,
                // with a new timestamp.
                PutDataMapRequest request = dataItemRequest;
                if (request != null) {
                    sendDataMap(WearableConnection.this, request);
                }
                return Unit.INSTANCE;
            }
        });
    }

    public static final class CompanionHolder {
        private CompanionHolder() {
        }


        public CompanionHolder(byte marker) {
            this();
        }
    }
}
