/*
 * Stand-in for the LeanCloud SDK (not served by any registry): the signature that a
 * SignatureFactory hands the IM hub.
 */
package com.avos.avoscloud;

public class Signature {
    private String signature;
    private long timestamp;
    private String nonce;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}
