/*
 * Stand-in for the LeanCloud SDK (not served by any registry): an IM hub callback.
 */
package com.avos.avoscloud.im.v2.callback;

import java.util.List;
import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMOnlineClientsCallback {

    public abstract void done(List<String> clientIds, AVIMException e);
}
