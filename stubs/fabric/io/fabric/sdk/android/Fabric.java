// Stand-in for Fabric: the crash and analytics service is not reached, so with() starts none of
// the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        // A new object each call, where Fabric returns one shared instance.
        return new Fabric();
    }
}
