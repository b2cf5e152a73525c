package com.rennerix.client_v1.bean;

/**
 * One entry of getDevices. Its fields match response keys by name, as in Conversation.
 */
public class Camera {

    private String imei;
    private String name;
    private String snapshot;

    public String getImei() {
        return imei;
    }

    public String getName() {
        return name;
    }

    public String getSnapshot() {
        return snapshot;
    }
}
