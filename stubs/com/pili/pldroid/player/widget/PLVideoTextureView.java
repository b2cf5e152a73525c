/*
 * Stand-in for PLDroidPlayer's video view (not served by any registry; a renderer is not rebuilt):
 * it shows black. start() with no path does nothing; with a well-formed stream URL it starts the
 * QoS part and reports info 3 (first frame); with a malformed one it reports error -2.
 * stopPlayback() and a new path stop the QoS part.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.qos.b_2;

import java.net.URI;

/**
 * Keeps the options, display settings, volume and listeners without applying them to any
 * rendering, where the PLDroidPlayer view applies them to its player and display; the playing flag
 * ensures stopPlayback() ends a QoS session only when start() opened one.
 */
public class PLVideoTextureView extends FrameLayout {
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    private static final int ERROR_CODE_INVALID_URI = -2;

    private final PLMediaPlayer player = new PLMediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AVOptions options;
    private int aspectRatio;
    private int orientation;
    private float leftVolume;
    private float rightVolume;
    private PLMediaPlayer.OnInfoListener onInfoListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private String path;
    private boolean playing;

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setDisplayAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setDisplayOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * The volume is only stored in this stub, whereas the PLDroidPlayer view passes it to its
     * player.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setVideoPath(String path) {
        stopPlayback();
        this.path = path;
    }

    public void start() {
        if (path == null || playing) {
            return;
        }
        if (isStreamUrl(path)) {
            playing = true;
            b_2.a(getContext());
            handler.post(() -> {
                if (playing && onInfoListener != null) {
                    onInfoListener.onInfo(player, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        } else {
            handler.post(() -> {
                if (onErrorListener != null) {
                    onErrorListener.onError(player, ERROR_CODE_INVALID_URI);
                }
            });
        }
    }

    public void stopPlayback() {
        if (playing) {
            playing = false;
            b_2.b(getContext());
        }
    }

    private static boolean isStreamUrl(String path) {
        try {
            URI uri = new URI(path);
            return uri.getScheme() != null && uri.getHost() != null;
        } catch (Exception e) {
            return false;
        }
    }
}
