/*
 * Stand-in for the LeanCloud SDK (not served by any registry): a conversation of the in-process
 * IM hub. A message goes to the default handler once for each other member whose client is open.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

import java.util.ArrayList;
import java.util.List;

public class AVIMConversation {
    private final AVIMClient client;
    private final String name;
    private final List<String> members;

    AVIMConversation(AVIMClient client, String name, List<String> members) {
        this.client = client;
        this.name = name;
        this.members = new ArrayList<>(members);
    }

    public void sendMessage(final AVIMMessage message, final AVIMConversationCallback callback) {
        if (!AVIMClient.isOpen(client.getClientId())) {
            AVIMClient.post(() -> callback.done(new AVIMException("client is not open")));
            return;
        }
        for (String member : members) {
            if (!member.equals(client.getClientId()) && AVIMClient.isOpen(member)) {
                final AVIMClient receiver = AVIMClient.getInstance(member);
                AVIMClient.post(() -> AVIMMessageManager.deliver(message, this, receiver));
            }
        }
        AVIMClient.post(() -> callback.done(null));
    }
}
