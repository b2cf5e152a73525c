/*
 * Checks the settings screens without the camera service. The account page shows the stored
 * mobile, opens password change and logs out by clearing preferences; the resolution page flips
 * between low and high; the about page shows the version text. All state is read and written
 * through the "data" preferences file.
 */
package com.rennerix.client_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.rennerix.client_v1.login.LoginActivity;
import com.rennerix.client_v1.setting.AboutActivity;
import com.rennerix.client_v1.setting.PasswordActivity;
import com.rennerix.client_v1.setting.ResolutionActivity;
import com.rennerix.client_v1.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final SharedPreferences data =
            RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);

    @Test
    public void accountShowsMobileOpensPasswordAndLogsOut() {
        // Preferences are seeded by hand instead of by logging in.
        data.edit().putString("mobile", "13800000001").putString("persistence_code", "abc").commit();
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("13800000001", ((TextView) setting.findViewById(R.id.mobile)).getText().toString());

        TestSupport.click(setting, R.id.change_password_button);
        assertEquals(PasswordActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // Logout empties every preference, starts login and finishes.
        TestSupport.click(setting, R.id.logout_button);
        assertTrue(data.getAll().isEmpty());
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void resolutionToggles() {
        ResolutionActivity resolution = Robolectric.setupActivity(ResolutionActivity.class);
        CheckedTextView high = resolution.findViewById(R.id.dpi_high);
        CheckedTextView low = resolution.findViewById(R.id.dpi_low);
        // Low is checked when no resolution is stored. Each click flips the stored value and the
        // check marks.
        assertTrue(low.isChecked());

        TestSupport.click(resolution, R.id.change_dpi_button);
        assertEquals("high", data.getString("resolution", null));
        assertTrue(high.isChecked());
        assertFalse(low.isChecked());

        TestSupport.click(resolution, R.id.change_dpi_button);
        assertEquals("low", data.getString("resolution", null));
        assertTrue(low.isChecked());
    }

    @Test
    public void aboutShowsVersion() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        // The about text must match this string exactly.
        assertEquals("版本信息：1.0(1)", ((TextView) about.findViewById(R.id.tv_about)).getText().toString());
    }
}
