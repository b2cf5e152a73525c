/*
 * Stand-in for the LeanCloud SDK (not served by any registry): the SDK's entry point. It keeps the
 * application context and the app's id; the IM hub in im.v2 runs in this process.
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    private static Context applicationContext;
    private static String applicationId;

    public static void initialize(Context context, String appId, String appKey) {
        applicationContext = context.getApplicationContext();
        applicationId = appId;
    }
}
