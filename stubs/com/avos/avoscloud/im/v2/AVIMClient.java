/*
 * Stand-in for the LeanCloud SDK (not served by any registry): an in-process IM hub. A client is
 * online while it is open in this process; open and createConversation ask the signature factory
 * and fail without a signature; callbacks come on the main thread.
 */
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.Signature;
import com.avos.avoscloud.SignatureFactory;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMOnlineClientsCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AVIMClient {
    private static final Map<String, AVIMClient> clients = new ConcurrentHashMap<>();
    private static final Set<String> openClients = ConcurrentHashMap.newKeySet();
    private static volatile SignatureFactory signatureFactory;
    private static volatile boolean offlineMessagePush;

    private final String clientId;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static void setOfflineMessagePush(boolean enabled) {
        offlineMessagePush = enabled;
    }

    public static void setSignatureFactory(SignatureFactory factory) {
        signatureFactory = factory;
    }

    public static AVIMClient getInstance(String clientId) {
        return clients.computeIfAbsent(clientId, AVIMClient::new);
    }

    public String getClientId() {
        return clientId;
    }

    public void open(final AVIMClientCallback callback) {
        final AVIMException error = sign(Collections.<String>emptyList());
        if (error == null) {
            openClients.add(clientId);
        }
        post(() -> callback.done(this, error));
    }

    public void createConversation(List<String> members, String name, Map<String, Object> attributes,
                                   final AVIMConversationCreatedCallback callback) {
        AVIMException error = isOpen(clientId) ? sign(members) : new AVIMException("client is not open");
        final AVIMConversation conversation = error == null ? new AVIMConversation(this, name, members) : null;
        post(() -> callback.done(conversation, error));
    }

    public void getOnlineClients(List<String> clientIds, final AVIMOnlineClientsCallback callback) {
        final List<String> online = new ArrayList<>();
        for (String id : clientIds) {
            if (isOpen(id)) {
                online.add(id);
            }
        }
        post(() -> callback.done(online, null));
    }

    static boolean isOpen(String clientId) {
        return openClients.contains(clientId);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private AVIMException sign(List<String> members) {
        SignatureFactory factory = signatureFactory;
        if (factory == null) {
            return new AVIMException("no signature factory");
        }
        try {
            Signature signature = factory.createSignature(clientId, members);
            if (signature == null || signature.getSignature() == null) {
                return new AVIMException("no signature for " + clientId);
            }
            return null;
        } catch (SignatureFactory.SignatureException e) {
            return new AVIMException(e.getMessage());
        }
    }
}
