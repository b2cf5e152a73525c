/*
 * A lazily created singleton holds the application context and forwards QoS intents through
 * com.b.a.a.a.a_2. Both intent senders do nothing until a non-null context has been set.
 */
package com.pili.pldroid.player.qos;

import android.content.Context;
import android.content.Intent;

public class c {
    public Context a;

    /**
     * This holder class builds the instance on the first call to a(), and class initialization
     * makes that happen only once.
     */
    private static class a_2 {
        public static final c a = new c();
    }

    private c() {
    }

    public static c a() {
        return a_2.a;
    }

    public void a(Context context) {
        if (context != null) {
            // It keeps the application context rather than the one passed in, so the singleton
            // does not hold the caller's context.
            a = context.getApplicationContext();
            a("ffmpeg-3.2;PLDroidPlayer-1.4.1");
        } else {
            a = null;
        }
    }

    public void a(String s) {
        com.b.a.a.a.b_2.a(s);
        com.b.a.a.a.b_2.b("play");
    }

    public int b() {
        return com.b.a.a.a.a.b_2.a();
    }

    public void a(Intent intent) {
        if (this.a != null) {
            com.b.a.a.a.a_2.a().a(intent);
        }
    }

    public void a(int i) {
        if (this.a != null) {
            // For example, a(1) sends action pldroid-qos-filter with the extra
            // pldroid-qos-msg-type set to 1.
            Intent intent = new Intent("pldroid-qos-filter");
            intent.putExtra("pldroid-qos-msg-type", i);
            com.b.a.a.a.a_2.a().a(intent);
        }
    }
}
