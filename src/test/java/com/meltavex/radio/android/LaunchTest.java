/*
 * Checks what Launch and the playlist do with the home the server answers. A normal home fills the
 * playlist with three stations and opens the player on them. A home with neither stations nor
 * songs leaves the playlist empty. An unreachable server and a set HTTP proxy each bring up an
 * alert dialog, and its positive button finishes Launch.
 */
package com.meltavex.radio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.meltavex.radio.android.ui.Launch;
import com.meltavex.radio.android.ui.RadioPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.JsonObject;
import unnamed.MessageParser;
import unnamed.RadioPlaylist;

/** Launch loads the home through RadioService and opens the player, or says why not. */
public class LaunchTest extends AppTest {

    @Test
    public void homeLoadedOpensThePlayerOnItsStations() {
        RadioPlayer player = openPlayer();

        assertEquals(3, RadioPlaylist.getRadioCount());
        assertEquals("华语流行", RadioPlaylist.getRadio(0).getName());
        assertEquals(1, RadioPlaylist.getCurrentRadioId());
        // The player's gallery holds one entry per station in the playlist.
        assertEquals(3, ((android.widget.Gallery) player.findViewById(R.id.gallery_radio_list)).getCount());
    }

    @Test
    public void aHomeWithoutStationsOrSongsLoadsAnEmptyPlaylist() {
        // currentRadio is 2 here, yet with no station list the current id stays 0 and no song is
        // current.
        RadioPlaylist.loadFromJson(app, (JsonObject) MessageParser.parse("{\"uuid\":\"u-1\",\"currentRadio\":2}"));

        assertEquals(0, RadioPlaylist.getRadioCount());
        assertEquals(0, RadioPlaylist.getCurrentRadioId());
        assertNull(RadioPlaylist.getCurrentSong());
    }

    @Test
    public void unreachableServerGivesADialogThatClosesLaunch() {
        // With the server closed the home request fails, and that failure is what brings up the
        // dialog.
        device.server.close();
        Launch launch = (Launch) device.launch(new Intent(app, Launch.class));
        device.until("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("无法链接网络，请检查您的网络设置，稍后再试", shadowOf(dialog).getMessage().toString());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(launch.isFinishing());
    }

    @Test
    public void withAProxyTheDialogOffersCloseOrWirelessSettings() {
        // With http.proxyHost set, the dialog is already shown when launch returns, with no wait,
        // and its negative button opens the wireless settings. The property is cleared in finally
        // so that later tests see no proxy.
        System.setProperty("http.proxyHost", "proxy.invalid");
        try {
            Launch launch = (Launch) device.launch(new Intent(app, Launch.class));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("当前网络不可用，建议您使用Wi-Fi或3G网络", shadowOf(dialog).getMessage().toString());

            tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
            assertEquals(Settings.ACTION_WIRELESS_SETTINGS, lastActivityIntent().getAction());
            tapDialogButton(DialogInterface.BUTTON_POSITIVE);
            assertTrue(launch.isFinishing());
        } finally {
            System.clearProperty("http.proxyHost");
        }
    }
}
