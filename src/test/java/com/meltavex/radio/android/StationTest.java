/*
 * Robolectric tests that take the radio player through station changes and the lyric side. Each
 * test starts from openPlayer and then waits with device.until for the app's background work to
 * reach a state. A station change is checked three ways: by the id of the song that ends up
 * playing, by RadioPlaylist's current radio id, and by the gallery's selected position.
 */
package com.meltavex.radio.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;

import com.meltavex.radio.android.ui.Login;
import com.meltavex.radio.android.ui.RadioList;
import com.meltavex.radio.android.ui.RadioPlayer;

import org.junit.Test;

import unnamed.RadioPlaylist;

/** Switching stations, the lyric side. */
public class StationTest extends AppTest {

    /**
     * Opens the station list from the player's menu and returns it once it is the front activity;
     * the cast below relies on that wait.
     */
    private RadioList openList(RadioPlayer player) {
        shadowOf(player).clickMenuItem(R.id.menu_all_channel);
        device.until("the station list", () -> device.top() instanceof RadioList);
        return (RadioList) device.top();
    }

    @Test
    public void swipingTheGalleryChangesStationOnceItRestsASecond() {
        RadioPlayer player = openPlayer();
        Gallery gallery = player.findViewById(R.id.gallery_radio_list);
        long now = SystemClock.uptimeMillis();
        // The selection change is framed by a touch down and up at the same point and time, as a
        // swipe would be.
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        gallery.setSelection(1);
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));

        // Gallery position 1 is expected to give radio id 2, whose first song has id 201.
        device.until("the second station", () -> playing() && song().getId() == 201);
        assertEquals(2, RadioPlaylist.getCurrentRadioId());
    }

    @Test
    public void stationListOffersGuestsLogInAndSwitchesThePlayer() {
        RadioPlayer player = openPlayer();
        ListView list = openList(player).getListView();
        // Five entries, with a log-in prompt at position 0 for a guest, so the stations start at
        // position 1.
        assertEquals(5, list.getCount());
        assertEquals("登录后即可开启私人电台", list.getItemAtPosition(0));
        shadowOf(list).performItemClick(0);
        device.until("the login screen", () -> device.top() instanceof Login);
        // Finishing the log-in screen brings the player back, so the list must be opened again.
        device.top().finish();

        list = openList(player).getListView();
        assertEquals("轻音乐", list.getItemAtPosition(4));
        shadowOf(list).performItemClick(4);
        device.until("the third station", () -> playing() && song().getId() == 301);
        // List entry 4 should match gallery position 2, after the prompt entry is left out.
        assertEquals(2, ((Gallery) player.findViewById(R.id.gallery_radio_list)).getSelectedItemPosition());
    }

    @Test
    public void lyricButtonFlipsToTheLyricSideAndBackButtonFlipsBack() {
        RadioPlayer player = openPlayer();
        View main = player.findViewById(R.id.layout_player_main);
        View lyric = player.findViewById(R.id.layout_music_lyric);

        tap(player.findViewById(R.id.button_lyric));
        device.until("the lyric side", () -> lyric.getVisibility() == View.VISIBLE && main.getVisibility() == View.GONE);
        assertEquals("晴天的风\n吹过小巷", text(player, R.id.text_view_lyric_info).getText().toString());
        assertEquals("晴天小调", text(player, R.id.text_view_lyric_music_name).getText().toString());
        assertEquals("夏日", text(player, R.id.text_view_lyric_album_name).getText().toString());
        assertEquals("林一", text(player, R.id.text_view_lyric_artist_name).getText().toString());

        // Moves only the main looper's clock on by one second, then runs one device step.
        device.advance(1_000);
        tap(player.findViewById(R.id.button_lyric_back));
        device.until("the player side", () -> main.getVisibility() == View.VISIBLE && lyric.getVisibility() == View.GONE);

        // a song without a lyric shows its album's words
        operate(3);
        device.advance(1_000);
        tap(player.findViewById(R.id.button_lyric));
        // A song with no lyric is expected to show its album's info text instead.
        assertEquals("夜行，写给深夜回家的人。", text(player, R.id.text_view_lyric_info).getText().toString());
    }
}
