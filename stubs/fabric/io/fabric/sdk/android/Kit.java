// Stand-in for Fabric's Kit: a service that Fabric starts; here none reaches a server.
package io.fabric.sdk.android;

public abstract class Kit {
}
