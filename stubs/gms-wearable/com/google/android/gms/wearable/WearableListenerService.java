// Stand-in for Play services' WearableListenerService: the app's service that the data layer
// starts for each change the peer makes to a data item, when the service's DATA_CHANGED filter in
// the app's manifest matches the item's URI; it is created, handed the change and destroyed.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.Collections;

public abstract class WearableListenerService extends Service {
    static final String DATA_CHANGED = "com.google.android.gms.wearable.DATA_CHANGED";

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Always null in this stub, while Play services returns its listener binder for a
        // bind-listener intent.
        return null;
    }

    static void deliver(Context context, DataEvent event) {
        Intent intent = new Intent(DATA_CHANGED, event.getDataItem().getUri()).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            WearableListenerService service;
            try {
                service = (WearableListenerService) context.getClassLoader().loadClass(info.serviceInfo.name).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            service.attachBaseContext(context);
            service.onCreate();
            // Called synchronously on the caller's thread, while Play services calls onDataChanged
            // on a background thread.
            service.onDataChanged(new DataEventBuffer(Collections.singletonList(event)));
            service.onDestroy();
        }
    }
}
