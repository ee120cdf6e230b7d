/*
 * Tests the home-screen widget and how system events reach the radio. The widget's pause, next and
 * favourite buttons must change playback and the widget's own state, and its name area must start
 * Launch. Calls and media eject must stop playback. Accelerometer shakes must skip to the next
 * song when the preference is on. Connectivity broadcasts must produce toasts and a Wi-Fi lock,
 * and when the network is lost, a pause and a dialog whose buttons open wireless settings or
 * finish the player.
 */
package com.meltavex.radio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.meltavex.radio.android.ui.Launch;
import com.meltavex.radio.android.ui.RadioPlayer;
import com.meltavex.radio.android.ui.appwidget.RadioWidget;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiManager;

/** The home-screen widget, and what the phone itself does to the radio. */
public class DeviceEventsTest extends AppTest {

    /**
     * Sends operation 1 to the service and asserts that playback is on again, so each following
     * event starts from a playing state.
     */
    private void resumed() {
        operate(1);
        assertTrue(playing());
    }

    @Test
    public void widgetFollowsThePlayerAndSendsOperations() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // The widget is created before the player opens, so the view fetched after openPlayer
        // shows the first song.
        int id = shadowOf(widgets).createWidget(RadioWidget.class, R.layout.radio_widget_layout);
        openPlayer();
        View widget = shadowOf(widgets).getViewFor(id);
        // With the first song playing, the widget shows title and artist joined by a dash, with
        // pause visible and play gone.
        assertEquals("晴天小调 - 林一", ((TextView) widget.findViewById(R.id.widget_music_name)).getText().toString());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_music_pause).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.widget_music_play).getVisibility());

        widget.findViewById(R.id.widget_music_pause).performClick();
        device.settle();
        assertFalse(playing());
        // The view is fetched again after each action so the latest widget state is read.
        widget = shadowOf(widgets).getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_music_play).getVisibility());

        widget.findViewById(R.id.widget_music_next).performClick();
        // Next moves to the song with id 102, and the name on the widget follows it.
        device.until("the next song", () -> playing() && song().getId() == 102);
        assertEquals("城市夜色 - 周二",
                ((TextView) shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_music_name)).getText().toString());

        // The favourite buttons are tried after logging in. Each tap is expected to swap which of
        // the two favourite views is visible.
        logIn((RadioPlayer) device.top());
        shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_music_favorite_none).performClick();
        device.until("the favourite", () -> shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_music_favorite)
                .getVisibility() == View.VISIBLE);
        shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_music_favorite).performClick();
        device.until("no favourite", () -> shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_music_favorite_none)
                .getVisibility() == View.VISIBLE);

        // Counting starts beforehand lets the index started pick out the start caused by the tap
        // on the name area.
        int started = device.activityIntents.size();
        shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_music_name_layout).performClick();
        device.settle();
        assertEquals(Launch.class.getName(), device.activityIntents.get(started).getComponent().getClassName());
    }

    @Test
    public void callsAndTheMemoryCardPause() {
        openPlayer();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call, an outgoing call broadcast and a media eject must each stop playback,
        // and playback is resumed between them.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        device.settle();
        assertFalse(playing());

        resumed();
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        device.settle();
        assertFalse(playing());

        resumed();
        // The file: URI matches the data scheme the media receiver filter requires.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///sdcard")));
        device.settle();
        assertFalse(playing());
    }

    @Test
    public void shakingSkipsWhenTheOptionIsOn() throws Exception {
        openPlayer();
        // The preference is turned on after the player opens and saved with commit, so it is in
        // place before the shake.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("librate_change_radio", true).commit();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // Sends two readings, a small one and then a large one, 150 ms apart in real time. The
        // jump from 2 to 30 on two axes is expected to count as a shake and move to song 102.
        for (float value : new float[] {2, 30}) {
            SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] {value, value, 0}).build();
            shadowOf(sensors).sendSensorEventToListeners(event, accelerometer);
            Thread.sleep(150);
        }
        device.until("the next song", () -> playing() && song().getId() == 102);
    }

    @Test
    public void networkChangesToastAndLosingItPausesWithTheDialog() {
        RadioPlayer player = openPlayer();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Each change is announced with CONNECTIVITY_ACTION after the shadow's active network is
        // set, and settle lets the receiver show its toast before the assertion.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        device.settle();
        assertEquals("您使用的移动网络，运营商会收取流量费", toast());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        device.settle();
        assertEquals("您现在使用的WIFI网络", toast());
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // On Wi-Fi the app is expected to hold exactly one Wi-Fi lock.
        assertEquals(1, ((ShadowWifiManager) shadowOf(wifi)).getActiveLockCount());

        // A null active network means no connection, which is expected to bring a toast, a pause
        // and an alert dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        device.settle();
        assertEquals("网络不可用,请检查您的网络设置", toast());
        assertFalse(playing());
        assertEquals("当前网络不可用，建议您使用Wi-Fi或3G网络",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The negative button starts the same wireless settings action as SettingsClickListener,
        // and the positive one finishes the player.
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, lastActivityIntent().getAction());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(player.isFinishing());
    }
}
