/*
 * Holds the three strings of the pull-info reply, stored under the keys default, hd and sd.
 */
package com.rennerix.client_v1.bean;

import com.google.gson.annotations.SerializedName;

public class Stream {

    /**
     * Maps the JSON key default, which is a reserved word in Java and cannot name a field.
     */
    @SerializedName("default")
    private String defaultX;
    private String hd;
    private String sd;

    public String getDefaultX() {
        return defaultX;
    }

    public String getHd() {
        return hd;
    }

    public String getSd() {
        return sd;
    }

    public void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }

    public void setHd(String hd) {
        this.hd = hd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }
}
