/*
 * Drives the first-run screens through the shared device and checks which activity is on top after
 * each button. The guide shows on the first launch only, and a later launch goes straight to
 * Launch. On the widget offer, the yes button broadcasts a home-screen shortcut aimed at the guide
 * and then moves on to the instructions. The no button goes straight to the instructions, and
 * their next button leads to Launch.
 */
package com.meltavex.radio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.radio.android.ui.Instructions;
import com.meltavex.radio.android.ui.Launch;
import com.meltavex.radio.android.ui.UserGuide;
import com.meltavex.radio.android.ui.WidgetIntroduce;

import org.junit.Test;

/** The guide on the first run, the shortcut offer, the instructions. */
public class FirstRunTest extends AppTest {

    @Test
    public void guideShowsOnceThenLaunchOpensStraightAway() {
        Activity guide = device.launchApp();
        assertTrue(guide instanceof UserGuide);
        device.settle();
        // Opening the guide also registers the client with the server, and the server counts it
        // exactly once.
        assertEquals(1, device.server.activeClients);

        guide.findViewById(R.id.button_user_guide_next).performClick();
        device.until("WidgetIntroduce", () -> device.top() instanceof WidgetIntroduce);

        // This is the same launch call as at the start, but the guide has now been passed, so
        // Launch must open instead.
        device.launchApp();
        device.until("Launch", () -> device.top() instanceof Launch);
    }

    @Test
    public void yesAddsTheShortcutToTheGuide() {
        Activity introduce = device.launch(new Intent(app, WidgetIntroduce.class));
        introduce.findViewById(R.id.button_add_widget_yes).performClick();

        // The shortcut is the first broadcast the app sent. Its extras carry the app name, an
        // intent that opens UserGuide, and the icon as a resource name.
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(app.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(UserGuide.class.getName(), target.getComponent().getClassName());
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(app.getResources().getResourceName(R.drawable.icon), icon.resourceName);
        device.until("Instructions", () -> device.top() instanceof Instructions);
    }

    @Test
    public void noGoesToInstructionsAndTheirNextToLaunch() {
        Activity introduce = device.launch(new Intent(app, WidgetIntroduce.class));
        introduce.findViewById(R.id.button_add_widget_no).performClick();
        device.until("Instructions", () -> device.top() instanceof Instructions);

        device.top().findViewById(R.id.button_instructions_next).performClick();
        device.until("Launch", () -> device.top() instanceof Launch);
    }
}
