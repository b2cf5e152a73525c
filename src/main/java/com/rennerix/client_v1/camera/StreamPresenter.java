/*
 * Sets up live viewing of a device. It fetches instant-messaging conversation details from the
 * REST API, logs in to the messaging service and creates a conversation. It then keeps that
 * conversation alive with periodic heartbeat messages. If the device is among the online members,
 * it requests the stream URL and hands it to the view. The fields client, conversation and timer
 * hold the state that later calls rely on; sendMessage needs conversation to be set, so the
 * heartbeat starts only after creation succeeds. A failure at any stage ends the chain with a
 * toast.
 */
package com.rennerix.client_v1.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMOnlineClientsCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.google.gson.Gson;
import com.rennerix.client_v1.DefaultSignatureFactory;
import com.rennerix.client_v1.api.ApiService;
import com.rennerix.client_v1.bean.Conversation;
import com.rennerix.client_v1.bean.Signature;
import com.rennerix.client_v1.bean.Stream;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StreamPresenter implements CameraContract.CameraPresenter {
    private final String logTag = "DEBUG - " + getClass().getName();
    private CameraContract.CameraView view;
    private Context context;
    /**
     * Messaging client for the stored client id. It is assigned in startStreaming and used by the
     * nested callbacks that follow.
     */
    private AVIMClient client;
    /**
     * Conversation created on the messaging service. It is null until creation succeeds and is the
     * target of every heartbeat.
     */
    private AVIMConversation conversation;
    /**
     * Heartbeat timer, replaced by a new instance on each startHeartbeat call.
     */
    private Timer timer;

    public StreamPresenter(Context context, CameraContract.CameraView view) {
        this.context = context;
        this.view = view;

        view.setPresenter(this);
    }

    /**
     * The device id is used twice: to look up the conversation and, once the device is found
     * online, to fetch the stream URL.
     */
    public void startStreaming(String deviceId) {
        view.showToast("正在向服务器发送直播请求");

        SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        String persistenceCode = preferences.getString("persistence_code", "");
        String signatureMsg = preferences.getString("signature", "");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService service = retrofit.create(ApiService.class);
        Call<Conversation> call = service.getImConversation(persistenceCode, deviceId);
        call.enqueue(new Callback<Conversation>() {
            @Override
            public void onResponse(Call<Conversation> call, final Response<Conversation> response) {
                if(200 == response.code()) {
                    final Conversation conversation = response.body();

                    // 获取到即时通信所需要的签名信息
                    Gson gson = new Gson();
                    // The stored signature supplies the client id used to log in. The conversation
                    // signature comes from the server's conversation response, and both go to the
                    // signature factory.
                    final Signature signature = gson.fromJson(signatureMsg, Signature.class);
                    // Built field by field from the conversation response: client id, signature,
                    // nonce and timestamp, in the order the Signature constructor takes them.
                    final Signature conversationSignature = new Signature(
                            conversation.getClientId(),
                            conversation.getSignature(),
                            conversation.getNonce(),
                            conversation.getTimestamp());

                    // 注册默认的消息处理器
                    AVIMMessageManager.registerDefaultMessageHandler(new IncomingMessageHandler());

                    // 自己设置签名参数
                    AVIMClient.setSignatureFactory(new DefaultSignatureFactory(signature, conversationSignature));

                    // The default message handler and the signature factory are registered before
                    // the client is obtained and opened. The client id comes from the stored
                    // signature, not from the conversation response.
                    client = AVIMClient.getInstance(signature.getClientId());
                    client.open(new AVIMClientCallback() {
                        @Override
                        public void done(AVIMClient avimClient, AVIMException e) {
                            if (null == e) {
                                // Each step runs only if the previous one succeeded: open, then
                                // create conversation, then query online members. Errors are
                                // logged and shown.
                                client.createConversation(conversation.getMembers(), conversation.getConversationName(), null, new AVIMConversationCreatedCallback() {
                                    @Override
                                    public void done(AVIMConversation avimConversation, AVIMException e) {
                                        if (null == e) {
                                            // The qualified name is needed because the local
                                            // Conversation bean named conversation shadows the
                                            // field here. This assignment must come before
                                            // startHeartbeat, whose first message goes out with no
                                            // delay.
                                            StreamPresenter.this.conversation = avimConversation;
                                            // The heartbeat starts before the online check, so it
                                            // runs whether or not the device turns out to be
                                            // online.
                                            startHeartbeat();

                                            // The member list comes from the conversation
                                            // response. The device counts as online only if its
                                            // own id appears in the returned list.
                                            client.getOnlineClients(conversation.getMembers(), new AVIMOnlineClientsCallback() {
                                                @Override
                                                public void done(List<String> onlineClients, AVIMException e) {
                                                    if(null == e) {
                                                        boolean isContain = false;
                                                        // Linear scan with early exit. For example, with
                                                        // online ids ["u1","dev7"] and device id "dev7",
                                                        // isContain becomes true on the second item.
                                                        for(String clientId : onlineClients) {
                                                            if(clientId.equals(conversation.getDeviceId())) {
                                                                isContain = true;
                                                                break;
                                                            }
                                                        }

                                                        // If the device is online, the stream URL is
                                                        // requested. Otherwise onDeviceOffline is called and
                                                        // no URL is fetched.
                                                        if (isContain) {
                                                            view.showToast("服务器开始推流");
                                                            fetchStreamUrl(deviceId);
                                                        } else {
                                                            view.onDeviceOffline();
                                                        }
                                                    } else {
                                                        Log.e(logTag, e.getMessage());
                                                        view.showToast("连接设备失败");
                                                    }
                                                }
                                            });
                                        } else {
                                            Log.e(logTag, e.getMessage());
                                            view.showToast("连接设备失败");
                                        }
                                    }
                                });
                            } else {
                                Log.e(logTag, e.getMessage());
                                view.showToast("连接设备失败");
                            }
                        }
                    });
                } else {
                    // Reached for any non-200 status, while a transport failure lands in onFailure
                    // instead. In both cases no messaging login is attempted.
                    view.showToast("获取对话失败");
                }
            }

            @Override
            public void onFailure(Call<Conversation> call, Throwable t) {
                view.showToast("网络连接错误");
            }
        });
    }

    /*
     * 每 5 秒向对话发送一次心跳消息。
     */
    public void startHeartbeat() {
        // Tasks run on the Timer's own background thread, not the UI thread. A delay of 0 and a
        // period of 5000 ms send messages at 0 s, 5 s, 10 s and onward until stopHeartbeat is
        // called.
        timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The payload goes out as the text of an ordinary text message through
                // sendMessage.
                sendMessage("{'type':1}");
            }
        }, 0, 5000);
    }
    public void stopHeartbeat() {
        // timer is null until startHeartbeat, as when no conversation was had. This cancels only
        // the timer created most recently.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Reads the persistence code itself and uses no messaging state, so it depends only on the
     * device id passed in.
     */
    public void fetchStreamUrl(String deviceId) {
        SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        String persistenceCode = preferences.getString("persistence_code", "");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService service = retrofit.create(ApiService.class);

        service.getStreamInfo(persistenceCode, deviceId).enqueue(new Callback<Stream>() {
            @Override
            public void onResponse(Call<Stream> call, Response<Stream> response) {
                // Only a 200 response is read, and the body's getDefaultX value is what the view
                // receives as the stream URL.
                if(200 == response.code()) {
                    Stream stream = response.body();

                    Log.e(logTag, stream.getDefaultX());
                    view.showStreamUrl(stream.getDefaultX());
                    view.showToast("获取播放地址成功");
                } else {
                    view.showToast("获取播放地址失败");
                }
            }

            @Override
            public void onFailure(Call<Stream> call, Throwable t) {
                view.showToast("网络连接错误");
            }
        });
    }

    /**
     * 发送文本消息
     */
    public void sendMessage(String message) {
        // Wraps the text in a messaging text message and sends it over the current conversation.
        // Success is only logged, and a non-null exception produces no output.
        AVIMTextMessage textMessage = new AVIMTextMessage();
        textMessage.setText(message);
        // Reads the conversation field, so this must run only after createConversation has
        // assigned it, which startHeartbeat's placement ensures for heartbeats.
        conversation.sendMessage(textMessage, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (null == e) {
                    Log.d(logTag, "发送成功");
                }
            }
        });
    }

    /**
     * An instance is registered as the default message handler on each successful conversation
     * response in startStreaming.
     */
    public class IncomingMessageHandler extends AVIMMessageHandler {
        @Override
        public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
            if (message instanceof AVIMTextMessage) {
            }
        }

    }
}
