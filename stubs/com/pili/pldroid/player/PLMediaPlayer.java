/*
 * Stand-in for PLDroidPlayer (not served by any registry): the player whose events the view
 * reports to its listeners.
 */
package com.pili.pldroid.player;

public class PLMediaPlayer {

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer player, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }
}
