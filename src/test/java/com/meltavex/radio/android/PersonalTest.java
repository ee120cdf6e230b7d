/*
 * Covers what changes once a listener logs in. That includes the saved account and the
 * five-station personal home, the login form's checks, and logging out back to the three-station
 * guest home. It also covers favourite and never-play marks sent to the server, and downloads kept
 * XOR-coded on the card with a row in the offline database, which the offline station plays back
 * decoded. Before logIn, the favourite and delete buttons answer only with a toast asking to log
 * in.
 */
package com.meltavex.radio.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;

import com.meltavex.radio.android.ui.Login;
import com.meltavex.radio.android.ui.RadioPlayer;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import unnamed.AppConfig;
import unnamed.RadioPlaylist;
import unnamed.Song;

/** What a logged-in listener does. */
public class PersonalTest extends AppTest {

    @Test
    public void logInSavesTheAccountAndReloadsThePersonalHome() {
        RadioPlayer player = logIn(openPlayer());

        assertEquals(5, RadioPlaylist.getRadioCount());
        assertEquals(0, RadioPlaylist.getRadio(0).getId());
        assertEquals(-999, RadioPlaylist.getRadio(4).getId());
        // The gallery is rebuilt after the reload, so the test waits for its count instead of
        // reading it at once.
        device.until("the gallery rebuilt", () -> ((Gallery) player.findViewById(R.id.gallery_radio_list)).getCount() == 5);
        ContentValues account = rows("renren_radio.db", "table_account").get(0);
        assertEquals("listener@radio.example", account.getAsString("account"));
        // The password column holds the MD5 of the password, not the text typed.
        assertEquals(unnamed.Md5Util.md5("secret123"), account.getAsString("pwd"));
    }

    @Test
    public void loginChecksItsFieldsAndTheServersAnswer() {
        shadowOf(openPlayer()).clickMenuItem(R.id.menu_login);
        device.until("the login screen", () -> device.top() instanceof Login);
        Login login = (Login) device.top();
        EditText account = (EditText) text(login, R.id.edittext_account);
        EditText password = (EditText) text(login, R.id.edittext_password);
        View button = login.findViewById(R.id.button_login);

        // Each tap checks the fields in order: an empty account, then an empty password, then a
        // password under 6 characters (here 5). Each failure sets an error on the field concerned.
        tap(button);
        assertEquals("帐号不能为空", account.getError().toString());
        account.setText("listener@radio.example");
        tap(button);
        assertEquals("密码不能为空", password.getError().toString());
        password.setText("12345");
        tap(button);
        assertEquals("密码长度为6至30", password.getError().toString());

        // A well-formed but wrong password reaches the server and is refused: a toast appears, the
        // login screen stays open and personal mode stays off.
        password.setText("wrong-password");
        tap(button);
        device.until("the server's answer", () -> "帐号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(AppConfig.personalMode);

        tap(login.findViewById(R.id.button_register));
        assertTrue(lastActivityIntent().getDataString().startsWith(app.getString(R.string.url_register)));
    }

    @Test
    public void logOutForgetsTheAccountAndReloadsAsAGuest() {
        RadioPlayer player = logIn(openPlayer());
        shadowOf(player).clickMenuItem(R.id.menu_logout);
        // Confirming the logout dialog deletes the account row and reloads the guest home of three
        // stations.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        device.until("the guest's home", () -> RadioPlaylist.getRadioCount() == 3
                && ((Gallery) player.findViewById(R.id.gallery_radio_list)).getCount() == 3);
        assertFalse(AppConfig.personalMode);
        assertEquals(0, rows("renren_radio.db", "table_account").size());
    }

    @Test
    public void favouriteNeedsLogInThenTogglesOnTheServer() {
        RadioPlayer player = openPlayer();
        View favourite = player.findViewById(R.id.button_music_favorite);
        tap(favourite);
        assertEquals("请点击菜单键登录后使用该功能:)", toast());

        logIn(player);
        tap(favourite);
        // The background flips at once, before the server answers, and the song's favourite flag
        // follows when the answer arrives.
        assertEquals(R.drawable.player_favorite_selected, background(favourite));
        device.until("the favourite", () -> song().isFavorite());
        assertEquals("这首歌已添加至您的私人电台", toast());

        tap(favourite);
        assertEquals(R.drawable.player_favorite, background(favourite));
        device.until("the favourite removed", () -> !song().isFavorite());
    }

    @Test
    public void serverDownTurnsRequestsIntoFailureBroadcasts() {
        RadioPlayer player = logIn(openPlayer());
        // With the server closed, the favourite request fails: a failure toast appears, the
        // background flips back and the favourite flag stays false.
        device.server.close();

        View favourite = player.findViewById(R.id.button_music_favorite);
        tap(favourite);
        device.until("the failure", () -> "添加至您的私人电台出现错误，请稍候再试".equals(toast()));
        assertEquals(R.drawable.player_favorite, background(favourite));
        assertFalse(AppConfig.isFavorite);
    }

    @Test
    public void neverPlayThisSongSkipsItForGood() {
        RadioPlayer player = openPlayer();
        View delete = player.findViewById(R.id.button_music_delete);
        tap(delete);
        assertEquals("请点击菜单键登录后使用该功能:)", toast());

        logIn(player);
        long removed = song().getId();
        tap(delete);
        assertEquals("这首歌不会在您的私人电台出现了", toast());
        // The delete button is enabled again only once a different song is playing.
        device.until("the next song", () -> delete.isEnabled() && playing() && song().getId() != removed);

        // the station's songs as the server now gives them, once round and more
        RadioPlaylist.notifyRadioSelected(player, RadioPlaylist.getCurrentRadioIndex());
        operate(11);
        // Five skips, and not one of them may land on the removed song.
        for (int i = 0; i < 5; i++) {
            operate(3);
            assertNotEquals(removed, song().getId());
        }
    }

    @Test
    public void downloadSavesTheSongXorCodedWithARow() throws Exception {
        RadioPlayer player = logIn(openPlayer());
        View button = player.findViewById(R.id.button_download_music);
        Song song = song();
        // While the download runs, the button shows its selected background, and it turns back
        // once the file is saved.
        button.performClick();
        assertEquals(R.drawable.button_download_music_selected, background(button));

        device.until("the download", () -> background(button) == R.drawable.button_download_music);
        byte[] original = Files.readAllBytes(new File(System.getProperty("stubs.data"), "files/song1.wav").toPath());
        byte[] saved = Files.readAllBytes(offlineFile(song).toPath());
        // Undoes the coding. (byte) song.getId() keeps only the low 8 bits, so for an id of 0x1234
        // each byte would be XORed with 0x34, and XORing again restores the served file.
        for (int i = 0; i < saved.length; i++) {
            saved[i] ^= (byte) song.getId();
        }
        assertArrayEquals(original, saved);
        ContentValues row = rows("music_offline.db", "music_offline").get(0);
        // The row's _id is the song id and its src is the song's address.
        assertEquals(song.getId(), (long) row.getAsLong("_id"));
        assertEquals(song.getSrc(), row.getAsString("src"));
    }

    @Test
    public void offlineStationPlaysDecodedSongsAndDeleteRemovesThem() throws Exception {
        RadioPlayer player = logIn(openPlayer());
        // Two songs are downloaded, with a skip (operation 3) between them so that the second is a
        // different song.
        Song first = download(player);
        operate(3);
        Song second = download(player);

        // Station index 4 plays the downloaded songs. Its song's play URL is a local path whose
        // bytes equal the served song1.wav, so the file is decoded before playing.
        RadioPlaylist.notifyRadioSelected(player, 4);
        operate(11);
        device.until("an offline song", () -> playing() && song().getId() == first.getId());
        String path = song().getPlayUrl();
        assertArrayEquals(Files.readAllBytes(new File(System.getProperty("stubs.data"), "files/song1.wav").toPath()),
                Files.readAllBytes(new File(path).toPath()));

        // the second song plays and also ends the queue: delete takes it out of the queue too
        operate(3);
        device.until("the second song", () -> playing() && song().getId() == second.getId());
        // Deleting the playing offline song removes its file and row, and playback moves on to the
        // first song.
        tap(player.findViewById(R.id.button_music_delete));
        device.until("the other song", () -> playing() && song().getId() == first.getId());
        assertEquals("这首歌曲已删除", toast());
        assertFalse(offlineFile(second).exists());
        assertEquals(1, rows("music_offline.db", "music_offline").size());
        operate(3);
        // With one offline song left, the next song is that same song again.
        assertEquals(first.getId(), RadioPlaylist.getNextSong().getId());
    }
}
