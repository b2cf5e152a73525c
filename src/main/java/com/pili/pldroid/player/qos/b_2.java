/*
 * Starts and stops the QoS helpers for a context, gated by the flag a.
 */
package com.pili.pldroid.player.qos;

import android.content.Context;

public class b_2 {
    private static boolean a = true;
    private static boolean b = false;

    public static void a(Context context) {
        if (a) {
            b = true;
            com.b.a.a.a.b_2.a(context);
            // The context must be stored first, because c.a(int) sends nothing while the stored
            // context is null.
            c.a().a(context);
            c.a().a(1);
        }
    }

    public static void b(Context context) {
        if (a) {
            com.b.a.a.a.b_2.b(context);
            c.a().a((Context) null);
            b = false;
        }
    }
}
