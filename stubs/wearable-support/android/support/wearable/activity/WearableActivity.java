// Stand-in for the Wearable support library's WearableActivity: a plain Activity. There is no
// watch display whose ambient (dimmed always-on) mode could be switched on.
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {
    public final void setAmbientEnabled() {
    }
}
