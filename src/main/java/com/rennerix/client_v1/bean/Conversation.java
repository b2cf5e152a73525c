/*
 * Holds the reply of the sign-im-conversation endpoint as plain fields with getters and setters
 * and no logic.
 */
package com.rennerix.client_v1.bean;

import java.util.List;

public class Conversation {

    /**
     * Fields keep the reply's snake_case key names such as client_id and conversation_name, while
     * the accessors use camel case; with name-based JSON mapping, renaming a field changes which
     * key fills it.
     */
    private String client_id;
    private String conversation_name;
    private String device_id;
    private List<String> members;
    private String nonce;
    private String signature;
    /**
     * An int, so a value above 2147483647 cannot be held.
     */
    private int timestamp;

    public String getClientId() {
        return client_id;
    }

    public String getConversationName() {
        return conversation_name;
    }

    public String getDeviceId() {
        return device_id;
    }

    public List<String> getMembers() {
        return members;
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

    public void setConversationName(String conversation_name) {
        this.conversation_name = conversation_name;
    }

    public void setDeviceId(String device_id) {
        this.device_id = device_id;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getMembers.
     */
    public void setMembers(List<String> members) {
        this.members = members;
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
