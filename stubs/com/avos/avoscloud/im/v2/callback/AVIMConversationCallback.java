/*
 * Stand-in for the LeanCloud SDK (not served by any registry): an IM hub callback.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {

    public abstract void done(AVIMException e);
}
