// Stand-in for Crashlytics, Fabric's crash reporter: reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
