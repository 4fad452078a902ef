// Stand-in for the Play services availability check (not rebuilt), under the name the caller
// gives it: a() is the shared checker, a(Context) answers 0, available.
package com.google.android.gms.common;

import android.content.Context;

public class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    public int a(Context context) {
        return 0;
    }
}
