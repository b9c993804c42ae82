// Stand-in for Play services' MessageEvent: a message from the peer. The peer sends none here;
// it only puts data items.
package com.google.android.gms.wearable;

/**
 * No getters, unlike Play services' MessageEvent.
 */
public interface MessageEvent {
}
