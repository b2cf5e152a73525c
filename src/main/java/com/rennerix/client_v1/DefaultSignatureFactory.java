package com.rennerix.client_v1;

import android.util.Log;

import com.avos.avoscloud.SignatureFactory;
import com.rennerix.client_v1.bean.Signature;

import java.util.List;

/**
 * Hands out two Signature beans fixed at construction; each call copies one of them, so values are
 * never recomputed per request.
 */
public class DefaultSignatureFactory implements SignatureFactory {
    private final String tag = "DEBUG - "+this.getClass().getName();
    private Signature plainSignature;
    private Signature groupSignature;

    public DefaultSignatureFactory(Signature plainSignature, Signature groupSignature) {
        this.plainSignature = plainSignature;
        this.groupSignature = groupSignature;
    }

    /**
     * The chosen bean must be non-null; only whether list is empty matters, not s or the peer ids
     * in it.
     */
    @Override
    public com.avos.avoscloud.Signature createSignature(String s, List<String> list) {
        com.avos.avoscloud.Signature signature = new com.avos.avoscloud.Signature();
        // Without target peers the plain signature is used, otherwise the group one
        if(list == null || list.size() == 0){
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
    public com.avos.avoscloud.Signature createConversationSignature(String s, String s1, List<String> list, String s2) {
        return null;
    }

    @Override
    public com.avos.avoscloud.Signature createGroupSignature(String s, String s1, List<String> list, String s2) throws SignatureException {
        return null;
    }
}
