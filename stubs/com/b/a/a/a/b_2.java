/*
 * Stand-in for a missing internal of PLDroidPlayer's QoS part (not served by any registry),
 * written from its callers in com.pili.pldroid.player.qos: it keeps the QoS session's state.
 */
package com.b.a.a.a;

import android.content.Context;

public class b_2 {
    private static boolean started;
    private static String version;
    private static String state;

    public static void a(Context context) {
        started = true;
        com.b.a.a.a.a.b_2.a++;
    }

    public static void b(Context context) {
        started = false;
        state = null;
    }

    public static void a(String s) {
        version = s;
    }

    public static void b(String s) {
        state = s;
    }
}
