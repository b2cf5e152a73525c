/*
 * Plays a camera's live stream full screen and sends direction commands to it. initPlayer
 * configures the video view and its listeners, then asks StreamPresenter to start streaming for
 * the imei from the launching intent. The presenter answers with showStreamUrl, which stores and
 * plays the address, or with onDeviceOffline. Player info and error callbacks drive a single retry
 * state: the reconnecting flag, plus a main-thread handler that replays the stored URL. Leaving
 * the screen finishes it, and onDestroy cancels any pending retry before releasing the player.
 */
package com.rennerix.client_v1.camera;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.rennerix.client_v1.R;

public class PlayActivity extends AppCompatActivity implements CameraContract.CameraView {
    private final String tag = "DEBUG - " + this.getClass().getName();
    private StreamPresenter presenter;
    private ProgressDialog progressDialog;

    @BindView(R.id.video_view)
    PLVideoTextureView mVideoView;
    @BindView(R.id.control)
    FrameLayout mControl;

    // 播放地址
    private String currentUrl;

    // 是否正在重连: set from a reconnect until the next first frame
    private boolean reconnecting = false;

    /**
     * Created with the activity on the main thread, so the delayed reconnect also runs there.
     */
    private final Handler handler = new Handler();

    @Override
    public void setPresenter(CameraContract.CameraPresenter presenter) {
    }

    @Override
    public void showToast(final String message) {
        // Posts to the UI thread so player and presenter callbacks can call it from any thread.
        // The application context lets the toast outlive the activity, as when onDeviceOffline
        // finishes first.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showStreamUrl(String url) {
        // Saved so a reconnect can replay the same address.
        currentUrl = url;
        mVideoView.setVideoPath(url);
        mVideoView.start();
    }

    /**
     * Closes the screen and shows the offline message.
     */
    @Override
    public void onDeviceOffline() {
        finish();
        showToast("设备不在线");
    }

    private PLMediaPlayer.OnInfoListener onInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer player, int what, int extra) {
            Log.d(tag, "onInfo: " + what + ", " + extra);
            // Info code 3 ends the loading state: it clears the reconnect flag, closes the dialog
            // opened in initPlayer and reveals the direction controls.
            if (what == 3) {
                reconnecting = false;
                progressDialog.cancel();
                mControl.setVisibility(View.VISIBLE);
            }
            return false;
        }
    };

    private PLMediaPlayer.OnErrorListener onErrorListener = new PLMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(PLMediaPlayer mPlayer, int errorCode) {

            // Only the five codes that set this flag (-110, -11, -5, -2001, -2002) can lead to a
            // retry. Every other code, including -1, which shows no toast, closes the screen.
            boolean isNeedReconnect = false;

            Log.e(tag, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case -2:
                    showToast("Invalid URL !");
                    break;
                case -875574520:
                    showToast("404 resource not found !");
                    break;
                case -111:
                    showToast("Connection refused !");
                    break;
                case -110:
                    showToast("Connection timeout !");
                    isNeedReconnect = true;
                    break;
                case -541478725:
                    showToast("Empty playlist !");
                    break;
                case -11:
                    showToast("Stream disconnected !");
                    isNeedReconnect = true;
                    break;
                case -5:
                    showToast("设备发起推流中");
                    isNeedReconnect = true;
                    break;
                case -825242872:
                    showToast("Unauthorized Error !");
                    break;
                case -2001:
                    showToast("Prepare timeout !");
                    isNeedReconnect = true;
                    break;
                case -2002:
                    showToast("Read frame timeout !");
                    isNeedReconnect = true;
                    break;
                case -1:
                    break;
                case -2003:
                    showToast("decode error !");
                    break;
                default:
                    showToast("unknown error !");
                    break;
            }
            // A reconnect replays currentUrl after 2000 ms without blocking the UI thread. It needs
            // a URL already saved by showStreamUrl. An error before the first frame is back closes
            // the screen.
            if (isNeedReconnect && !reconnecting) {
                // For example, -110 with reconnecting false lands here: reconnecting becomes true
                // and the replay runs 2000 ms later. A second -110 before info code 3 finds the
                // flag set and goes to finish.
                Log.d(tag, "正在重连...");
                showToast("正在重连...");
                reconnecting = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showStreamUrl(currentUrl);
                    }
                }, 2000);
            } else {
                finish();
            }
            return true;
        }
    };


    protected void initPlayer() {
        // 初始化视频流播放器
        mVideoView = findViewById(R.id.video_view);
        AVOptions options = new AVOptions();
        // Tunes the player for live playback, with a small default buffer and a larger cap.
        options.setInteger("live-streaming", 1);
        options.setInteger("delay-optimization", 1);
        options.setInteger("cache-buffer-duration", 100);  // 缓冲区默认长度
        options.setInteger("max-cache-buffer-duration", 2000);  // 缓冲区最大长度
        mVideoView.setAVOptions(options);
        mVideoView.setDisplayAspectRatio(2);  // 窗口比例
        mVideoView.setDisplayOrientation(270);
        // Both channels are set to zero, so the stream plays muted.
        mVideoView.setVolume(0.0F, 0.0F);
        // Listeners are attached before the presenter starts, so events from the first stream
        // reach them.
        mVideoView.setOnInfoListener(onInfoListener);
        mVideoView.setOnErrorListener(onErrorListener);

        // 开始视频播放
        String imei = getIntent().getStringExtra("imei");
        presenter = new StreamPresenter(this, this);
        presenter.startStreaming(imei);

        // 显示加载画面
        progressDialog = new ProgressDialog(this);
        // The user cannot cancel it; only info code 3 in onInfo or onDestroy closes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("播放准备中...");
        progressDialog.show();
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_up:
                // Each direction button sends a type 2 message whose data is 1 for up, 2 for left,
                // 3 for down and 4 for right.
                presenter.sendMessage("{'type':2,'data':1}");
                break;
            case R.id.btn_left:
                presenter.sendMessage("{'type':2,'data':2}");
                break;
            case R.id.btn_down:
                presenter.sendMessage("{'type':2,'data':3}");
                break;
            case R.id.btn_right:
                presenter.sendMessage("{'type':2,'data':4}");
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_act);
        ButterKnife.bind(this);

        // Hides the status bar while the video plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending reconnects are removed first; one running after the view is nulled below would
        // call showStreamUrl on a null view.
        handler.removeCallbacksAndMessages(null);
        presenter.stopHeartbeat();
        mVideoView.stopPlayback();
        mVideoView = null;
        progressDialog.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means any interruption ends this screen and, through onDestroy, its
        // playback and heartbeat.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.start();
    }
}
