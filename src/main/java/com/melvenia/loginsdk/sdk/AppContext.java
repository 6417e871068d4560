/*
 * Keeps one process-wide Context behind a weak reference, so it can be read anywhere without
 * keeping it alive.
 */
package com.melvenia.loginsdk.sdk;

import android.content.Context;

import java.lang.ref.WeakReference;

public class AppContext {
    private static WeakReference<Context> sContextRef;
    public static void setContext(Context context) {
        sContextRef = new WeakReference<Context>(context);
    }
 
    public static Context getContext() {
        // Null before setContext runs or after the context has been collected.
        return sContextRef != null ? sContextRef.get() : null;
    }
}
