/*
 * Holds the reply of the sign-im-login endpoint: client id, signature, nonce and timestamp, set
 * through the constructor or the setters.
 */
package com.rennerix.client_v1.bean;

public class Signature {

    private String client_id;
    private String signature;
    private String nonce;
    /**
     * An int, like the timestamp in Conversation, so values above 2147483647 do not fit.
     */
    private int timestamp;

    /**
     * Sets all four fields at once; the class declares no constructor without arguments.
     */
    public Signature(String client_id, String signature, String nonce, int timestamp) {
        this.client_id = client_id;
        this.signature = signature;
        this.nonce = nonce;
        this.timestamp = timestamp;
    }

    public String getClientId() {
        return client_id;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSignature() {
        return signature;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setClientId(String client_id) {
        this.client_id = client_id;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
