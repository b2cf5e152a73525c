/*
 * Covers the play screen: live view for an online device, sending direction commands to it, the
 * offline and failure cases, player error handling, and how DefaultSignatureFactory picks a
 * signature. A test reaches play through Home as a user would, then acts as the camera by opening
 * an IM client under the device's imei in the same process. The count of local broadcasts on
 * pldroid-qos-filter is checked after each start and after each error.
 */
package com.rennerix.client_v1;

import static com.rennerix.client_v1.TestSupport.await;
import static com.rennerix.client_v1.TestSupport.awaitToast;
import static com.rennerix.client_v1.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.google.gson.Gson;
import com.pili.pldroid.player.PLMediaPlayer;
import com.rennerix.client_v1.bean.Signature;
import com.rennerix.client_v1.camera.PlayActivity;
import com.rennerix.client_v1.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    /**
     * Counts broadcasts seen on pldroid-qos-filter in this test; it is an array so the anonymous
     * receiver can increment it. JUnit makes a new instance for each test, so each count starts at
     * zero.
     */
    private final int[] qosBroadcasts = new int[1];

    @Before
    public void setUp() {
        TestSupport.useService();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                qosBroadcasts[0]++;
            }
        }, new IntentFilter("pldroid-qos-filter"));
    }

    /** Logs in, binds the camera, then taps its row's play button on Home. */
    private static Intent playFromHome(String imei, String key) {
        // Home must have saved a signature before play is tapped, so the wait covers both the
        // expanded row and that preference.
        CameraTest.bind(TestSupport.loggedIn("secret1"), imei, key);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ListView list = home.findViewById(R.id.cameras);
        CameraTest.awaitRow(list, imei).findViewById(R.id.click_layout).performClick();
        await(() -> list.getChildAt(0).findViewById(R.id.more_layout).getVisibility() == View.VISIBLE
                && !home.getSharedPreferences("data", Context.MODE_PRIVATE).getString("signature", "").isEmpty());
        list.getChildAt(0).findViewById(R.id.play_button).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Plays the camera: an IM client with the device's id opens in this process. */
    private static void deviceOnline(String imei) {
        // The same signature serves both plain and group requests, with the imei as client id. The
        // wait ends only when open succeeds.
        Signature signature = new Signature(imei, "device", "nonce", 0);
        AVIMClient.setSignatureFactory(new DefaultSignatureFactory(signature, signature));
        boolean[] open = new boolean[1];
        AVIMClient.getInstance(imei).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                open[0] = e == null;
            }
        });
        await(() -> open[0]);
    }

    @Test
    public void onlineCameraPlaysAndTakesDirections() {
        // The device comes online before the play screen opens, so the controls show and exactly
        // one broadcast arrives.
        Intent intent = playFromHome("86120000000004", "key-0004");
        deviceOnline("86120000000004");
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        PlayActivity play = controller.get();
        await(() -> play.findViewById(R.id.control).getVisibility() == View.VISIBLE);
        assertEquals(1, qosBroadcasts[0]);

        // Catches messages sent to the device's client. Each button sends a type 2 message.
        // containsAll ignores order, so the test checks only the set of data values 1 to 4, plus
        // one type 1 message.
        List<String> received = new CopyOnWriteArrayList<>();
        AVIMMessageManager.registerDefaultMessageHandler(new AVIMMessageHandler() {
            @Override
            public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
                assertEquals("86120000000004", client.getClientId());
                received.add(((AVIMTextMessage) message).getText());
            }
        });
        for (int button : new int[]{R.id.btn_up, R.id.btn_left, R.id.btn_down, R.id.btn_right}) {
            click(play, button);
        }
        await(() -> received.contains("{'type':1}") && received.containsAll(Arrays.asList("{'type':2,'data':1}",
                "{'type':2,'data':2}", "{'type':2,'data':3}", "{'type':2,'data':4}")));
        controller.pause().stop().destroy();
    }

    @Test
    public void offlineCameraOrNoConversationSaysSo() {
        // Without deviceOnline, the screen toasts that the device is offline and closes.
        Intent intent = playFromHome("86120000000005", "key-0005");
        ActivityController<PlayActivity> offline = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        awaitToast("设备不在线");
        assertTrue(offline.get().isFinishing());
        offline.pause().stop().destroy();

        // A stored signature whose signature string is null makes connecting fail.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("signature", new Gson().toJson(new Signature("user", null, "n", 0))).commit();
        ActivityController<PlayActivity> unsigned = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        awaitToast("连接设备失败");
        unsigned.pause().stop().destroy();

        // An imei never bound to the account fails when the conversation is fetched, and this
        // screen stays open.
        Intent notBound = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("imei", "86120000000009");
        ActivityController<PlayActivity> refused = Robolectric.buildActivity(PlayActivity.class, notBound).setup();
        awaitToast("获取对话失败");
        assertFalse(refused.get().isFinishing());
        refused.pause().stop().destroy();
    }

    @Test
    public void playerErrorReconnectsOrCloses() throws Exception {
        Intent intent = playFromHome("86120000000006", "key-0006");
        deviceOnline("86120000000006");
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        PlayActivity play = controller.get();
        await(() -> qosBroadcasts[0] == 1);
        // The player's error listener is a private field; it is read by reflection so the test can
        // raise errors by hand.
        Field field = PlayActivity.class.getDeclaredField("onErrorListener");
        field.setAccessible(true);
        PLMediaPlayer.OnErrorListener onError = (PLMediaPlayer.OnErrorListener) field.get(play);

        // Error -110 keeps the screen and starts playback again, seen as a second broadcast. Two
        // -11 errors in a row close it.
        onError.onError(null, -110);
        assertFalse(play.isFinishing());
        await(() -> qosBroadcasts[0] == 2);
        onError.onError(null, -11);
        onError.onError(null, -11);
        assertTrue(play.isFinishing());
        controller.pause().stop().destroy();

        // A fresh screen starts a third time, and a single -2 error closes it at once.
        ActivityController<PlayActivity> other = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        await(() -> qosBroadcasts[0] == 3);
        ((PLMediaPlayer.OnErrorListener) field.get(other.get())).onError(null, -2);
        assertTrue(other.get().isFinishing());
        other.pause().stop().destroy();
    }

    @Test
    public void signatureFactoryTakesPlainWithoutPeersAndGroupWithThem() throws Exception {
        // With no peers the factory returns the first signature; with peers it returns the second.
        // Nonce and timestamp are carried along.
        DefaultSignatureFactory factory = new DefaultSignatureFactory(
                new Signature("user", "plain", "n1", 1), new Signature("user", "group", "n2", 2));
        com.avos.avoscloud.Signature plain = factory.createSignature("user", Collections.<String>emptyList());
        assertEquals("plain", plain.getSignature());
        assertEquals("n1", plain.getNonce());
        assertEquals(1, plain.getTimestamp());
        com.avos.avoscloud.Signature group = factory.createSignature("user", Arrays.asList("user", "device"));
        assertEquals("group", group.getSignature());
        assertEquals(2, group.getTimestamp());
    }
}
