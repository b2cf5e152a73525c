/*
 * Stand-in for a missing internal of PLDroidPlayer's QoS part (not served by any registry),
 * written from its caller qos.c.b(): the number of QoS sessions started in this process.
 */
package com.b.a.a.a.a;

public class b_2 {
    public static int a;

    public static int a() {
        return a;
    }
}
