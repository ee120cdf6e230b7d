/*
 * Checks the service's player and queue, the player screen, and the ways of closing. Operations go
 * as numbered codes through operate: 1 resumes, 2 pauses, 3 skips to the next song, and 4 stops
 * and releases the media player. Song ids in this home run from 101 to 104 and wrap round. Errors
 * come in through ShadowMediaPlayer's media-info provider. Closing is checked on the service, the
 * media player, the playlist and the notification together.
 */
package com.meltavex.radio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.radio.android.service.RadioService;
import com.meltavex.radio.android.ui.RadioPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.Device;
import unnamed.RadioPlaylist;

/** Playback in the service, the player screen, closing. */
public class PlaybackTest extends AppTest {

    /**
     * The system notification manager, whose shadow looks notifications up by id.
     */
    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void servicePlaysTheQueueAnswersOperationsAndNotifies() {
        openPlayer();
        assertEquals("晴天小调", song().getName());
        // The media player's data source is song1.wav on the test server.
        assertEquals(DataSource.toDataSource(device.server.baseUrl() + "/files/song1.wav"),
                shadowOf(RadioService.getMediaPlayer()).getDataSource());

        // The notification is posted under the app name's string id, shows the title and artist,
        // and opens RadioPlayer when tapped.
        Notification notification = shadowOf(notifications()).getNotification(R.string.app_name);
        assertEquals("晴天小调", shadowOf(notification).getContentTitle().toString());
        assertEquals("林一", shadowOf(notification).getContentText().toString());
        assertEquals(RadioPlayer.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        operate(2);
        assertTrue(RadioService.isPaused());
        assertFalse(playing());
        operate(1);
        assertTrue(playing());

        // the home gave three songs; the fourth of the station comes from radio.getNextSong
        for (int i = 0; i < 3; i++) {
            operate(3);
        }
        device.until("the fourth song", () -> playing() && song().getId() == 104);

        // Running the clock through a whole song lets 104 end on its own, and the queue wraps
        // round to 101.
        device.advance(Device.SONG_MILLIS);
        device.until("the next song after the end", () -> playing() && song().getId() == 101);

        operate(4);
        // Stop releases the media player, so the static getter then gives null.
        assertNull(RadioService.getMediaPlayer());
    }

    @Test
    public void playerShowsSongTimeCoverAndStationPicture() {
        RadioPlayer player = openPlayer();
        assertEquals("晴天小调 - 林一", text(player, R.id.text_view_music_name).getText().toString());

        // 65 s is 01:05 into a 03:00 song, but the pattern accepts any 01:0x.
        device.advance(65_000);
        // refreshed each second, while the device's time goes on
        device.until("the time", () -> text(player, R.id.text_view_music_time).getText().toString().matches("01:0\\d / 03:00"));

        ImageView front = player.findViewById(R.id.image_view_cover_front);
        ImageView behind = player.findViewById(R.id.image_view_cover_behind);
        // The cover may land on either of the two image views, so either one counts.
        device.until("the cover", () -> shows(front, song().getCover()) || shows(behind, song().getCover()));
        View screen = player.findViewById(R.id.radio_player);
        // The screen's background must be the very bitmap of station 0, compared by identity.
        device.until("the station's picture", () -> screen.getBackground() instanceof BitmapDrawable
                && ((BitmapDrawable) screen.getBackground()).getBitmap() == RadioPlaylist.getRadio(0).getBitmap());

        operate(3);
        assertEquals("城市夜色 - 周二", text(player, R.id.text_view_music_name).getText().toString());
        device.advance(1_000);
        // A second after the skip, the front view is hidden and the new song's cover is on the
        // view behind.
        assertEquals(View.GONE, front.getVisibility());
        assertTrue(shows(behind, song().getCover()));
    }

    /**
     * True only when the view is visible and its background is a BitmapDrawable holding this same
     * bitmap object. A null picture never counts as shown.
     */
    private static boolean shows(ImageView view, android.graphics.Bitmap picture) {
        return picture != null && view.getVisibility() == View.VISIBLE && view.getBackground() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getBackground()).getBitmap() == picture;
    }

    @Test
    public void coverTapPausesAndResumesAndNextSkips() {
        RadioPlayer player = openPlayer();
        View play = player.findViewById(R.id.button_music_play);

        // Tapping the cover toggles playback. The play button is visible while paused and gone
        // while playing.
        tap(player.findViewById(R.id.layout_music_cover));
        device.settle();
        assertFalse(playing());
        assertEquals(View.VISIBLE, play.getVisibility());

        tap(player.findViewById(R.id.layout_music_cover));
        device.until("playing again", () -> playing() && play.getVisibility() == View.GONE);

        View next = player.findViewById(R.id.button_music_next);
        next.performClick();
        // The next button stays disabled until song 102 has started.
        assertFalse(next.isEnabled());
        device.until("the next song", () -> next.isEnabled() && song().getId() == 102);
        assertEquals("城市夜色 - 周二", text(player, R.id.text_view_music_name).getText().toString());
    }

    @Test
    public void playbackErrorsMoveOnFourTimesThenStop() {
        openPlayer();
        long first = song().getId();
        // From here on, every source lasts one song length and reports an error (what 1, extra 0)
        // at offset 100.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(Device.SONG_MILLIS, 10);
            info.scheduleErrorAtOffset(100, 1, 0);
            return info;
        });

        operate(3);
        // Starting from 101, five moves round the four ids give (101 − 101 + 5) % 4 + 101 = 102.
        device.until("playback stopped", () -> RadioService.getMediaPlayer() == null);
        // one song for the next, four for the retries
        assertEquals((first - 101 + 5) % 4 + 101, song().getId());
    }

    @Test
    public void closeFromTheMenuStopsEverything() {
        RadioPlayer player = openPlayer();
        // Confirming the menu's close finishes the player, stops the service and the media player,
        // empties the playlist and removes the notification.
        shadowOf(player).clickMenuItem(R.id.menu_close_radio);
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        device.settle();

        assertTrue(player.isFinishing());
        assertNull(device.service());
        assertNull(RadioService.getMediaPlayer());
        assertEquals(0, RadioPlaylist.getRadioCount());
        assertNull(shadowOf(notifications()).getNotification(R.string.app_name));
    }

    @Test
    public void backKeyOffersHideOrClose() {
        RadioPlayer player = openPlayer();
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // On back, the positive button only hides: the player finishes but the service keeps
        // playing. The negative button also stops the service.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        device.settle();
        assertTrue(player.isFinishing());
        assertTrue(playing());
        assertNotNull(device.service());

        RadioPlayer again = openPlayer();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        device.settle();
        assertNull(device.service());
        assertNotEquals(again, device.top());
    }
}
