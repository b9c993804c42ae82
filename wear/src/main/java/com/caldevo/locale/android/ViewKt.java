/*
 * Shorthands for view visibility: hide keeps the view's layout space, while gone removes it from
 * layout.
 */
package com.caldevo.locale.android;

import android.view.View;

public final class ViewKt {

    public static final void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static final void gone(View view) {
        view.setVisibility(View.GONE);
    }

    public static final void hide(View view) {
        view.setVisibility(View.INVISIBLE);
    }
}
