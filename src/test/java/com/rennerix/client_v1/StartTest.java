package com.rennerix.client_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.rennerix.client_v1.guide.GuideActivity;
import com.rennerix.client_v1.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void guideShowsAndGoOpensLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ClientApplication);
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        View go = guide.findViewById(R.id.btn_go);
        assertEquals(View.VISIBLE, go.getVisibility());
        assertTrue(!((android.widget.LinearLayout) guide.findViewById(R.id.ll)).getChildAt(0).isEnabled());

        go.performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
