/*
 * Supplies prebuilt signatures to the cloud messaging SDK. Two beans are handed in at
 * construction. createSignature copies signature, timestamp and nonce from one of them into a new
 * SDK Signature, choosing by whether watchIds is empty. The conversation and group variants return
 * null.
 */
package com.rennerix.client_v1;

import android.util.Log;

import com.avos.avoscloud.SignatureFactory;
import com.rennerix.client_v1.bean.Signature;

import java.util.List;

public class DefaultSignatureFactory implements SignatureFactory {
    /**
     * The tag is built from the runtime class name, so a subclass logs under its own name.
     */
    private final String tag = "DEBUG - "+this.getClass().getName();
    private Signature plainSignature;
    private Signature groupSignature;

    /**
     * Neither bean is checked here; a null one fails only when createSignature selects it.
     */
    public DefaultSignatureFactory(Signature plainSignature, Signature groupSignature) {
        this.plainSignature = plainSignature;
        this.groupSignature = groupSignature;
    }

    /**
     * The chosen bean must be non-null; only whether watchIds is empty matters, not peerId or the
     * ids in it.
     */
    @Override
    public com.avos.avoscloud.Signature createSignature(String peerId, List<String> watchIds) {
        // A new SDK object is made per call. A null watchIds counts as empty, so it also takes the
        // plain bean, while ["x"] takes the group bean.
        com.avos.avoscloud.Signature signature = new com.avos.avoscloud.Signature();
        // Without target peers the plain signature is used, otherwise the group one
        if(watchIds == null || watchIds.size() == 0){
            signature.setSignature(plainSignature.getSignature());
            signature.setTimestamp(plainSignature.getTimestamp());
            signature.setNonce(plainSignature.getNonce());
        }else{
            signature.setSignature(groupSignature.getSignature());
            signature.setTimestamp(groupSignature.getTimestamp());
            signature.setNonce(groupSignature.getNonce());
        }
        Log.d(tag,"签名成功");
        return signature;
    }

    @Override
    public com.avos.avoscloud.Signature createConversationSignature(String conversationId, String clientId,
                                                                    List<String> targetIds, String action) {
        return null;
    }

    @Override
    public com.avos.avoscloud.Signature createGroupSignature(String groupId, String peerId,
                                                             List<String> targetPeerIds, String action)
            throws SignatureException {
        return null;
    }
}
