/*
 * Stand-in for the LeanCloud SDK (not served by any registry): an IM hub failure.
 */
package com.avos.avoscloud.im.v2;

public class AVIMException extends Exception {
    public AVIMException(String message) {
        super(message);
    }
}
