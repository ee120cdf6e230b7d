/*
 * Base for the Robolectric app tests. Each test gets a fresh Device in startDevice and closes it
 * after the test. The helpers drive the app through that device and read state back from
 * RadioService, RadioPlaylist, the app databases and Robolectric shadows. Waits go through
 * device.until with a labelled condition, or through settle and advance for queued work.
 */
package com.meltavex.radio.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.meltavex.radio.android.service.RadioService;
import com.meltavex.radio.android.ui.Launch;
import com.meltavex.radio.android.ui.Login;
import com.meltavex.radio.android.ui.RadioPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.Device;
import unnamed.AppConfig;
import unnamed.RadioPlaylist;
import unnamed.Song;

/** Each test runs the app on a new device, against the radio API stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Device device;
    protected Application app;

    @Before
    public void startDevice() throws Exception {
        device = new Device();
        app = device.app;
    }

    @After
    public void closeDevice() {
        device.close();
    }

    /** Launch, then the player with the first song playing. */
    protected RadioPlayer openPlayer() {
        device.launch(new Intent(app, Launch.class));
        // Both conditions must hold, because the player on top does not by itself mean the first
        // song has started.
        device.until("the player playing", () -> device.top() instanceof RadioPlayer && playing());
        return (RadioPlayer) device.top();
    }

    /** Logs in through the player's menu and the Login screen. */
    protected RadioPlayer logIn(RadioPlayer player) {
        shadowOf(player).clickMenuItem(R.id.menu_login);
        device.until("the login screen", () -> device.top() instanceof Login);
        Login login = (Login) device.top();
        text(login, R.id.edittext_account).setText("listener@radio.example");
        text(login, R.id.edittext_password).setText("secret123");
        login.findViewById(R.id.button_login).performClick();
        // Login counts as done only when personal mode is on, the Login screen is finishing and
        // playback is running.
        device.until("logged in and playing", () -> AppConfig.personalMode && login.isFinishing() && playing());
        return player;
    }

    protected static int background(View view) {
        // Gives the drawable resource id the background was created from, so tests can compare it
        // with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    protected File offlineFile(Song song) {
        // An offline copy is named by the hash code of the song's source URL, for example
        // String.valueOf(src.hashCode()), inside a hidden folder on external storage.
        return new File(new File(Environment.getExternalStorageDirectory(), ".renren_music"),
                String.valueOf(song.getSrc().hashCode()));
    }

    /** Saves the current song to the offline station through the download button. */
    protected Song download(RadioPlayer player) {
        Song song = song();
        View button = player.findViewById(R.id.button_download_music);
        tap(button);
        // The download counts as finished once the button shows button_download_music and the
        // offline file exists.
        device.until("the download", () -> background(button) == R.drawable.button_download_music && offlineFile(song).exists());
        return song;
    }

    /** The rows of a table of one of the app's databases. */
    protected List<ContentValues> rows(String database, String table) {
        List<ContentValues> rows = new ArrayList<>();
        // Opens the database read only. Try-with-resources closes the cursor and then the
        // database, even if a read throws.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(database).getPath(), null,
                SQLiteDatabase.OPEN_READONLY); Cursor cursor = db.query(table, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        }
        return rows;
    }

    protected static boolean playing() {
        // With no media player created yet, this reports not playing.
        return RadioService.getMediaPlayer() != null && RadioService.getMediaPlayer().isPlaying();
    }

    /** Taps a view; what it posts runs. */
    protected void tap(View view) {
        view.performClick();
        device.advance(10);
    }

    protected void tapDialogButton(int which) {
        // Uses the latest alert dialog shown anywhere, so call it right after the wanted dialog
        // appears.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(which));
    }

    protected Intent lastActivityIntent() {
        // The most recent activity start recorded by the device. It throws if nothing was started.
        return device.activityIntents.get(device.activityIntents.size() - 1);
    }

    protected void operate(int operation) {
        // The number goes in the operation_type extra, and settle lets the service act on it
        // before the caller asserts.
        app.startService(new Intent(app, RadioService.class).putExtra("operation_type", operation));
        device.settle();
    }

    protected static Song song() {
        return RadioPlaylist.getCurrentSong();
    }

    protected static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
