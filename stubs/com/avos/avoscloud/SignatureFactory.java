/*
 * Stand-in for the LeanCloud SDK (not served by any registry): what the IM hub asks for a
 * signature before a client opens or a conversation is created.
 */
package com.avos.avoscloud;

import java.util.List;

public interface SignatureFactory {

    Signature createSignature(String peerId, List<String> watchIds) throws SignatureException;

    Signature createConversationSignature(String conversationId, String clientId, List<String> targetIds,
                                          String action) throws SignatureException;

    Signature createGroupSignature(String groupId, String peerId, List<String> targetPeerIds,
                                   String action) throws SignatureException;

    class SignatureException extends Exception {
        public SignatureException(String message) {
            super(message);
        }
    }
}
