/*
 * Feeds invalid input to each form and checks the toast it shows, and also reaches for a port
 * where nothing listens. toastAfter clears earlier toasts before clicking, so it returns only the
 * toast the click caused. Fields not named in a call keep their text from the previous call, and
 * several checks rely on that.
 */
package com.rennerix.client_v1;

import static com.rennerix.client_v1.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.rennerix.client_v1.camera.CreateCameraActivity;
import com.rennerix.client_v1.camera.UpdateCameraActivity;
import com.rennerix.client_v1.home.HomeActivity;
import com.rennerix.client_v1.login.LoginActivity;
import com.rennerix.client_v1.register.RegisterActivity;
import com.rennerix.client_v1.setting.PasswordActivity;
import com.rennerix.client_v1.sms.SmsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The checks that the screens make before they call the camera service, and a lost connection. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void setUp() {
        TestSupport.useService();
    }

    /** Fills the fields (id, text, id, text, ...), clicks the button and returns the toast shown. */
    private static String toastAfter(Activity activity, int button, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) activity.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        ShadowToast.reset();
        TestSupport.click(activity, button);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void mobilePasswordAndCodeChecks() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        String badMobile = "请输入正确的手机号码";
        // Eleven digits starting 128 are rejected, and so are ten digits. The second call keeps
        // the password secret1 from the first.
        assertEquals(badMobile, toastAfter(login, R.id.submit, R.id.phoneNumber, "12800000000", R.id.password, "secret1"));
        assertEquals(badMobile, toastAfter(login, R.id.submit, R.id.phoneNumber, "1380000000"));
        // Both five and 33 characters fail the password check, matching the 6 to 32 range the
        // register toast states.
        assertEquals("密码格式不正确", toastAfter(login, R.id.submit, R.id.phoneNumber, "15800000000", R.id.password, "12345"));
        assertEquals("密码格式不正确", toastAfter(login, R.id.submit, R.id.password, "123456789012345678901234567890123"));
        // None of these checks leaves the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        SmsActivity sms = Robolectric.buildActivity(SmsActivity.class,
                new Intent().putExtra("activity", "register")).setup().get();
        // A letter in the number is rejected, and the SMS screen does not move on.
        assertEquals(badMobile, toastAfter(sms, R.id.submit, R.id.mobile, "1780000000a"));
        assertNull(shadowOf(sms).getNextStartedActivity());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("mobile", "13700000000")).setup().get();
        assertEquals("密码长度必须在 6~32 字符内", toastAfter(register, R.id.submit, R.id.password, "12345"));
        // Once the password passes, three digits fail the four-digit code rule.
        assertEquals("请输入 4 位数字验证码",
                toastAfter(register, R.id.submit, R.id.password, "123456", R.id.verifyCode, "123"));

        PasswordActivity password = Robolectric.setupActivity(PasswordActivity.class);
        assertEquals("密码长度必须在 6~32 字符内", toastAfter(password, R.id.password_submit_button,
                R.id.old_pwd, "12345", R.id.new_pwd, "123456", R.id.confirm_new_pwd, "123456"));
        // new_pwd keeps 123456 from the call before, so only the confirmation differs.
        assertEquals("两次输入的密码不一致", toastAfter(password, R.id.password_submit_button,
                R.id.old_pwd, "123456", R.id.confirm_new_pwd, "1234567"));
    }

    @Test
    public void deviceNumberKeyAndNameChecks() {
        CreateCameraActivity create = Robolectric.setupActivity(CreateCameraActivity.class);
        // Thirteen digits is not a device number; fourteen digits pass, and the five-character key
        // then fails.
        assertEquals("请输入正确的设备编号",
                toastAfter(create, R.id.bind_device_button, R.id.number, "8612000000000", R.id.password, "key-0001"));
        assertEquals("密码长度必须在 6~32 字符内",
                toastAfter(create, R.id.bind_device_button, R.id.number, "86120000000001", R.id.password, "key-1"));

        UpdateCameraActivity update = Robolectric.buildActivity(UpdateCameraActivity.class,
                new Intent().putExtra("imei", "86120000000001")).setup().get();
        // Thirty-three characters exceed the name limit.
        assertEquals("名称长度必须在 32 字符内",
                toastAfter(update, R.id.update_camera_button, R.id.name, "123456789012345678901234567890123"));
    }

    @Test
    public void lostConnectionIsReported() throws Exception {
        int port;
        // Port 0 asks the system for a free port. Closing the socket leaves nothing listening on
        // it, so the base URL set below names a dead port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("api.base.url", "http://localhost:" + port + "/api/");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("网络连接错误",
                toastAfter(login, R.id.submit, R.id.phoneNumber, "13800000000", R.id.password, "secret1"));

        // Home's list request fails as well, and the refresh spinner must stop.
        SwipeRefreshLayout refresh = Robolectric.setupActivity(HomeActivity.class).findViewById(R.id.swipe_container);
        await(() -> !refresh.isRefreshing());
    }
}
