/* Stand-in for the ad SDK: only the members this app calls. */
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    private static Context context;

    /**
     * Only the context is stored, and appId and appKey are ignored, unlike the SDK, which uses
     * them to identify the app.
     */
    public static void init(Context context, String appId, String appKey) {
        ATSDK.context = context.getApplicationContext();
    }

    public static boolean isInited() {
        return context != null;
    }
}
