/*
 * Exercises the device screens against the camera service: the Home list of bound cameras with its
 * expandable rows, pull-to-refresh and navigation drawer, binding a scanned camera, and renaming
 * then unbinding one. bind, startedClass and awaitRow are shared with LiveViewTest, which uses
 * them to reach the play screen. Devices are bound through the service directly with call, so a
 * test can start from a bound account without going through the bind screen. Results are read back
 * through TestSupport.devices.
 */
package com.rennerix.client_v1;

import static com.rennerix.client_v1.TestSupport.await;
import static com.rennerix.client_v1.TestSupport.awaitToast;
import static com.rennerix.client_v1.TestSupport.call;
import static com.rennerix.client_v1.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.rennerix.client_v1.bean.Signature;
import com.rennerix.client_v1.camera.CreateCameraActivity;
import com.rennerix.client_v1.camera.PlayActivity;
import com.rennerix.client_v1.camera.UpdateCameraActivity;
import com.rennerix.client_v1.home.HomeActivity;
import com.rennerix.client_v1.setting.AboutActivity;
import com.rennerix.client_v1.setting.ResolutionActivity;
import com.rennerix.client_v1.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @Before
    public void setUp() {
        TestSupport.useService();
    }

    /** Binds a device of stubs/devices.txt to the logged-in account as the app does. */
    static void bind(String code, String imei, String key) {
        // The key is hashed together with the current time in seconds, and both are sent. For
        // example, with key "key-0003" and timestamp "100" the input to MD5 is "key-0003100",
        // which is sent as lowercase hex.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        call("POST", "user/bind-device", "persistence_code", code, "imei", imei, "timestamp", timestamp,
                "action", "bind", "encryped_password",
                Hashing.md5().hashString(key + timestamp, Charsets.UTF_8).toString());
    }

    /**
     * Reads and consumes the most recent start; the activity must have started one.
     */
    static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Polls the rows the list has laid out until one row's name text equals the given name, then
     * returns that row.
     */
    static View awaitRow(ListView list, String name) {
        View[] row = new View[1];
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.name);
                if (name.equals(text.getText().toString())) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    @Test
    public void homeListsExpandsRefreshesAndNavigates() throws Exception {
        // The new device's row shows its imei as its name until the device is renamed.
        String code = TestSupport.loggedIn("secret1");
        bind(code, "86120000000003", "key-0003");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ListView list = home.findViewById(R.id.cameras);
        View row = awaitRow(list, "86120000000003");
        ImageView snapshot = row.findViewById(R.id.snapshot);
        // The snapshot loads asynchronously, and Home also stores a signature in preferences. The
        // test waits for both, then checks that the signature string is 40 characters long.
        await(() -> snapshot.getDrawable() != null);
        await(() -> !RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE)
                .getString("signature", "").isEmpty());
        Signature signature = new Gson().fromJson(RuntimeEnvironment.getApplication()
                .getSharedPreferences("data", Context.MODE_PRIVATE).getString("signature", ""), Signature.class);
        assertEquals(40, signature.getSignature().length());

        // Tapping the row expands its more layout. The setting and play buttons of the first row
        // then open the update and play screens, passing the imei, plus the name for update.
        row.findViewById(R.id.click_layout).performClick();
        await(() -> list.getChildAt(0).findViewById(R.id.more_layout).getVisibility() == View.VISIBLE);
        list.getChildAt(0).findViewById(R.id.setting_button).performClick();
        Intent setting = shadowOf(home).getNextStartedActivity();
        assertEquals(UpdateCameraActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("86120000000003", setting.getStringExtra("imei"));
        assertEquals("86120000000003", setting.getStringExtra("name"));
        list.getChildAt(0).findViewById(R.id.play_button).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("86120000000003", play.getStringExtra("imei"));

        // Renames the device on the service side, then fires the refresh listener directly.
        // SwipeRefreshLayout keeps that listener in its private field mListener, which
        // setOnRefreshListener sets. Afterwards the list must show the new name.
        call("PUT", "user/device/86120000000003", "persistence_code", code, "name", "门口");
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swipe_container))).onRefresh();
        awaitRow(list, "门口");

        // The drawer and menu entries each start their own screen.
        click(home, R.id.account_set);
        assertEquals(SettingActivity.class.getName(), startedClass(home));
        click(home, R.id.switch_dpi);
        assertEquals(ResolutionActivity.class.getName(), startedClass(home));
        click(home, R.id.about);
        assertEquals(AboutActivity.class.getName(), startedClass(home));
        shadowOf(home).clickMenuItem(R.id.add_camera);
        assertEquals(CreateCameraActivity.class.getName(), startedClass(home));

        // The home button opens the drawer and back closes it without finishing Home.
        // computeScroll is called on each poll to step the drawer's slide animation.
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        shadowOf(home).clickMenuItem(android.R.id.home);
        await(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START);
        });
        home.onBackPressed();
        await(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(Gravity.START);
        });
        assertFalse(home.isFinishing());

        // An unknown code makes the list request fail: Home toasts and stops the refresh spinner.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("persistence_code", "expired").commit();
        HomeActivity expired = Robolectric.setupActivity(HomeActivity.class);
        awaitToast("获取设备列表失败");
        assertFalse(((SwipeRefreshLayout) expired.findViewById(R.id.swipe_container)).isRefreshing());
    }

    @Test
    public void bindScannedCamera() {
        String code = TestSupport.loggedIn("secret1");
        // Registers an activity for the scan intent so the scan button can resolve it; the test
        // then answers the started request itself.
        Intent scan = new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "CaptureActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(scan, scanner);
        CreateCameraActivity create = Robolectric.setupActivity(CreateCameraActivity.class);

        click(create, R.id.scan_button);
        Intent started = shadowOf(create).getNextStartedActivityForResult().intent;
        // A cancelled scan only toasts. An OK result puts SCAN_RESULT into the number field.
        shadowOf(create).receiveResult(started, Activity.RESULT_CANCELED, null);
        awaitToast("扫描取消");
        click(create, R.id.scan_button);
        started = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "86120000000001").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        assertEquals("86120000000001", ((TextView) create.findViewById(R.id.number)).getText().toString());

        ((TextView) create.findViewById(R.id.password)).setText("key-0002");
        // The service refuses the wrong key for this device; key-0001 binds it and returns to
        // Home.
        click(create, R.id.bind_device_button);
        awaitToast("绑定设备失败");
        ((TextView) create.findViewById(R.id.password)).setText("key-0001");
        click(create, R.id.bind_device_button);
        awaitToast("绑定成功");
        assertEquals(HomeActivity.class.getName(), startedClass(create));
        // The account now holds the scanned device as its first entry.
        JsonArray devices = TestSupport.devices(code);
        assertEquals("86120000000001", devices.get(0).getAsJsonObject().get("imei").getAsString());

        // Cancel only closes the screen.
        click(create, R.id.cancel_button);
        assertTrue(create.isFinishing());
    }

    @Test
    public void renameThenUnbindCamera() {
        String code = TestSupport.loggedIn("secret1");
        bind(code, "86120000000002", "key-0002");
        // Opens the update screen as Home would, with the imei and current name in extras; the
        // name field starts with that name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateCameraActivity.class)
                .putExtra("imei", "86120000000002").putExtra("name", "86120000000002");
        UpdateCameraActivity update = Robolectric.buildActivity(UpdateCameraActivity.class, intent).setup().get();
        TextView name = update.findViewById(R.id.name);
        assertEquals("86120000000002", name.getText().toString());

        name.setText("客厅");
        // Renaming goes to the service and returns to Home; unbinding then empties the account's
        // device list.
        click(update, R.id.update_camera_button);
        awaitToast("修改成功");
        assertEquals(HomeActivity.class.getName(), startedClass(update));
        assertEquals("客厅", TestSupport.devices(code).get(0).getAsJsonObject().get("name").getAsString());

        click(update, R.id.unbind_camera_button);
        awaitToast("解绑成功");
        assertEquals(0, TestSupport.devices(code).size());
    }
}
