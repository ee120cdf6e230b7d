/*
 * Stand-in for the phone, under Robolectric (which records what an app starts but starts nothing
 * itself). It does the device's part and no more: launches activities, starts the activities and
 * the service the app asks for (service intents reach RadioService.onStart, stopService destroys
 * it), hands bindService the service's binder, has an accelerometer, gives MediaPlayer media info
 * for any URL, mounts external storage with free space, and runs the main looper while the app's
 * threads work. It starts the radio API stand-in and points the app at it.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.service.RadioService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.AppConfig;
import unnamed.RadioApi;
import unnamed.RadioPlaylist;

public class Device implements AutoCloseable {

    /** How long each song plays, in the main looper's time. */
    public static final int SONG_MILLIS = 180_000;

    public final Application app = RuntimeEnvironment.getApplication();
    public final RadioApiServer server;
    /** Every activity intent the app asked for, those of other apps included. */
    public final List<Intent> activityIntents = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private ServiceController<RadioService> service;
    private int startId;

    public Device() throws IOException {
        // A new process: none of the app's state from an earlier run on this host.
        RadioPlaylist.clear();
        AppConfig.resetVariables(app);

        server = new RadioApiServer(new File(System.getProperty("stubs.data", "stubs/data")),
                app.getString(R.string.secret_key));
        RadioApi.apiUrl = System.getProperty("radio.api.url", server.apiUrl());

        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MILLIS, 10));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 50,000 free blocks of 4 KB: about 200 MB
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
    }

    /** Starts the app as the launcher does. */
    public Activity launchApp() {
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity launch(Intent intent) {
        shadowOf(app).clearNextStartedActivities();
        start(intent);
        return top();
    }

    /** The activity in front: the last one started that is not finishing. */
    public Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (!a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    public RadioService service() {
        return service == null ? null : service.get();
    }

    /** Runs the device until the condition holds; fails after 15 seconds. */
    public void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            step();
            pause();
        }
    }

    /** Runs the device until nothing has happened for half a second. */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 500) {
            if (step() || server.isBusy()) {
                quietSince = System.currentTimeMillis();
            }
            pause();
        }
    }

    /** Moves the main looper's clock on, as a device's time passes. */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        step();
    }

    /** One turn: 10 ms of the main looper's time, then what the app asked the device for. */
    private boolean step() {
        boolean acted = false;
        ShadowApplication shadow = shadowOf(app);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        for (Intent i; (i = shadow.getNextStartedService()) != null; acted = true) {
            if (service == null) {
                service = Robolectric.buildService(RadioService.class, i).create();
                shadow.setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class),
                        service.get().onBind(i));
            }
            service.withIntent(i).startCommand(0, ++startId);
        }
        for (Intent i; (i = shadow.getNextStoppedService()) != null; acted = true) {
            if (service != null) {
                service.destroy();
                service = null;
            }
        }
        for (Intent i; (i = shadow.getNextStartedActivity()) != null; acted = true) {
            start(i);
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                activities.remove(c);
                acted = true;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return acted;
    }

    private void start(Intent intent) {
        activityIntents.add(intent);
        ComponentName component = intent.getComponent();
        if (component != null && component.getPackageName().equals(app.getPackageName())) {
            try {
                Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
                activities.add(Robolectric.buildActivity(type, intent).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Closes every screen, destroys the service and stops the radio API stand-in. */
    @Override
    public void close() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).pause().stop().destroy();
        }
        activities.clear();
        if (service != null) {
            service.destroy();
            service = null;
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.close();
    }
}
