/*
 * Works the options screen that the player's menu opens. It covers the sleep timer and its
 * indicator, the audio quality list, the feedback, help and about entries, the update check (by
 * hand and when the player opens), and the offline-music entry. That entry's summary counts saved
 * songs and the room left on the card. Preferences are driven by calling their listeners directly.
 * Finishing the top activity returns to the player before its own buttons are used.
 */
package com.meltavex.radio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;

import com.meltavex.radio.android.service.RadioService;
import com.meltavex.radio.android.ui.Options;
import com.meltavex.radio.android.ui.RadioPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.AppConfig;
import unnamed.Song;

/** The options screen, the update checks. */
public class OptionsTest extends AppTest {

    /**
     * Clicks the options menu item on the player, waits until Options is the top activity, and
     * returns it.
     */
    private Options openOptions(RadioPlayer player) {
        shadowOf(player).clickMenuItem(R.id.menu_options);
        device.until("the options", () -> device.top() instanceof Options);
        return (Options) device.top();
    }

    /**
     * Calls the preference's click listener directly, as a tap would, then advances the device by
     * 10 so that dialogs or activities it posts can appear.
     */
    private void click(Options options, String key) {
        Preference preference = options.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        device.advance(10);
    }

    /**
     * Message text of the most recently shown alert dialog.
     */
    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void sleepTimerShowsTheIndicatorThenPausesAndHidesIt() {
        RadioPlayer player = openPlayer();
        View indicator = player.findViewById(R.id.button_sleep_mode);
        Options options = openOptions(player);
        ListPreference sleep = (ListPreference) options.findPreference("sleep_mode");
        assertEquals("关闭", sleep.getSummary());

        // Choosing "15" stores 15 × 60 × 1000 = 900000 ms, shows the indicator on the player, and
        // closes the options screen.
        sleep.getOnPreferenceChangeListener().onPreferenceChange(sleep, "15");
        device.until("the indicator", () -> indicator.getVisibility() == View.VISIBLE && options.isFinishing());
        assertEquals(15 * 60 * 1000, AppConfig.sleepTimeMillis);
        RadioService service = device.service();
        assertNotNull(RadioService.getSleepTimer(service));

        // the same timer, a quarter of an hour sooner
        RadioService.getSleepTimer(service).cancel();
        RadioService.setSleepTimer(service, null);
        // The service is then started with operation type 5 and a sleep time of 100. When that
        // runs out, playback pauses, the indicator hides and the stored sleep time is back to 0.
        app.startService(new Intent(app, RadioService.class).putExtra("operation_type", 5).putExtra("operation_sleep_time", 100L));
        device.until("the sleep", () -> !playing() && indicator.getVisibility() == View.INVISIBLE);
        assertEquals(0, AppConfig.sleepTimeMillis);
    }

    @Test
    public void qualityFeedbackHelpAndAbout() {
        Options options = openOptions(openPlayer());
        ListPreference quality = (ListPreference) options.findPreference("audio_quality");
        assertEquals("高品质", quality.getSummary());
        // Value "0" picks the other quality, and the summary follows the stored value at once.
        quality.getOnPreferenceChangeListener().onPreferenceChange(quality, "0");
        assertEquals("0", AppConfig.audioQuality);
        assertEquals("流畅音质", quality.getSummary());

        click(options, "feedback");
        // Feedback opens an address made of the feedback URL followed by an sid parameter.
        assertTrue(lastActivityIntent().getDataString().startsWith(app.getString(R.string.url_feedback) + "sid="));
        click(options, "help");
        assertEquals("帮助", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(options, "about");
        assertEquals("关于", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void checkForUpdatesSaysUpToDateOrOffersTheNewVersion() {
        Options options = openOptions(openPlayer());
        click(options, "check_update");
        device.until("the answer", () -> "当前已是最新版本".equals(toast()));

        // Once the server reports a newer version, the same check offers it in a dialog, and the
        // dialog's positive button opens the download address.
        device.server.latestVersion = "1.1.0";
        click(options, "check_update");
        device.until("the offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("电台有新版本了：更快的换台，更稳的播放。", dialogMessage());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://radio.example/download", lastActivityIntent().getDataString());
    }

    @Test
    public void offlineManagementCountsAndClearsAll() {
        RadioPlayer player = openPlayer();
        // Before logging in, the offline entry is disabled.
        assertFalse(openOptions(player).findPreference("offline_music").isEnabled());
        device.top().finish();

        logIn(player);
        Song song = download(player);
        Options options = openOptions(player);
        Preference offline = options.findPreference("offline_music");
        // 200 MB free, 10 kept free, 3 a song: 61 more
        assertEquals("离线电台有1首歌，还可添加约61首", offline.getSummary());

        click(options, "offline_music");
        // Confirming the clear deletes the song's file and its row, so the room grows by one, from
        // 61 to 62.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("离线电台有0首歌，还可添加约62首", offline.getSummary());
        assertFalse(offlineFile(song).exists());
        assertEquals(0, rows("music_offline.db", "music_offline").size());
    }

    @Test
    public void freeSpaceDecidesTheOfflineRoom() {
        RadioPlayer player = logIn(openPlayer());
        // Registers card statistics small enough that the room comes to 0, so a download is then
        // refused with a toast.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 1_280, 1_280);
        assertEquals("离线电台有0首歌，还可添加约0首", openOptions(player).findPreference("offline_music").getSummary());
        device.top().finish();
        tap(player.findViewById(R.id.button_download_music));
        device.until("no room", () -> "存储卡空间不足".equals(toast()));

        // With the card unmounted, both the offline summary and the download button report that
        // the card is unavailable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals("存储卡不可用", openOptions(player).findPreference("offline_music").getSummary());
        device.top().finish();
        tap(player.findViewById(R.id.button_download_music));
        device.until("no card", () -> "存储卡不可用".equals(toast()));
    }

    @Test
    public void weeklyUpdateCheckWhenThePlayerOpens() {
        device.server.latestVersion = "1.1.0";
        RadioPlayer player = openPlayer();
        device.until("the offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("电台有新版本了：更快的换台，更稳的播放。", dialogMessage());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://radio.example/download", lastActivityIntent().getDataString());

        player.finish();
        // A second opening of the player must leave the count of shown dialogs unchanged, so the
        // update offer does not repeat.
        int dialogs = ShadowDialog.getShownDialogs().size();
        openPlayer();
        device.settle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
