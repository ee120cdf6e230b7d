package com.meltavex.radio.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.meltavex.radio.android.ui.WidgetIntroduce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void launcherShowsGuideAndNextOpensWidgetIntroduce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity guide = Robolectric.buildActivity(type, launcher).setup().get();

        guide.findViewById(R.id.button_user_guide_next).performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(WidgetIntroduce.class.getName(), next.getComponent().getClassName());
    }
}
