/*
 * Stand-in for a missing internal of PLDroidPlayer's QoS part (not served by any registry),
 * written from its caller qos.c: delivers a QoS intent as an app-local broadcast through the
 * context that qos.c holds.
 */
package com.b.a.a.a;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.pili.pldroid.player.qos.c;

public class a_2 {
    private static final a_2 a = new a_2();

    public static a_2 a() {
        return a;
    }

    public void a(Intent intent) {
        LocalBroadcastManager.getInstance(c.a().a).sendBroadcast(intent);
    }
}
