/*
 * Stand-in for the LeanCloud SDK (not served by any registry): receives the hub's messages.
 */
package com.avos.avoscloud.im.v2;

public abstract class AVIMMessageHandler {

    public abstract void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client);
}
