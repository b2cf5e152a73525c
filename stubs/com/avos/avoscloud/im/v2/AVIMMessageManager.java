/*
 * Stand-in for the LeanCloud SDK (not served by any registry): holds the default message handler
 * of the in-process IM hub.
 */
package com.avos.avoscloud.im.v2;

public class AVIMMessageManager {
    private static volatile AVIMMessageHandler defaultHandler;

    public static void registerDefaultMessageHandler(AVIMMessageHandler handler) {
        defaultHandler = handler;
    }

    static void deliver(AVIMMessage message, AVIMConversation conversation, AVIMClient receiver) {
        AVIMMessageHandler handler = defaultHandler;
        if (handler != null) {
            handler.onMessage(message, conversation, receiver);
        }
    }
}
