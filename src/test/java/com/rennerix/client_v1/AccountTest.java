/*
 * Drives the account screens end to end against the camera service selected before each test:
 * login, registration and password reset through the SMS screen, and password change. Each test
 * types into fields by id, clicks, then waits for a toast or for the next started activity, and
 * checks what login left in the shared preferences file "data". smsStep and awaitStarted chain
 * screens by building each next activity from the intent the previous one started, so extras such
 * as mobile and title travel exactly as the app passes them.
 */
package com.rennerix.client_v1;

import static com.rennerix.client_v1.TestSupport.await;
import static com.rennerix.client_v1.TestSupport.awaitToast;
import static com.rennerix.client_v1.TestSupport.call;
import static com.rennerix.client_v1.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.rennerix.client_v1.forget_password.ForgetPasswordActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The same preferences file the app writes; the tests read mobile and persistence_code from it
     * after logging in.
     */
    private final SharedPreferences data =
            RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        TestSupport.useService();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls until the activity has started another one, then checks its class. The one-slot array
     * lets the lambda hand the intent out, and getNextStartedActivity consumes it, so a later call
     * only sees newer starts.
     */
    private static Intent awaitStarted(Activity activity, Class<?> next) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(next.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Asks for an SMS code on the SMS screen opened from login's link; returns the next screen. */
    private static <T extends Activity> T smsStep(int link, Class<T> next, String mobile, String title) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, link);
        // The SMS screen is built from the intent that login started, so it gets whatever extras
        // the link put on it.
        SmsActivity sms = Robolectric.buildActivity(SmsActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(sms, R.id.mobile, mobile);
        click(sms, R.id.submit);
        Intent intent = awaitStarted(sms, next);
        // The SMS screen must pass the typed mobile and the title on to the next screen, which
        // then shows that title in its action bar.
        assertEquals(mobile, intent.getStringExtra("mobile"));
        assertEquals(title, intent.getStringExtra("title"));
        T screen = Robolectric.buildActivity(next, intent).setup().get();
        assertEquals(title, ((android.support.v7.app.AppCompatActivity) screen).getSupportActionBar().getTitle());
        return screen;
    }

    @Test
    public void loginStoresCodeAndMobileAndOpensHome() {
        String mobile = TestSupport.account("secret1");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.phoneNumber, mobile);
        type(login, R.id.password, "secret2");
        click(login, R.id.submit);
        // The wrong password comes first: the service refuses it and the screen only toasts.
        awaitToast("登录失败，账号或者密码错误");

        type(login, R.id.password, "secret1");
        click(login, R.id.submit);
        awaitStarted(login, HomeActivity.class);
        assertEquals(mobile, data.getString("mobile", null));
        // A successful login stores the mobile and a 32-character code.
        assertEquals(32, data.getString("persistence_code", "").length());

        // With the code stored, a fresh login screen forwards to Home on its own and finishes.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        String mobile = TestSupport.newMobile();
        // A screen destroyed right after submitting must not move on. The test waits a second past
        // destroy for the request to come back, then expects that no activity was started.
        ActivityController<SmsActivity> closed = Robolectric.buildActivity(SmsActivity.class,
                new Intent().putExtra("activity", "register")).setup();
        type(closed.get(), R.id.mobile, mobile);
        closed.get().findViewById(R.id.submit).performClick();
        closed.pause().stop().destroy();
        long answered = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > answered);
        assertNull(shadowOf(closed.get()).getNextStartedActivity());

        RegisterActivity register = smsStep(R.id.register_tv, RegisterActivity.class, mobile, "注册");
        assertEquals(mobile, ((TextView) register.findViewById(R.id.mobile)).getText().toString());
        // Retry starts disabled on the register screen.
        assertTrue(!register.findViewById(R.id.retry).isEnabled());
        // This is the code from the first SMS. Pressing retry sends another one, after which the
        // service rejects this code and registration fails.
        String first = TestSupport.smsCode(mobile);

        click(register, R.id.retry);
        awaitToast("发送成功");
        type(register, R.id.verifyCode, first);
        type(register, R.id.password, "secret1");
        click(register, R.id.submit);
        awaitToast("注册账号失败");

        // The latest code passes, registration returns to login, and the new password then logs in
        // directly.
        type(register, R.id.verifyCode, TestSupport.smsCode(mobile));
        click(register, R.id.submit);
        awaitStarted(register, LoginActivity.class);
        awaitToast("注册账号成功");
        call("POST", "login", "mobile", mobile, "password", "secret1");
    }

    @Test
    public void resetForgottenPasswordThenLogIn() {
        // The account's password is secret1. The reset sets secret9, but only after a mismatched
        // confirmation that is refused on the screen.
        String mobile = TestSupport.account("secret1");
        ForgetPasswordActivity reset = smsStep(R.id.forgetpwd_tv, ForgetPasswordActivity.class, mobile, "忘记密码");
        type(reset, R.id.verifyCode, TestSupport.smsCode(mobile));
        type(reset, R.id.password, "secret9");
        type(reset, R.id.passwordConfirm, "secret8");
        click(reset, R.id.submit);
        awaitToast("两次输入的密码不一致");

        type(reset, R.id.passwordConfirm, "secret9");
        click(reset, R.id.submit);
        awaitStarted(reset, LoginActivity.class);
        awaitToast("重置密码成功");
        call("POST", "login", "mobile", mobile, "password", "secret9");
    }

    @Test
    public void changePassword() {
        // Logs in with secret1 first. A wrong old password fails; the right one changes the
        // password to secret2 and closes the screen, and secret2 then logs in.
        TestSupport.loggedIn("secret1");
        PasswordActivity password = Robolectric.setupActivity(PasswordActivity.class);
        type(password, R.id.old_pwd, "secret0");
        type(password, R.id.new_pwd, "secret2");
        type(password, R.id.confirm_new_pwd, "secret2");
        click(password, R.id.password_submit_button);
        awaitToast("修改密码失败");

        type(password, R.id.old_pwd, "secret1");
        click(password, R.id.password_submit_button);
        awaitToast("密码修改成功");
        assertTrue(password.isFinishing());
        call("POST", "login", "mobile", data.getString("mobile", ""), "password", "secret2");
    }
}
